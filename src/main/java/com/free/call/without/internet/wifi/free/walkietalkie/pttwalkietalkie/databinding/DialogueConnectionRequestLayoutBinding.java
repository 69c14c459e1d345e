/*
 * Binds the dialogue_connection_request_layout, a CardView root holding cancel and confirm
 * controls, four TextViews and a LinearLayout. Each of the two inflate variants ends in bind, and
 * bind also works on a view inflated elsewhere. Because bind checks all seven child IDs before
 * constructing, every public field of a returned instance is non-null.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class DialogueConnectionRequestLayoutBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as CardView, so callers can use CardView methods on
   * it without casting.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as ConstraintLayout rather than Button. The lookup in bind assigns the found view to
   * this type, so a different view class under this ID raises ClassCastException.
   */
  @NonNull
  public final ConstraintLayout connectionCancelBtn;

  @NonNull
  public final TextView connectionCancelTextView;

  @NonNull
  public final ConstraintLayout connectionConfirmBtn;

  @NonNull
  public final TextView connectionConfirmTextView;

  @NonNull
  public final TextView connectionRequestTextView;

  @NonNull
  public final TextView connectionRequestTtle;

  /**
   * A LinearLayout container that bind requires to exist; nothing in this class adds children to
   * it.
   */
  @NonNull
  public final LinearLayout nativeAdLineaLayout;

  /**
   * Private; instances are built only by bind, once every lookup has returned non-null.
   */
  private DialogueConnectionRequestLayoutBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout connectionCancelBtn, @NonNull TextView connectionCancelTextView,
      @NonNull ConstraintLayout connectionConfirmBtn,
      @NonNull TextView connectionConfirmTextView,
      @NonNull TextView connectionRequestTextView, @NonNull TextView connectionRequestTtle,
      @NonNull LinearLayout nativeAdLineaLayout) {
    this.rootView = rootView;
    this.connectionCancelBtn = connectionCancelBtn;
    this.connectionCancelTextView = connectionCancelTextView;
    this.connectionConfirmBtn = connectionConfirmBtn;
    this.connectionConfirmTextView = connectionConfirmTextView;
    this.connectionRequestTextView = connectionRequestTextView;
    this.connectionRequestTtle = connectionRequestTtle;
    this.nativeAdLineaLayout = nativeAdLineaLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogueConnectionRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the CardView root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogueConnectionRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when present, only shapes layout parameters during inflation. Attaching happens
    // through addView, so the root passed to bind is always the CardView itself. Passing
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialogue_connection_request_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogueConnectionRequestLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id is updated before each one. After a break, id
      // therefore names the first ID in this sequence that was not found. For example, if
      // connectionConfirmBtn and nativeAdLineaLayout were both absent, connectionConfirmBtn would
      // be reported.
      id = R.id.connectionCancelBtn;
      ConstraintLayout connectionCancelBtn = rootView.findViewById(id);
      if (connectionCancelBtn == null) {
        break missingId;
      }

      id = R.id.connectionCancelTextView;
      TextView connectionCancelTextView = rootView.findViewById(id);
      if (connectionCancelTextView == null) {
        break missingId;
      }

      id = R.id.connectionConfirmBtn;
      ConstraintLayout connectionConfirmBtn = rootView.findViewById(id);
      if (connectionConfirmBtn == null) {
        break missingId;
      }

      id = R.id.connectionConfirmTextView;
      TextView connectionConfirmTextView = rootView.findViewById(id);
      if (connectionConfirmTextView == null) {
        break missingId;
      }

      id = R.id.connectionRequestTextView;
      TextView connectionRequestTextView = rootView.findViewById(id);
      if (connectionRequestTextView == null) {
        break missingId;
      }

      id = R.id.connectionRequestTtle;
      TextView connectionRequestTtle = rootView.findViewById(id);
      if (connectionRequestTtle == null) {
        break missingId;
      }

      id = R.id.nativeAdLineaLayout;
      LinearLayout nativeAdLineaLayout = rootView.findViewById(id);
      if (nativeAdLineaLayout == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException if bind is given a root of another type.
      return new DialogueConnectionRequestLayoutBinding((CardView) rootView, connectionCancelBtn,
          connectionCancelTextView, connectionConfirmBtn, connectionConfirmTextView,
          connectionRequestTextView, connectionRequestTtle, nativeAdLineaLayout);
    }
    // Reached only through a break. The resource name, in package:type/entry form, makes the
    // failing ID readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
