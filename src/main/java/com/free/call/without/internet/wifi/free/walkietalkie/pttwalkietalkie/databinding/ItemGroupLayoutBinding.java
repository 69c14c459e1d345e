/*
 * Binds item_group_layout, a RelativeLayout root with a single TextView exposed as
 * groupReceivedIpTxt. Both inflate overloads funnel into bind, which throws a NullPointerException
 * naming the ID if that view is missing.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class ItemGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupReceivedIpTxt;

  private ItemGroupLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupReceivedIpTxt) {
    this.rootView = rootView;
    this.groupReceivedIpTxt = groupReceivedIpTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that bind gets the layout root. With attachToParent true the
    // parent must be non-null, since addView below is called on it.
    View root = inflater.inflate(R.layout.item_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.groupReceivedIpTxt;
      TextView groupReceivedIpTxt = rootView.findViewById(id);
      if (groupReceivedIpTxt == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new ItemGroupLayoutBinding((RelativeLayout) rootView, groupReceivedIpTxt);
    }
    // Reached only when the lookup above found nothing; the name comes back in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
