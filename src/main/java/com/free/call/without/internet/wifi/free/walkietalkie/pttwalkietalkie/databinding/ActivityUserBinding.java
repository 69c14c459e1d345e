/*
 * Binds the activity_user layout, rooted at a ConstraintLayout, to a name input field, a save
 * button and three containers. One of the containers is a NativeAdLayout from the com.facebook.ads
 * library. inflate hands the inflated root to bind, which checks the five ids in order and throws
 * on the first one it cannot find.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveUser;

  @NonNull
  public final NativeAdLayout fbNativeAdContainer;

  @NonNull
  public final FrameLayout nativeAdContainerUser;

  @NonNull
  public final LinearLayout userBottomBannerAds;

  @NonNull
  public final EditText userNameInput;

  /**
   * Private; instances exist only after bind has found all five views.
   */
  private ActivityUserBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSaveUser,
      @NonNull NativeAdLayout fbNativeAdContainer,
      @NonNull FrameLayout nativeAdContainerUser, @NonNull LinearLayout userBottomBannerAds,
      @NonNull EditText userNameInput) {
    this.rootView = rootView;
    this.btnSaveUser = btnSaveUser;
    this.fbNativeAdContainer = fbNativeAdContainer;
    this.nativeAdContainerUser = nativeAdContainerUser;
    this.userBottomBannerAds = userBottomBannerAds;
    this.userNameInput = userNameInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is done by hand below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break reports exactly the missing view, e.g.
    // R.id.userNameInput if only that one is absent.
    missingId: {
      id = R.id.btnSaveUser;
      Button btnSaveUser = (Button) rootView.findViewById(id);
      if (btnSaveUser == null) {
        break missingId;
      }

      id = R.id.fb_native_ad_container;
      // The view with this id must be a NativeAdLayout or a subclass, or the cast throws
      // ClassCastException.
      NativeAdLayout fbNativeAdContainer = (NativeAdLayout) rootView.findViewById(id);
      if (fbNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_container_user;
      FrameLayout nativeAdContainerUser = (FrameLayout) rootView.findViewById(id);
      if (nativeAdContainerUser == null) {
        break missingId;
      }

      id = R.id.userBottomBannerAds;
      LinearLayout userBottomBannerAds = (LinearLayout) rootView.findViewById(id);
      if (userBottomBannerAds == null) {
        break missingId;
      }

      id = R.id.userNameInput;
      EditText userNameInput = (EditText) rootView.findViewById(id);
      if (userNameInput == null) {
        break missingId;
      }

      // The root cast comes last, after all five lookups succeed.
      return new ActivityUserBinding((ConstraintLayout) rootView, btnSaveUser, fbNativeAdContainer,
          nativeAdContainerUser, userBottomBannerAds, userNameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
