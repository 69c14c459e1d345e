/*
 * Binds the activity_single_mode layout, whose root is a RelativeLayout, to typed fields for its
 * text views, buttons, progress bar, images and container layouts. inflate loads the layout and
 * always delegates to bind. bind finds each required view by id under the root and returns a
 * binding only when all are present; otherwise it throws, naming the first missing id. Fields are
 * final and set once in the private constructor, so a returned binding never holds a null view.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class ActivitySingleModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activitySingleMode;

  @NonNull
  public final ImageView bottomSingle;

  @NonNull
  public final TextView connectingText;

  /**
   * Typed as Button, so an AppCompatButton under this id also passes the cast in bind, since it
   * extends Button.
   */
  @NonNull
  public final Button endConnectionBtn;

  @NonNull
  public final TextView ipAddressTxtSingle;

  @NonNull
  public final ProgressBar progressBarOneToOne;

  @NonNull
  public final ImageView radioBack;

  @NonNull
  public final ImageView radioDown;

  @NonNull
  public final TextView receivedIpText;

  /**
   * Typed as AppCompatButton, so the view with this id must be that class or a subclass; an
   * instance that is only a Button would fail the cast in bind.
   */
  @NonNull
  public final AppCompatButton send;

  @NonNull
  public final LinearLayout singleBottomads;

  @NonNull
  public final LinearLayout singleTopBannerAds;

  @NonNull
  public final RelativeLayout topLay;

  @NonNull
  public final TextView transmittingTxtSingle;

  @NonNull
  public final LinearLayout userNameLay;

  @NonNull
  public final LinearLayout userNameLay2;

  /**
   * Private and called only from bind. The argument order must match the field list, since
   * rootView and activitySingleMode receive the same view.
   */
  private ActivitySingleModeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySingleMode, @NonNull ImageView bottomSingle,
      @NonNull TextView connectingText, @NonNull Button endConnectionBtn,
      @NonNull TextView ipAddressTxtSingle, @NonNull ProgressBar progressBarOneToOne,
      @NonNull ImageView radioBack, @NonNull ImageView radioDown,
      @NonNull TextView receivedIpText, @NonNull AppCompatButton send,
      @NonNull LinearLayout singleBottomads, @NonNull LinearLayout singleTopBannerAds,
      @NonNull RelativeLayout topLay, @NonNull TextView transmittingTxtSingle,
      @NonNull LinearLayout userNameLay, @NonNull LinearLayout userNameLay2) {
    this.rootView = rootView;
    this.activitySingleMode = activitySingleMode;
    this.bottomSingle = bottomSingle;
    this.connectingText = connectingText;
    this.endConnectionBtn = endConnectionBtn;
    this.ipAddressTxtSingle = ipAddressTxtSingle;
    this.progressBarOneToOne = progressBarOneToOne;
    this.radioBack = radioBack;
    this.radioDown = radioDown;
    this.receivedIpText = receivedIpText;
    this.send = send;
    this.singleBottomads = singleBottomads;
    this.singleTopBannerAds = singleTopBannerAds;
    this.topLay = topLay;
    this.transmittingTxtSingle = transmittingTxtSingle;
    this.userNameLay = userNameLay;
    this.userNameLay2 = userNameLay2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching, if asked, is done by the addView call below. Passing
    // the parent still lets the inflater create layout params for it.
    View root = inflater.inflate(R.layout.activity_single_mode, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleModeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on any break it holds the id of the first absent
    // view in this order, e.g. R.id.topLay if that is the first one missing.
    missingId: {
      // The root itself, not a lookup: if the root is not a RelativeLayout this throws
      // ClassCastException before any id is checked.
      RelativeLayout activitySingleMode = (RelativeLayout) rootView;

      id = R.id.bottomSingle;
      ImageView bottomSingle = (ImageView) rootView.findViewById(id);
      if (bottomSingle == null) {
        break missingId;
      }

      id = R.id.connectingText;
      TextView connectingText = (TextView) rootView.findViewById(id);
      if (connectingText == null) {
        break missingId;
      }

      id = R.id.endConnectionBtn;
      Button endConnectionBtn = (Button) rootView.findViewById(id);
      if (endConnectionBtn == null) {
        break missingId;
      }

      id = R.id.ipAddressTxtSingle;
      TextView ipAddressTxtSingle = (TextView) rootView.findViewById(id);
      if (ipAddressTxtSingle == null) {
        break missingId;
      }

      id = R.id.progressBarOneToOne;
      ProgressBar progressBarOneToOne = (ProgressBar) rootView.findViewById(id);
      if (progressBarOneToOne == null) {
        break missingId;
      }

      id = R.id.radioBack;
      ImageView radioBack = (ImageView) rootView.findViewById(id);
      if (radioBack == null) {
        break missingId;
      }

      id = R.id.radioDown;
      ImageView radioDown = (ImageView) rootView.findViewById(id);
      if (radioDown == null) {
        break missingId;
      }

      id = R.id.receivedIpText;
      TextView receivedIpText = (TextView) rootView.findViewById(id);
      if (receivedIpText == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatButton send = (AppCompatButton) rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.singleBottomads;
      LinearLayout singleBottomads = (LinearLayout) rootView.findViewById(id);
      if (singleBottomads == null) {
        break missingId;
      }

      id = R.id.singleTopBannerAds;
      LinearLayout singleTopBannerAds = (LinearLayout) rootView.findViewById(id);
      if (singleTopBannerAds == null) {
        break missingId;
      }

      id = R.id.topLay;
      RelativeLayout topLay = (RelativeLayout) rootView.findViewById(id);
      if (topLay == null) {
        break missingId;
      }

      id = R.id.transmittingTxtSingle;
      TextView transmittingTxtSingle = (TextView) rootView.findViewById(id);
      if (transmittingTxtSingle == null) {
        break missingId;
      }

      id = R.id.userNameLay;
      LinearLayout userNameLay = (LinearLayout) rootView.findViewById(id);
      if (userNameLay == null) {
        break missingId;
      }

      id = R.id.userNameLay2;
      LinearLayout userNameLay2 = (LinearLayout) rootView.findViewById(id);
      if (userNameLay2 == null) {
        break missingId;
      }

      return new ActivitySingleModeBinding((RelativeLayout) rootView, activitySingleMode,
          bottomSingle, connectingText, endConnectionBtn, ipAddressTxtSingle, progressBarOneToOne,
          radioBack, radioDown, receivedIpText, send, singleBottomads, singleTopBannerAds, topLay,
          transmittingTxtSingle, userNameLay, userNameLay2);
    }
    // Turns the numeric id into its resource name for the message, then throws
    // NullPointerException; no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
