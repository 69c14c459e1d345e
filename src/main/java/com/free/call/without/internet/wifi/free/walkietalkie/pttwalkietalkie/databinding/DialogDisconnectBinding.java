/*
 * Gives typed access to the six views of the dialog_disconnect layout, whose root is a
 * RelativeLayout: two buttons, an image, a message text, a native ad layout and a frame container.
 * inflate creates the tree and passes it on, while bind can also wrap a tree built elsewhere. bind
 * checks the views one at a time and returns a holder only when all six exist. On the first absent
 * view it throws a NullPointerException carrying that view's resource name, so a holder never
 * holds a null field.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class DialogDisconnectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button disconnectDialogBtnNo;

    @NonNull
    public final Button disconnectDialogBtnYes;

    @NonNull
    public final ImageView disconnectDialogImage;

    @NonNull
    public final TextView disconnectMessage;

    /**
     * Resolved through the fb_native_ad_container ID, which the other ad-carrying dialogs share.
     * The lookup is scoped to this tree, so it finds this dialog's own view.
     */
    @NonNull
    public final NativeAdLayout fbNativeAdContainer;

    @NonNull
    public final FrameLayout nativeAdContainerDisconnect;

    /**
     * Private: the only caller is bind, which passes views it has already checked for null.
     */
    private DialogDisconnectBinding(@NonNull RelativeLayout rootView, @NonNull Button disconnectDialogBtnNo,
            @NonNull Button disconnectDialogBtnYes, @NonNull ImageView disconnectDialogImage,
            @NonNull TextView disconnectMessage, @NonNull NativeAdLayout fbNativeAdContainer,
            @NonNull FrameLayout nativeAdContainerDisconnect) {
        this.rootView = rootView;
        this.disconnectDialogBtnNo = disconnectDialogBtnNo;
        this.disconnectDialogBtnYes = disconnectDialogBtnYes;
        this.disconnectDialogImage = disconnectDialogImage;
        this.disconnectMessage = disconnectMessage;
        this.fbNativeAdContainer = fbNativeAdContainer;
        this.nativeAdContainerDisconnect = nativeAdContainerDisconnect;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment.
     */
    @NonNull
    public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout parameters only; the inflater is told not to attach. Attaching
        // happens in the next step when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_disconnect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDisconnectBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the constructor. Code after the block then reports
        // whichever ID was stored in id last.
        missingId: {
            id = R.id.disconnectDialogBtnNo;
            Button disconnectDialogBtnNo = rootView.findViewById(id);
            if (disconnectDialogBtnNo == null) {
                break missingId;
            }

            id = R.id.disconnectDialogBtnYes;
            Button disconnectDialogBtnYes = rootView.findViewById(id);
            if (disconnectDialogBtnYes == null) {
                break missingId;
            }

            // Checked after both buttons. If a button and this image were both missing, the error
            // would name the button.
            id = R.id.disconnectDialogImage;
            ImageView disconnectDialogImage = rootView.findViewById(id);
            if (disconnectDialogImage == null) {
                break missingId;
            }

            id = R.id.disconnectMessage;
            TextView disconnectMessage = rootView.findViewById(id);
            if (disconnectMessage == null) {
                break missingId;
            }

            id = R.id.fb_native_ad_container;
            NativeAdLayout fbNativeAdContainer = rootView.findViewById(id);
            if (fbNativeAdContainer == null) {
                break missingId;
            }

            id = R.id.native_ad_container_disconnect;
            FrameLayout nativeAdContainerDisconnect = rootView.findViewById(id);
            if (nativeAdContainerDisconnect == null) {
                break missingId;
            }

            // All six views were found. A root that is not a RelativeLayout makes this cast throw
            // a ClassCastException.
            return new DialogDisconnectBinding((RelativeLayout) rootView, disconnectDialogBtnNo,
                    disconnectDialogBtnYes, disconnectDialogImage, disconnectMessage, fbNativeAdContainer,
                    nativeAdContainerDisconnect);
        }
        // Example: if every view up to disconnectMessage is present but fb_native_ad_container is
        // not, id holds R.id.fb_native_ad_container. The message then names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
