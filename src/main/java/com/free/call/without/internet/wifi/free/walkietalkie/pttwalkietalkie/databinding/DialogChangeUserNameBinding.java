/*
 * Exposes the views of the dialog_change_user_name layout under a RelativeLayout root: two
 * buttons, a message text, a native ad layout and a frame container. Use inflate to build a new
 * tree or bind to wrap an existing one; both paths end in bind, which resolves the five views in a
 * fixed order. A missing view stops the search at once and raises a NullPointerException naming
 * its ID, so callers never receive a half-filled holder.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class DialogChangeUserNameBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button changeUserNameDialogBtnCancel;

    @NonNull
    public final Button changeUserNameDialogBtnChange;

    @NonNull
    public final TextView changeUserNameMessage;

    /**
     * Uses the ID fb_native_ad_container, which the disconnect and exit dialog layouts also use.
     * Each holder resolves it only within its own tree, so the shared ID does not clash.
     */
    @NonNull
    public final NativeAdLayout fbNativeAdContainer;

    /**
     * A separate FrameLayout from the ad layout above, and bind requires both of them.
     */
    @NonNull
    public final FrameLayout nativeAdContainerChangeUser;

    /**
     * Private, so only bind can create an instance, and only after every lookup has succeeded.
     */
    private DialogChangeUserNameBinding(@NonNull RelativeLayout rootView,
            @NonNull Button changeUserNameDialogBtnCancel, @NonNull Button changeUserNameDialogBtnChange,
            @NonNull TextView changeUserNameMessage, @NonNull NativeAdLayout fbNativeAdContainer,
            @NonNull FrameLayout nativeAdContainerChangeUser) {
        this.rootView = rootView;
        this.changeUserNameDialogBtnCancel = changeUserNameDialogBtnCancel;
        this.changeUserNameDialogBtnChange = changeUserNameDialogBtnChange;
        this.changeUserNameMessage = changeUserNameMessage;
        this.fbNativeAdContainer = fbNativeAdContainer;
        this.nativeAdContainerChangeUser = nativeAdContainerChangeUser;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangeUserNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeUserNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_change_user_name, parent, false);
        // Added by hand after inflating with attach set to false, so the value returned below
        // binds the layout root and not parent. A null parent here throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChangeUserNameBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets one error path serve all five lookups. Every failed check breaks
        // out with id naming the missing view.
        missingId: {
            id = R.id.changeUserNameDialogBtnCancel;
            Button changeUserNameDialogBtnCancel = rootView.findViewById(id);
            if (changeUserNameDialogBtnCancel == null) {
                break missingId;
            }

            id = R.id.changeUserNameDialogBtnChange;
            Button changeUserNameDialogBtnChange = rootView.findViewById(id);
            if (changeUserNameDialogBtnChange == null) {
                break missingId;
            }

            id = R.id.changeUserNameMessage;
            TextView changeUserNameMessage = rootView.findViewById(id);
            if (changeUserNameMessage == null) {
                break missingId;
            }

            id = R.id.fb_native_ad_container;
            NativeAdLayout fbNativeAdContainer = rootView.findViewById(id);
            if (fbNativeAdContainer == null) {
                break missingId;
            }

            id = R.id.native_ad_container_change_user;
            FrameLayout nativeAdContainerChangeUser = rootView.findViewById(id);
            if (nativeAdContainerChangeUser == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null. The root must be a
            // RelativeLayout, or the cast throws a ClassCastException.
            return new DialogChangeUserNameBinding((RelativeLayout) rootView, changeUserNameDialogBtnCancel,
                    changeUserNameDialogBtnChange, changeUserNameMessage, fbNativeAdContainer,
                    nativeAdContainerChangeUser);
        }
        // getResourceName turns the numeric ID into a readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
