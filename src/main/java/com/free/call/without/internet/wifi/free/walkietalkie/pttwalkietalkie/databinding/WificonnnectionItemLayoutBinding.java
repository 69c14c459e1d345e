/*
 * Binds the two views of wificonnnection_item_layout, whose root is a CardView, to an ImageView
 * field and a TextView field. inflate builds the tree and passes it to bind, which checks
 * imageView4 and then wifiNameTextView, throwing at the first one absent.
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
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class WificonnnectionItemLayoutBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final TextView wifiNameTextView;

    private WificonnnectionItemLayoutBinding(@NonNull CardView rootView,
            @NonNull ImageView imageView4, @NonNull TextView wifiNameTextView) {
        this.rootView = rootView;
        this.imageView4 = imageView4;
        this.wifiNameTextView = wifiNameTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static WificonnnectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WificonnnectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent container and attachToParent false, the root takes layout params suited to
        // that parent but is not added, leaving the container to add getRoot() itself.
        View root = inflater.inflate(R.layout.wificonnnection_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WificonnnectionItemLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If imageView4 is found but wifiNameTextView is not, id holds R.id.wifiNameTextView at
        // the break, and the message names that id.
        missingId: {
            id = R.id.imageView4;
            ImageView imageView4 = rootView.findViewById(id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.wifiNameTextView;
            TextView wifiNameTextView = rootView.findViewById(id);
            if (wifiNameTextView == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a CardView; any other root type throws
            // ClassCastException here.
            return new WificonnnectionItemLayoutBinding((CardView) rootView, imageView4,
                    wifiNameTextView);
        }
        // getResourceName turns the stored id into its full package:type/entry name for the
        // message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
