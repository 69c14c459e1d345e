/*
 * Holds typed references to the ten views of the activity_connection_layout layout, whose root is
 * a ConstraintLayout and which includes a RecyclerView and a Lottie animation view. inflate builds
 * the layout without attaching it and then calls bind, which finds each view by id in a fixed
 * order and returns a binding only when all ten are present. If any lookup fails, bind throws a
 * NullPointerException that names that resource, and the later lookups never run.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

/**
 * Fields are final and assigned only in the constructor, so a binding always refers to the views
 * it was built from.
 */
public final class ActivityConnectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnSearching;

  @NonNull
  public final CardView cardYourDevices;

  @NonNull
  public final ImageView imgYourDevice;

  @NonNull
  public final ConstraintLayout mainFrontLayouts;

  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final TextView mainYourDeviceName;

  @NonNull
  public final ConstraintLayout noNearbyDevicesFoundConstraintLayout;

  @NonNull
  public final LottieAnimationView noNearbyDevicesLottieAnimation;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textYourDevice;

  /**
   * Private, so the only way to build an instance is bind, which supplies no null argument.
   */
  private ActivityConnectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnSearching, @NonNull CardView cardYourDevices,
      @NonNull ImageView imgYourDevice, @NonNull ConstraintLayout mainFrontLayouts,
      @NonNull RecyclerView mainRecyclerView, @NonNull TextView mainYourDeviceName,
      @NonNull ConstraintLayout noNearbyDevicesFoundConstraintLayout,
      @NonNull LottieAnimationView noNearbyDevicesLottieAnimation, @NonNull TextView textView,
      @NonNull TextView textYourDevice) {
    this.rootView = rootView;
    this.btnSearching = btnSearching;
    this.cardYourDevices = cardYourDevices;
    this.imgYourDevice = imgYourDevice;
    this.mainFrontLayouts = mainFrontLayouts;
    this.mainRecyclerView = mainRecyclerView;
    this.mainYourDeviceName = mainYourDeviceName;
    this.noNearbyDevicesFoundConstraintLayout = noNearbyDevicesFoundConstraintLayout;
    this.noNearbyDevicesLottieAnimation = noNearbyDevicesLottieAnimation;
    this.textView = textView;
    this.textYourDevice = textYourDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means nothing is attached, and the root's XML layout parameters are
    // not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root, not parent; the attach
    // step is handled by the addView call that follows.
    View root = inflater.inflate(R.layout.activity_connection_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks to the error path below with id left at the failing lookup's value.
    // For example, if mainRecyclerView is missing, the five lookups before it have passed, the
    // four after it are skipped, and the message names mainRecyclerView.
    missingId: {
      id = R.id.btnSearching;
      // findViewById searches rootView and its descendants, and its result is cast to the
      // variable's type; a view of another class under this id throws ClassCastException.
      CardView btnSearching = rootView.findViewById(id);
      if (btnSearching == null) {
        break missingId;
      }

      id = R.id.cardYourDevices;
      CardView cardYourDevices = rootView.findViewById(id);
      if (cardYourDevices == null) {
        break missingId;
      }

      id = R.id.imgYourDevice;
      ImageView imgYourDevice = rootView.findViewById(id);
      if (imgYourDevice == null) {
        break missingId;
      }

      id = R.id.mainFrontLayouts;
      ConstraintLayout mainFrontLayouts = rootView.findViewById(id);
      if (mainFrontLayouts == null) {
        break missingId;
      }

      id = R.id.mainRecyclerView;
      // The RecyclerView is only looked up here; no adapter or layout manager is set on it by this
      // class.
      RecyclerView mainRecyclerView = rootView.findViewById(id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.mainYourDeviceName;
      TextView mainYourDeviceName = rootView.findViewById(id);
      if (mainYourDeviceName == null) {
        break missingId;
      }

      id = R.id.noNearbyDevicesFoundConstraintLayout;
      ConstraintLayout noNearbyDevicesFoundConstraintLayout = rootView.findViewById(id);
      if (noNearbyDevicesFoundConstraintLayout == null) {
        break missingId;
      }

      id = R.id.noNearbyDevicesLottieAnimation;
      // The assignment requires the view under this id to be a LottieAnimationView or a subclass
      // of it.
      LottieAnimationView noNearbyDevicesLottieAnimation = rootView.findViewById(id);
      if (noNearbyDevicesLottieAnimation == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textYourDevice;
      TextView textYourDevice = rootView.findViewById(id);
      if (textYourDevice == null) {
        break missingId;
      }

      // The cast needs the root view itself to be a ConstraintLayout; a layout with any other root
      // type throws ClassCastException here.
      return new ActivityConnectionLayoutBinding((ConstraintLayout) rootView, btnSearching,
          cardYourDevices, imgYourDevice, mainFrontLayouts, mainRecyclerView, mainYourDeviceName,
          noNearbyDevicesFoundConstraintLayout, noNearbyDevicesLottieAnimation, textView,
          textYourDevice);
    }
    // Runs only after a break; getResourceName gives the package:type/name string of the missing
    // id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
