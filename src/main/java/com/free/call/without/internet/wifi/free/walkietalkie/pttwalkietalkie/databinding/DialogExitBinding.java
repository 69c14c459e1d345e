/*
 * Collects the views of the dialog_exit layout under a RelativeLayout root into final fields. The
 * fields cover two nested containers, three buttons, a message text, a native ad layout and a
 * frame container. Both inflate overloads finish in bind, which searches the tree for eight IDs in
 * the order they are listed. The first ID not found ends the search and triggers a
 * NullPointerException with its resource name. Otherwise one holder is built that refers to views
 * of that single tree.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class DialogExitBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A container view bound as its own field, separate from the buttons it may hold. bind
     * requires it to be present even if the caller never uses it.
     */
    @NonNull
    public final RelativeLayout bottomBtnLayout;

    @NonNull
    public final LinearLayout exitBtnLay;

    @NonNull
    public final Button exitDialogBtnCancel;

    @NonNull
    public final Button exitDialogBtnQuit;

    @NonNull
    public final Button exitDialogBtnRateUs;

    @NonNull
    public final TextView exitMessage;

    @NonNull
    public final NativeAdLayout fbNativeAdContainer;

    @NonNull
    public final FrameLayout nativeAdContainerExit;

    /**
     * Private, so instances come only from bind, after all eight lookups have passed.
     */
    private DialogExitBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottomBtnLayout,
            @NonNull LinearLayout exitBtnLay, @NonNull Button exitDialogBtnCancel, @NonNull Button exitDialogBtnQuit,
            @NonNull Button exitDialogBtnRateUs, @NonNull TextView exitMessage,
            @NonNull NativeAdLayout fbNativeAdContainer, @NonNull FrameLayout nativeAdContainerExit) {
        this.rootView = rootView;
        this.bottomBtnLayout = bottomBtnLayout;
        this.exitBtnLay = exitBtnLay;
        this.exitDialogBtnCancel = exitDialogBtnCancel;
        this.exitDialogBtnQuit = exitDialogBtnQuit;
        this.exitDialogBtnRateUs = exitDialogBtnRateUs;
        this.exitMessage = exitMessage;
        this.fbNativeAdContainer = fbNativeAdContainer;
        this.nativeAdContainerExit = nativeAdContainerExit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; attaching is done by hand below, so bind always receives
        // the layout root. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExitBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each null check breaks here with id already set to the failing view's
        // ID, so one shared error path covers all eight lookups.
        missingId: {
            // Containers are checked before the buttons. If bottomBtnLayout is absent, the error
            // names it even when later views are also missing.
            id = R.id.bottomBtnLayout;
            RelativeLayout bottomBtnLayout = rootView.findViewById(id);
            if (bottomBtnLayout == null) {
                break missingId;
            }

            id = R.id.exitBtnLay;
            LinearLayout exitBtnLay = rootView.findViewById(id);
            if (exitBtnLay == null) {
                break missingId;
            }

            id = R.id.exitDialogBtnCancel;
            Button exitDialogBtnCancel = rootView.findViewById(id);
            if (exitDialogBtnCancel == null) {
                break missingId;
            }

            id = R.id.exitDialogBtnQuit;
            Button exitDialogBtnQuit = rootView.findViewById(id);
            if (exitDialogBtnQuit == null) {
                break missingId;
            }

            id = R.id.exitDialogBtnRateUs;
            Button exitDialogBtnRateUs = rootView.findViewById(id);
            if (exitDialogBtnRateUs == null) {
                break missingId;
            }

            id = R.id.exitMessage;
            TextView exitMessage = rootView.findViewById(id);
            if (exitMessage == null) {
                break missingId;
            }

            id = R.id.fb_native_ad_container;
            NativeAdLayout fbNativeAdContainer = rootView.findViewById(id);
            if (fbNativeAdContainer == null) {
                break missingId;
            }

            id = R.id.native_ad_container_exit;
            FrameLayout nativeAdContainerExit = rootView.findViewById(id);
            if (nativeAdContainerExit == null) {
                break missingId;
            }

            // Every lookup succeeded. The cast requires the root to be a RelativeLayout and
            // otherwise throws a ClassCastException.
            return new DialogExitBinding((RelativeLayout) rootView, bottomBtnLayout, exitBtnLay, exitDialogBtnCancel,
                    exitDialogBtnQuit, exitDialogBtnRateUs, exitMessage, fbNativeAdContainer, nativeAdContainerExit);
        }
        // Example: if the three buttons are present but exitMessage is not, id equals
        // R.id.exitMessage. The message ends with that entry's package:id/exitMessage name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
