/*
 * Binds loading_device_dialogue_layout, a ConstraintLayout root holding a NativeAdLayout, a
 * FrameLayout, a LottieAnimationView and a TextView. Both inflate methods end in bind, which looks
 * up the four children by ID in a set order. It either builds an instance with every field
 * non-null or throws naming the first missing ID.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class LoadingDeviceDialogueLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the com.facebook.ads NativeAdLayout, so the view declared under this ID must be of
   * that class. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final NativeAdLayout fbNativeAdContainer;

  @NonNull
  public final FrameLayout loadingNativeAdLineaLayout;

  @NonNull
  public final LottieAnimationView searchingLottieAnimation;

  @NonNull
  public final TextView txt1;

  /**
   * Private; only bind calls it, once all four views are found.
   */
  private LoadingDeviceDialogueLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull NativeAdLayout fbNativeAdContainer,
      @NonNull FrameLayout loadingNativeAdLineaLayout,
      @NonNull LottieAnimationView searchingLottieAnimation, @NonNull TextView txt1) {
    this.rootView = rootView;
    this.fbNativeAdContainer = fbNativeAdContainer;
    this.loadingNativeAdLineaLayout = loadingNativeAdLineaLayout;
    this.searchingLottieAnimation = searchingLottieAnimation;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDeviceDialogueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the ConstraintLayout root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDeviceDialogueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the root itself. addView handles attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_device_dialogue_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDeviceDialogueLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The layout ID fb_native_ad_container fills the field fbNativeAdContainer. It is checked
      // first, so if it and txt1 were both missing, fb_native_ad_container would be reported.
      id = R.id.fb_native_ad_container;
      NativeAdLayout fbNativeAdContainer = rootView.findViewById(id);
      if (fbNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.loadingNativeAdLineaLayout;
      FrameLayout loadingNativeAdLineaLayout = rootView.findViewById(id);
      if (loadingNativeAdLineaLayout == null) {
        break missingId;
      }

      id = R.id.searchingLottieAnimation;
      LottieAnimationView searchingLottieAnimation = rootView.findViewById(id);
      if (searchingLottieAnimation == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = rootView.findViewById(id);
      if (txt1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LoadingDeviceDialogueLayoutBinding((ConstraintLayout) rootView,
          fbNativeAdContainer, loadingNativeAdLineaLayout, searchingLottieAnimation, txt1);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
