/*
 * Wraps the dialog_privacy_policy layout, whose root is a RelativeLayout, and exposes its button,
 * text views, inner RelativeLayout and ScrollView as typed fields. Callers can get an instance in
 * two ways: through either inflate method, both of which end in bind, or by passing an already
 * inflated view to bind directly. bind resolves every required child before constructing, so a
 * returned instance never holds a null field; if a child is absent it throws instead of returning.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class DialogPrivacyPolicyBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires; the
   * cast in bind fixes its type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOkPrivacyPolicy;

  @NonNull
  public final TextView emailAddress;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView heading2;

  @NonNull
  public final TextView para1;

  @NonNull
  public final TextView privacyPolicyHeading;

  @NonNull
  public final RelativeLayout privacyPolicyTextLayout;

  @NonNull
  public final ScrollView scrollerView;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private DialogPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOkPrivacyPolicy, @NonNull TextView emailAddress, @NonNull TextView heading,
      @NonNull TextView heading2, @NonNull TextView para1, @NonNull TextView privacyPolicyHeading,
      @NonNull RelativeLayout privacyPolicyTextLayout, @NonNull ScrollView scrollerView) {
    this.rootView = rootView;
    this.btnOkPrivacyPolicy = btnOkPrivacyPolicy;
    this.emailAddress = emailAddress;
    this.heading = heading;
    this.heading2 = heading2;
    this.para1 = para1;
    this.privacyPolicyHeading = privacyPolicyHeading;
    this.privacyPolicyTextLayout = privacyPolicyTextLayout;
    this.scrollerView = scrollerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and the caller has to
    // place it, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and a given parent only supplies layout parameters.
    // Attaching happens afterwards through addView, so bind always receives the inflated root
    // rather than the parent. When attachToParent is true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Views are looked up in this fixed order, and id is set before each lookup. If both
      // btnOkPrivacyPolicy and emailAddress were missing, the break would leave id at
      // R.id.btnOkPrivacyPolicy, and that is the ID reported.
      id = R.id.btnOkPrivacyPolicy;
      Button btnOkPrivacyPolicy = rootView.findViewById(id);
      if (btnOkPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.emailAddress;
      TextView emailAddress = rootView.findViewById(id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.heading2;
      TextView heading2 = rootView.findViewById(id);
      if (heading2 == null) {
        break missingId;
      }

      id = R.id.para1;
      TextView para1 = rootView.findViewById(id);
      if (para1 == null) {
        break missingId;
      }

      id = R.id.privacy_policy_heading;
      TextView privacyPolicyHeading = rootView.findViewById(id);
      if (privacyPolicyHeading == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTextLayout;
      RelativeLayout privacyPolicyTextLayout = rootView.findViewById(id);
      if (privacyPolicyTextLayout == null) {
        break missingId;
      }

      id = R.id.scrollerView;
      ScrollView scrollerView = rootView.findViewById(id);
      if (scrollerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout, even
      // when every child ID is present.
      return new DialogPrivacyPolicyBinding((RelativeLayout) rootView, btnOkPrivacyPolicy,
          emailAddress, heading, heading2, para1, privacyPolicyHeading, privacyPolicyTextLayout,
          scrollerView);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
