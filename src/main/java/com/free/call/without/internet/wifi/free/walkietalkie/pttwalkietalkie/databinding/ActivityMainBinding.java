/*
 * Wraps the inflated activity_main layout, whose root is a DrawerLayout, and exposes its child
 * views as final fields so callers need no lookups of their own. Either inflate overload loads the
 * layout and hands the root to bind. bind looks up each required view by id and throws if one is
 * absent. bind can also be called directly on a view inflated elsewhere. An instance is created
 * only through bind, so every field is non-null once a binding is returned.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnGroupMode;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ImageView btnSingleMode;

  @NonNull
  public final TextView centerMain;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final ImageView imgWalkieTalkie;

  @NonNull
  public final LinearLayout mainBottomAds;

  /**
   * Same object as the root, because bind assigns it from the root view itself rather than finding
   * it by id.
   */
  @NonNull
  public final DrawerLayout mainDrawerLayout;

  @NonNull
  public final LinearLayout mainTopBannerAds;

  @NonNull
  public final FrameLayout nativeAdContainerNavigation;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView sliderImage;

  /**
   * Private and called only from bind after each view has been found, so every field is set once
   * and holds a non-null view.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnGroupMode,
      @NonNull ImageView btnMenu, @NonNull ImageView btnSingleMode, @NonNull TextView centerMain,
      @NonNull ImageView imgMain, @NonNull ImageView imgWalkieTalkie,
      @NonNull LinearLayout mainBottomAds, @NonNull DrawerLayout mainDrawerLayout,
      @NonNull LinearLayout mainTopBannerAds, @NonNull FrameLayout nativeAdContainerNavigation,
      @NonNull NavigationView navView, @NonNull ImageView sliderImage) {
    this.rootView = rootView;
    this.btnGroupMode = btnGroupMode;
    this.btnMenu = btnMenu;
    this.btnSingleMode = btnSingleMode;
    this.centerMain = centerMain;
    this.imgMain = imgMain;
    this.imgWalkieTalkie = imgWalkieTalkie;
    this.mainBottomAds = mainBottomAds;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mainTopBannerAds = mainTopBannerAds;
    this.nativeAdContainerNavigation = nativeAdContainerNavigation;
    this.navView = navView;
    this.sliderImage = sliderImage;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root itself below. The parent is still passed
    // so the inflater can build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id in id before the search, so a break leaves id
    // naming the first view that was not found, in the order listed here.
    missingId: {
      id = R.id.btnGroupMode;
      // Each cast throws ClassCastException if the layout gives this id a view of an unrelated
      // type.
      ImageView btnGroupMode = (ImageView) rootView.findViewById(id);
      if (btnGroupMode == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = (ImageView) rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSingleMode;
      ImageView btnSingleMode = (ImageView) rootView.findViewById(id);
      if (btnSingleMode == null) {
        break missingId;
      }

      id = R.id.centerMain;
      TextView centerMain = (TextView) rootView.findViewById(id);
      if (centerMain == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = (ImageView) rootView.findViewById(id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.imgWalkieTalkie;
      ImageView imgWalkieTalkie = (ImageView) rootView.findViewById(id);
      if (imgWalkieTalkie == null) {
        break missingId;
      }

      id = R.id.mainBottomAds;
      LinearLayout mainBottomAds = (LinearLayout) rootView.findViewById(id);
      if (mainBottomAds == null) {
        break missingId;
      }

      // Not found by id: the root itself is cast. A root that is not a DrawerLayout therefore
      // fails here with ClassCastException, before the remaining lookups run.
      DrawerLayout mainDrawerLayout = (DrawerLayout) rootView;

      id = R.id.mainTopBannerAds;
      LinearLayout mainTopBannerAds = (LinearLayout) rootView.findViewById(id);
      if (mainTopBannerAds == null) {
        break missingId;
      }

      id = R.id.native_ad_container_navigation;
      FrameLayout nativeAdContainerNavigation = (FrameLayout) rootView.findViewById(id);
      if (nativeAdContainerNavigation == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = (NavigationView) rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.sliderImage;
      ImageView sliderImage = (ImageView) rootView.findViewById(id);
      if (sliderImage == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, btnGroupMode, btnMenu, btnSingleMode,
          centerMain, imgMain, imgWalkieTalkie, mainBottomAds, mainDrawerLayout, mainTopBannerAds,
          nativeAdContainerNavigation, navView, sliderImage);
    }
    // Reached only by a break. For example, if only sliderImage is absent, id still holds
    // R.id.sliderImage and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
