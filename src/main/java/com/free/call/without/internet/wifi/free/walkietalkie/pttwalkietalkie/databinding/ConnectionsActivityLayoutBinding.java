/*
 * Holds typed, non-null references to the views of the connections_activity_layout resource, so
 * callers do not need to look each one up by ID. Callers get an instance in one of two ways:
 * inflate builds the view tree and hands it to bind, or bind is called directly on a tree that
 * already exists. bind looks up the eight required child views in a fixed order and builds the
 * holder only when every one is found. Otherwise it throws, naming the first ID that was absent.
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

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class ConnectionsActivityLayoutBinding implements ViewBinding {
    /**
     * Top of the inflated tree. It is kept private and reached only through getRoot, which the
     * ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView btnSearching;

    @NonNull
    public final CardView cardYourDevices;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView imgYourDevice;

    @NonNull
    public final ConstraintLayout mainConnectionsLayouts;

    @NonNull
    public final RecyclerView mainRecyclerView;

    @NonNull
    public final TextView mainYourDeviceName;

    @NonNull
    public final TextView textYourDevice;

    /**
     * Private, so bind is the only way to create an instance. This keeps every field non-null, as
     * the annotations state.
     */
    private ConnectionsActivityLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnSearching,
            @NonNull CardView cardYourDevices, @NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imgYourDevice, @NonNull ConstraintLayout mainConnectionsLayouts,
            @NonNull RecyclerView mainRecyclerView, @NonNull TextView mainYourDeviceName,
            @NonNull TextView textYourDevice) {
        this.rootView = rootView;
        this.btnSearching = btnSearching;
        this.cardYourDevices = cardYourDevices;
        this.constraintLayout = constraintLayout;
        this.imgYourDevice = imgYourDevice;
        this.mainConnectionsLayouts = mainConnectionsLayouts;
        this.mainRecyclerView = mainRecyclerView;
        this.mainYourDeviceName = mainYourDeviceName;
        this.textYourDevice = textYourDevice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach the result. With no parent, the layout
     * parameters declared on the root element are not resolved against any container.
     */
    @NonNull
    public static ConnectionsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater so the root gets layout parameters that suit it, but always
     * with attach set to false. The inflater then returns the layout root itself instead of the
     * parent, and attaching is done by hand. If attachToParent is true, parent must be non-null,
     * or addView throws a NullPointerException.
     */
    @NonNull
    public static ConnectionsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.connections_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConnectionsActivityLayoutBinding bind(@NonNull View rootView) {
        // Written before each lookup. When a lookup fails and control leaves the block, id still
        // holds the ID that was not found.
        int id;
        // Labelled block: any break skips the constructor call and falls through to the error path
        // below. Only a tree that contains all eight views reaches the return.
        missingId: {
            id = R.id.btnSearching;
            CardView btnSearching = rootView.findViewById(id);
            if (btnSearching == null) {
                break missingId;
            }

            id = R.id.cardYourDevices;
            CardView cardYourDevices = rootView.findViewById(id);
            if (cardYourDevices == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = rootView.findViewById(id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.imgYourDevice;
            ImageView imgYourDevice = rootView.findViewById(id);
            if (imgYourDevice == null) {
                break missingId;
            }

            id = R.id.mainConnectionsLayouts;
            ConstraintLayout mainConnectionsLayouts = rootView.findViewById(id);
            if (mainConnectionsLayouts == null) {
                break missingId;
            }

            id = R.id.mainRecyclerView;
            RecyclerView mainRecyclerView = rootView.findViewById(id);
            if (mainRecyclerView == null) {
                break missingId;
            }

            id = R.id.mainYourDeviceName;
            TextView mainYourDeviceName = rootView.findViewById(id);
            if (mainYourDeviceName == null) {
                break missingId;
            }

            id = R.id.textYourDevice;
            TextView textYourDevice = rootView.findViewById(id);
            if (textYourDevice == null) {
                break missingId;
            }

            // The cast assumes the bound root is a ConstraintLayout. A root of another type fails
            // here with a ClassCastException, even after all lookups succeeded.
            return new ConnectionsActivityLayoutBinding((ConstraintLayout) rootView, btnSearching, cardYourDevices,
                    constraintLayout, imgYourDevice, mainConnectionsLayouts, mainRecyclerView, mainYourDeviceName,
                    textYourDevice);
        }
        // Example: if btnSearching is found but cardYourDevices is not, id here is
        // R.id.cardYourDevices. The message then ends with that ID's full resource name in
        // package:id/cardYourDevices form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
