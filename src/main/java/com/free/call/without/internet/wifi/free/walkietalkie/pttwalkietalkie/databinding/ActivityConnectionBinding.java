/*
 * Holds typed references to the views of the activity_connection layout, whose root is a
 * RelativeLayout. An instance comes either from inflate, which builds the layout and then calls
 * bind, or from calling bind directly on a view that is already inflated. bind looks up every
 * required view by id and throws a NullPointerException that names the first id it cannot find, so
 * a returned binding has every field set.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

/**
 * Every view field is final and set once in the private constructor, so the references stay fixed
 * for the binding's lifetime.
 */
public final class ActivityConnectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CardView btnScanDevices;

  @NonNull
  public final CardView cardYourDevices;

  @NonNull
  public final LinearLayout connectionBottomBannerAds;

  @NonNull
  public final LinearLayout connectionTopBannerAds;

  @NonNull
  public final ScrollView fragLay;

  @NonNull
  public final ImageView imgYourDevice;

  @NonNull
  public final TextView textYourDevice;

  @NonNull
  public final TextView txtYourDeviceName;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityConnectionBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull CardView btnScanDevices, @NonNull CardView cardYourDevices,
      @NonNull LinearLayout connectionBottomBannerAds,
      @NonNull LinearLayout connectionTopBannerAds, @NonNull ScrollView fragLay,
      @NonNull ImageView imgYourDevice, @NonNull TextView textYourDevice,
      @NonNull TextView txtYourDeviceName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnScanDevices = btnScanDevices;
    this.cardYourDevices = cardYourDevices;
    this.connectionBottomBannerAds = connectionBottomBannerAds;
    this.connectionTopBannerAds = connectionTopBannerAds;
    this.fragLay = fragLay;
    this.imgYourDevice = imgYourDevice;
    this.textYourDevice = textYourDevice;
    this.txtYourDeviceName = txtYourDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // parent, which is the view bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_connection, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of this block with id still holding that lookup's id. For
    // example, if btnScanDevices is absent, id equals R.id.btnScanDevices, the lookups after it
    // are skipped, and the exception names that resource.
    missingId: {
      id = R.id.bottomLine;
      // findViewById searches rootView and its descendants; if the view found under an id has a
      // different type than the variable, the assignment throws ClassCastException.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnScanDevices;
      CardView btnScanDevices = rootView.findViewById(id);
      if (btnScanDevices == null) {
        break missingId;
      }

      id = R.id.cardYourDevices;
      CardView cardYourDevices = rootView.findViewById(id);
      if (cardYourDevices == null) {
        break missingId;
      }

      id = R.id.connectionBottomBannerAds;
      LinearLayout connectionBottomBannerAds = rootView.findViewById(id);
      if (connectionBottomBannerAds == null) {
        break missingId;
      }

      id = R.id.connectionTopBannerAds;
      LinearLayout connectionTopBannerAds = rootView.findViewById(id);
      if (connectionTopBannerAds == null) {
        break missingId;
      }

      id = R.id.fragLay;
      ScrollView fragLay = rootView.findViewById(id);
      if (fragLay == null) {
        break missingId;
      }

      id = R.id.imgYourDevice;
      ImageView imgYourDevice = rootView.findViewById(id);
      if (imgYourDevice == null) {
        break missingId;
      }

      id = R.id.textYourDevice;
      TextView textYourDevice = rootView.findViewById(id);
      if (textYourDevice == null) {
        break missingId;
      }

      id = R.id.txtYourDeviceName;
      TextView txtYourDeviceName = rootView.findViewById(id);
      if (txtYourDeviceName == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityConnectionBinding((RelativeLayout) rootView, bottomLine, btnScanDevices,
          cardYourDevices, connectionBottomBannerAds, connectionTopBannerAds, fragLay,
          imgYourDevice, textYourDevice, txtYourDeviceName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
