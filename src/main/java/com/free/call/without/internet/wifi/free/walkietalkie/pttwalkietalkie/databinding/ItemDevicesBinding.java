/*
 * Binds item_devices, a ConstraintLayout root holding an ImageView and a TextView. Both inflate
 * methods delegate to bind, which finds the two children by ID and throws naming the first one
 * absent. A returned instance therefore always has both fields set.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class ItemDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgModalDevice;

  @NonNull
  public final TextView txtModalDeviceName;

  private ItemDevicesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgModalDevice,
      @NonNull TextView txtModalDeviceName) {
    this.rootView = rootView;
    this.imgModalDevice = imgModalDevice;
    this.txtModalDeviceName = txtModalDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; with no parent, the root's own layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root. If attachToParent is true, addView
    // attaches it, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Checked before the text view, so if both children were missing, the image's ID would be
      // the one reported.
      id = R.id.imgModalDevice;
      ImageView imgModalDevice = rootView.findViewById(id);
      if (imgModalDevice == null) {
        break missingId;
      }

      id = R.id.txtModalDeviceName;
      TextView txtModalDeviceName = rootView.findViewById(id);
      if (txtModalDeviceName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemDevicesBinding((ConstraintLayout) rootView, imgModalDevice, txtModalDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
