/*
 * Binds item_drawer, a FrameLayout root holding one ImageView exposed as sliderImage. Both inflate
 * methods go through bind, which throws if the image is absent.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class ItemDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sliderImage;

  private ItemDrawerBinding(@NonNull FrameLayout rootView, @NonNull ImageView sliderImage) {
    this.rootView = rootView;
    this.sliderImage = sliderImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment give an unattached FrameLayout root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, happens through addView after inflation, so the root itself
    // reaches bind. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The only required child; when it is missing, the message names R.id.sliderImage through
      // getResourceName below.
      id = R.id.sliderImage;
      ImageView sliderImage = rootView.findViewById(id);
      if (sliderImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a FrameLayout.
      return new ItemDrawerBinding((FrameLayout) rootView, sliderImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
