/*
 * Holds typed references to the thirteen views of the activity_group_mode layout, whose root is a
 * RelativeLayout and which includes a RecyclerView, a ProgressBar, image views and text views.
 * inflate builds the layout unattached, optionally adds it to a parent, and hands the root to
 * bind. bind checks every id in a fixed sequence and returns a binding only when all thirteen
 * views exist; otherwise it throws a NullPointerException that names the first missing id.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

/**
 * The binding keeps no state beyond these final view references, so it can be kept for as long as
 * the views are in use.
 */
public final class ActivityGroupModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomGroup;

  @NonNull
  public final TextView connectingGroupTxt;

  @NonNull
  public final LinearLayout groupMediaBottomBannerAds;

  @NonNull
  public final LinearLayout groupModeTopBannerAds;

  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final ImageView groupSend;

  @NonNull
  public final ImageView imgDeviceGroup;

  @NonNull
  public final RelativeLayout listLayGroup;

  @NonNull
  public final ProgressBar progressBarGroup;

  @NonNull
  public final ImageView radioBack;

  @NonNull
  public final ImageView radioDown;

  @NonNull
  public final RelativeLayout topLay;

  @NonNull
  public final TextView transmittingTxtGroup;

  /**
   * Private, so every instance comes from bind, after all thirteen lookups have returned non-null
   * views.
   */
  private ActivityGroupModeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomGroup, @NonNull TextView connectingGroupTxt,
      @NonNull LinearLayout groupMediaBottomBannerAds,
      @NonNull LinearLayout groupModeTopBannerAds, @NonNull RecyclerView groupRecyclerView,
      @NonNull ImageView groupSend, @NonNull ImageView imgDeviceGroup,
      @NonNull RelativeLayout listLayGroup, @NonNull ProgressBar progressBarGroup,
      @NonNull ImageView radioBack, @NonNull ImageView radioDown, @NonNull RelativeLayout topLay,
      @NonNull TextView transmittingTxtGroup) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.connectingGroupTxt = connectingGroupTxt;
    this.groupMediaBottomBannerAds = groupMediaBottomBannerAds;
    this.groupModeTopBannerAds = groupModeTopBannerAds;
    this.groupRecyclerView = groupRecyclerView;
    this.groupSend = groupSend;
    this.imgDeviceGroup = imgDeviceGroup;
    this.listLayGroup = listLayGroup;
    this.progressBarGroup = progressBarGroup;
    this.radioBack = radioBack;
    this.radioDown = radioDown;
    this.topLay = topLay;
    this.transmittingTxtGroup = transmittingTxtGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so only the detached view tree is built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; if it were true,
    // inflate would return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_group_mode, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break carries the failing id to the error
    // path. For example, if progressBarGroup is missing, eight lookups have succeeded, radioBack,
    // radioDown, topLay and transmittingTxtGroup are never searched, and the exception names
    // progressBarGroup.
    missingId: {
      id = R.id.bottomGroup;
      // findViewById walks rootView and its descendants; the result is cast to ImageView, so a
      // view of another class under this id throws ClassCastException.
      ImageView bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.connectingGroupTxt;
      TextView connectingGroupTxt = rootView.findViewById(id);
      if (connectingGroupTxt == null) {
        break missingId;
      }

      id = R.id.groupMediaBottomBannerAds;
      LinearLayout groupMediaBottomBannerAds = rootView.findViewById(id);
      if (groupMediaBottomBannerAds == null) {
        break missingId;
      }

      id = R.id.groupModeTopBannerAds;
      LinearLayout groupModeTopBannerAds = rootView.findViewById(id);
      if (groupModeTopBannerAds == null) {
        break missingId;
      }

      id = R.id.groupRecyclerView;
      // Only the lookup happens here; attaching an adapter or layout manager to this RecyclerView
      // is left to the caller.
      RecyclerView groupRecyclerView = rootView.findViewById(id);
      if (groupRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupSend;
      ImageView groupSend = rootView.findViewById(id);
      if (groupSend == null) {
        break missingId;
      }

      id = R.id.imgDeviceGroup;
      ImageView imgDeviceGroup = rootView.findViewById(id);
      if (imgDeviceGroup == null) {
        break missingId;
      }

      id = R.id.listLayGroup;
      RelativeLayout listLayGroup = rootView.findViewById(id);
      if (listLayGroup == null) {
        break missingId;
      }

      id = R.id.progressBarGroup;
      // The view under this id must be a ProgressBar or a subclass of it, or the assignment throws
      // ClassCastException.
      ProgressBar progressBarGroup = rootView.findViewById(id);
      if (progressBarGroup == null) {
        break missingId;
      }

      id = R.id.radioBack;
      ImageView radioBack = rootView.findViewById(id);
      if (radioBack == null) {
        break missingId;
      }

      id = R.id.radioDown;
      ImageView radioDown = rootView.findViewById(id);
      if (radioDown == null) {
        break missingId;
      }

      id = R.id.topLay;
      RelativeLayout topLay = rootView.findViewById(id);
      if (topLay == null) {
        break missingId;
      }

      id = R.id.transmittingTxtGroup;
      TextView transmittingTxtGroup = rootView.findViewById(id);
      if (transmittingTxtGroup == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a RelativeLayout; any other root class throws
      // ClassCastException before a binding is built.
      return new ActivityGroupModeBinding((RelativeLayout) rootView, bottomGroup, connectingGroupTxt,
          groupMediaBottomBannerAds, groupModeTopBannerAds, groupRecyclerView, groupSend,
          imgDeviceGroup, listLayGroup, progressBarGroup, radioBack, radioDown, topLay,
          transmittingTxtGroup);
    }
    // Reached only through a break out of the block; getResourceName turns the numeric id into its
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
