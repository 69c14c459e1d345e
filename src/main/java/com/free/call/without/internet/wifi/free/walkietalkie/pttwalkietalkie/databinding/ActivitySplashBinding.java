/*
 * Holds typed references to the views of the activity_splash layout, whose root is a
 * ConstraintLayout. These are two LinearLayout containers, two plain View fields, an image button,
 * an image, a progress bar and two text views. inflate loads the layout and passes the root to
 * bind, which looks up every required id and builds the binding only if all are found. A missing
 * view ends bind with a NullPointerException naming that id.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout admobLayoutTop;

  @NonNull
  public final LinearLayout admobbottom;

  /**
   * Declared as plain View, so bind stores whatever view has this id without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageButton btnStartApp;

  @NonNull
  public final ImageView imgSplash;

  @NonNull
  public final ProgressBar progressBarSplash;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtSplash;

  /**
   * Private; bind is the only caller, so each field is assigned once from a view already checked
   * for null.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout admobLayoutTop, @NonNull LinearLayout admobbottom,
      @NonNull View bottomLine, @NonNull ImageButton btnStartApp, @NonNull ImageView imgSplash,
      @NonNull ProgressBar progressBarSplash, @NonNull View topLine,
      @NonNull TextView txtPrivacyPolicy, @NonNull TextView txtSplash) {
    this.rootView = rootView;
    this.admobLayoutTop = admobLayoutTop;
    this.admobbottom = admobbottom;
    this.bottomLine = bottomLine;
    this.btnStartApp = btnStartApp;
    this.imgSplash = imgSplash;
    this.progressBarSplash = progressBarSplash;
    this.topLine = topLine;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtSplash = txtSplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true the root is added to parent below, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break skips the rest, leaving id at that view's id; e.g. if
    // admob_layout_top is absent, no other view is searched.
    missingId: {
      id = R.id.admob_layout_top;
      LinearLayout admobLayoutTop = (LinearLayout) rootView.findViewById(id);
      if (admobLayoutTop == null) {
        break missingId;
      }

      id = R.id.admobbottom;
      LinearLayout admobbottom = (LinearLayout) rootView.findViewById(id);
      if (admobbottom == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      // No cast, unlike most lookups here, so only presence is checked for this id.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnStartApp;
      ImageButton btnStartApp = (ImageButton) rootView.findViewById(id);
      if (btnStartApp == null) {
        break missingId;
      }

      id = R.id.imgSplash;
      ImageView imgSplash = (ImageView) rootView.findViewById(id);
      if (imgSplash == null) {
        break missingId;
      }

      id = R.id.progressBarSplash;
      ProgressBar progressBarSplash = (ProgressBar) rootView.findViewById(id);
      if (progressBarSplash == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicy;
      TextView txtPrivacyPolicy = (TextView) rootView.findViewById(id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txtSplash;
      TextView txtSplash = (TextView) rootView.findViewById(id);
      if (txtSplash == null) {
        break missingId;
      }

      // The root is cast only at this point. A root that is not a ConstraintLayout throws
      // ClassCastException even when every id was found.
      return new ActivitySplashBinding((ConstraintLayout) rootView, admobLayoutTop, admobbottom,
          bottomLine, btnStartApp, imgSplash, progressBarSplash, topLine, txtPrivacyPolicy,
          txtSplash);
    }
    // Reached only via break; resolves id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
