/*
 * Maps the dialog_info_group_connection layout, a RelativeLayout root, to typed fields: two texts,
 * an image, a CheckBox and a button. Unlike the other dialogs with a RelativeLayout root, this one
 * binds no ad views. inflate builds the tree and bind checks the five IDs in order, returning a
 * holder only when all are present and throwing a NullPointerException with the first missing ID's
 * name otherwise.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class DialogInfoGroupConnectionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView InfoMessage;

    @NonNull
    public final TextView InfoMessage2;

    @NonNull
    public final ImageView imgInfoDialog;

    /**
     * Bound as a CheckBox, so callers can read or set its checked state through this field.
     */
    @NonNull
    public final CheckBox neverShowAgainText;

    @NonNull
    public final Button okBtnInfoDialog;

    /**
     * Private, so the only caller is bind, which has already checked all five views for null.
     */
    private DialogInfoGroupConnectionBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView InfoMessage, @NonNull TextView InfoMessage2, @NonNull ImageView imgInfoDialog,
            @NonNull CheckBox neverShowAgainText, @NonNull Button okBtnInfoDialog) {
        this.rootView = rootView;
        this.InfoMessage = InfoMessage;
        this.InfoMessage2 = InfoMessage2;
        this.imgInfoDialog = imgInfoDialog;
        this.neverShowAgainText = neverShowAgainText;
        this.okBtnInfoDialog = okBtnInfoDialog;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInfoGroupConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInfoGroupConnectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, then attached manually when asked. parent must then
        // be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_info_group_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInfoGroupConnectionBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check jumps past the return, with id still naming the view that could
        // not be found.
        missingId: {
            // Looked up first, so its absence is reported even when later views are missing too.
            id = R.id.InfoMessage;
            TextView InfoMessage = rootView.findViewById(id);
            if (InfoMessage == null) {
                break missingId;
            }

            id = R.id.InfoMessage2;
            TextView InfoMessage2 = rootView.findViewById(id);
            if (InfoMessage2 == null) {
                break missingId;
            }

            id = R.id.imgInfoDialog;
            ImageView imgInfoDialog = rootView.findViewById(id);
            if (imgInfoDialog == null) {
                break missingId;
            }

            id = R.id.neverShowAgainText;
            CheckBox neverShowAgainText = rootView.findViewById(id);
            if (neverShowAgainText == null) {
                break missingId;
            }

            id = R.id.okBtnInfoDialog;
            Button okBtnInfoDialog = rootView.findViewById(id);
            if (okBtnInfoDialog == null) {
                break missingId;
            }

            // Reached only when all five views exist. A root that is not a RelativeLayout makes
            // the cast throw a ClassCastException.
            return new DialogInfoGroupConnectionBinding((RelativeLayout) rootView, InfoMessage, InfoMessage2,
                    imgInfoDialog, neverShowAgainText, okBtnInfoDialog);
        }
        // Example: if both texts and the image are found but neverShowAgainText is not, id equals
        // R.id.neverShowAgainText. The exception message ends with that entry's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
