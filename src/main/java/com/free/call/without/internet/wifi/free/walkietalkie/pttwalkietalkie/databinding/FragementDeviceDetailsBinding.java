/*
 * Binds the fragement_device_details layout, a FrameLayout root holding connect and disconnect
 * buttons, a LinearLayout, a ProgressBar and a TextView. Both inflate methods end in bind, which
 * resolves the five child IDs in order. It either builds an instance with every field set or
 * throws with the first ID it could not find.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class FragementDeviceDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnDisconnect;

  @NonNull
  public final LinearLayout btnLayDetailsFrag;

  @NonNull
  public final ProgressBar progressBarDetailsFrag;

  @NonNull
  public final TextView tvGroupOwner;

  /**
   * Private; only bind constructs it, after all five lookups succeed.
   */
  private FragementDeviceDetailsBinding(@NonNull FrameLayout rootView, @NonNull Button btnConnect,
      @NonNull Button btnDisconnect, @NonNull LinearLayout btnLayDetailsFrag,
      @NonNull ProgressBar progressBarDetailsFrag, @NonNull TextView tvGroupOwner) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.btnLayDetailsFrag = btnLayDetailsFrag;
    this.progressBarDetailsFrag = progressBarDetailsFrag;
    this.tvGroupOwner = tvGroupOwner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the FrameLayout root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root itself. Attaching, when
    // requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragement_device_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragementDeviceDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // If btnConnect were present but btnDisconnect absent, id would hold R.id.btnDisconnect at
      // the break, and that name would appear in the exception.
      id = R.id.btnConnect;
      Button btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnDisconnect;
      Button btnDisconnect = rootView.findViewById(id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.btnLayDetailsFrag;
      LinearLayout btnLayDetailsFrag = rootView.findViewById(id);
      if (btnLayDetailsFrag == null) {
        break missingId;
      }

      id = R.id.progressBarDetailsFrag;
      ProgressBar progressBarDetailsFrag = rootView.findViewById(id);
      if (progressBarDetailsFrag == null) {
        break missingId;
      }

      id = R.id.tvGroupOwner;
      TextView tvGroupOwner = rootView.findViewById(id);
      if (tvGroupOwner == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a FrameLayout; any other type raises
      // ClassCastException.
      return new FragementDeviceDetailsBinding((FrameLayout) rootView, btnConnect, btnDisconnect,
          btnLayDetailsFrag, progressBarDetailsFrag, tvGroupOwner);
    }
    // Converts the integer ID into its package:type/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
