/*
 * Wraps the dialog_wrong_activity layout, a RelativeLayout root holding one Button and two
 * TextViews. Both inflate overloads funnel into bind, which looks up each child by ID. It either
 * returns an instance with all three fields set or throws naming the first absent view.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class DialogWrongActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button okBtnWrongActivityDialog;

  @NonNull
  public final TextView wrongActivityMessage;

  @NonNull
  public final TextView wrongActivityMessage2;

  /**
   * Only bind calls this, after all three child lookups have succeeded.
   */
  private DialogWrongActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button okBtnWrongActivityDialog, @NonNull TextView wrongActivityMessage,
      @NonNull TextView wrongActivityMessage2) {
    this.rootView = rootView;
    this.okBtnWrongActivityDialog = okBtnWrongActivityDialog;
    this.wrongActivityMessage = wrongActivityMessage;
    this.wrongActivityMessage2 = wrongActivityMessage2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWrongActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the returned root is unattached and gets no layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWrongActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind always receives the inflated root. Passing
    // attachToParent true with a null parent fails inside addView.
    View root = inflater.inflate(R.layout.dialog_wrong_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWrongActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Children are checked in declaration order. If the button and a message view were both
      // missing, only the button's ID would be reported.
      id = R.id.okBtnWrongActivityDialog;
      Button okBtnWrongActivityDialog = rootView.findViewById(id);
      if (okBtnWrongActivityDialog == null) {
        break missingId;
      }

      id = R.id.wrongActivityMessage;
      TextView wrongActivityMessage = rootView.findViewById(id);
      if (wrongActivityMessage == null) {
        break missingId;
      }

      id = R.id.wrongActivityMessage2;
      TextView wrongActivityMessage2 = rootView.findViewById(id);
      if (wrongActivityMessage2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new DialogWrongActivityBinding((RelativeLayout) rootView, okBtnWrongActivityDialog,
          wrongActivityMessage, wrongActivityMessage2);
    }
    // getResourceName converts the int ID left by the break into a package:type/entry string for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
