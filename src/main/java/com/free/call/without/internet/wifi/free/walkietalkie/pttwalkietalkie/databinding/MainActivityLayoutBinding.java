/*
 * Binds the views of the main_activity_layout resource to typed fields, so callers need no
 * findViewById calls of their own. Callers either inflate the layout through inflate, which hands
 * the new tree to bind, or pass an existing tree to bind directly. bind looks up four plain views
 * and two included sub-layouts, wraps each sub-layout in its own binding class, and throws at the
 * first id it cannot find, naming that id.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class MainActivityLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout mainActivityBottomAdsLayout;

    @NonNull
    public final View mainActivityBottomAdsView;

    @NonNull
    public final LinearLayout mainActivityTopAdsLayout;

    @NonNull
    public final View mainActivityTopView;

    /**
     * Holds a binding for an included sub-layout, not the view itself; its views are reached
     * through that object's own fields and its getRoot().
     */
    @NonNull
    public final ActivityConnectionLayoutBinding mainFrontLayout;

    @NonNull
    public final MainFronLayoutBinding mainPairedDevicesLayout1;

    private MainActivityLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout mainActivityBottomAdsLayout,
            @NonNull View mainActivityBottomAdsView, @NonNull LinearLayout mainActivityTopAdsLayout,
            @NonNull View mainActivityTopView, @NonNull ActivityConnectionLayoutBinding mainFrontLayout,
            @NonNull MainFronLayoutBinding mainPairedDevicesLayout1) {
        this.rootView = rootView;
        this.mainActivityBottomAdsLayout = mainActivityBottomAdsLayout;
        this.mainActivityBottomAdsView = mainActivityBottomAdsView;
        this.mainActivityTopAdsLayout = mainActivityTopAdsLayout;
        this.mainActivityTopView = mainActivityTopView;
        this.mainFrontLayout = mainFrontLayout;
        this.mainPairedDevicesLayout1 = mainPairedDevicesLayout1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and stays detached until
        // the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params for the root;
        // attaching is done below instead, so either way bind receives the layout's own root.
        View root = inflater.inflate(R.layout.main_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup stores its id in id before searching, so a break leaves id naming the view
        // that was missing, and the code after the block reports it.
        missingId: {
            id = R.id.mainActivityBottomAdsLayout;
            LinearLayout mainActivityBottomAdsLayout = rootView.findViewById(id);
            if (mainActivityBottomAdsLayout == null) {
                break missingId;
            }

            id = R.id.mainActivityBottomAdsView;
            View mainActivityBottomAdsView = rootView.findViewById(id);
            if (mainActivityBottomAdsView == null) {
                break missingId;
            }

            id = R.id.mainActivityTopAdsLayout;
            LinearLayout mainActivityTopAdsLayout = rootView.findViewById(id);
            if (mainActivityTopAdsLayout == null) {
                break missingId;
            }

            id = R.id.mainActivityTopView;
            View mainActivityTopView = rootView.findViewById(id);
            if (mainActivityTopView == null) {
                break missingId;
            }

            id = R.id.mainFrontLayout;
            View mainFrontLayout = rootView.findViewById(id);
            if (mainFrontLayout == null) {
                break missingId;
            }
            // Binding the included layout right away means a missing view inside it throws from
            // the nested bind, naming that inner id, before the remaining outer lookups run.
            ActivityConnectionLayoutBinding bindMainFrontLayout = ActivityConnectionLayoutBinding.bind(mainFrontLayout);

            id = R.id.mainPairedDevicesLayout1;
            View mainPairedDevicesLayout1 = rootView.findViewById(id);
            if (mainPairedDevicesLayout1 == null) {
                break missingId;
            }
            MainFronLayoutBinding bindMainPairedDevicesLayout1 = MainFronLayoutBinding.bind(mainPairedDevicesLayout1);

            // The cast needs the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here, after all lookups have passed.
            return new MainActivityLayoutBinding((ConstraintLayout) rootView,
                    mainActivityBottomAdsLayout, mainActivityBottomAdsView,
                    mainActivityTopAdsLayout, mainActivityTopView, bindMainFrontLayout,
                    bindMainPairedDevicesLayout1);
        }
        // getResourceName gives the full name in package:type/entry form, so a missing top view
        // yields a message ending in :id/mainActivityTopView.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
