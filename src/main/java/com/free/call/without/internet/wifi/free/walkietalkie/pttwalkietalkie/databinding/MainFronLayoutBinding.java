/*
 * Binds the views of the main_fron_layout resource, whose root is a RelativeLayout, to typed
 * fields. inflate builds the tree and hands it to bind; bind can also be given a tree inflated
 * elsewhere, as MainActivityLayoutBinding does for an included layout. bind checks thirteen ids in
 * a fixed order and throws on the first one absent, while one more public field is filled with the
 * root itself. Every field is final and refers to a view inside the one tree passed to bind.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class MainFronLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bottomSingle;

    @NonNull
    public final TextView connectingText;

    @NonNull
    public final Button endConnectionBtn;

    @NonNull
    public final TextView ipAddressTxtSingle;

    /**
     * Refers to the same object as getRoot(), since bind assigns the root to it rather than
     * looking it up by id.
     */
    @NonNull
    public final RelativeLayout pairedConnectionDevices;

    @NonNull
    public final ProgressBar progressBarOneToOne;

    @NonNull
    public final ImageView radioBack;

    @NonNull
    public final ImageView radioDown;

    @NonNull
    public final TextView receivedIpText;

    /**
     * The view with id send must be an AppCompatButton or a subclass; findViewById returns a
     * generic type, so a mismatch fails with ClassCastException at the assignment in bind.
     */
    @NonNull
    public final AppCompatButton send;

    @NonNull
    public final RelativeLayout topLay;

    @NonNull
    public final TextView transmittingTxtSingle;

    @NonNull
    public final LinearLayout userNameLay;

    @NonNull
    public final LinearLayout userNameLay2;

    private MainFronLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomSingle,
            @NonNull TextView connectingText, @NonNull Button endConnectionBtn,
            @NonNull TextView ipAddressTxtSingle,
            @NonNull RelativeLayout pairedConnectionDevices,
            @NonNull ProgressBar progressBarOneToOne, @NonNull ImageView radioBack,
            @NonNull ImageView radioDown, @NonNull TextView receivedIpText,
            @NonNull AppCompatButton send, @NonNull RelativeLayout topLay,
            @NonNull TextView transmittingTxtSingle, @NonNull LinearLayout userNameLay,
            @NonNull LinearLayout userNameLay2) {
        this.rootView = rootView;
        this.bottomSingle = bottomSingle;
        this.connectingText = connectingText;
        this.endConnectionBtn = endConnectionBtn;
        this.ipAddressTxtSingle = ipAddressTxtSingle;
        this.pairedConnectionDevices = pairedConnectionDevices;
        this.progressBarOneToOne = progressBarOneToOne;
        this.radioBack = radioBack;
        this.radioDown = radioDown;
        this.receivedIpText = receivedIpText;
        this.send = send;
        this.topLay = topLay;
        this.transmittingTxtSingle = transmittingTxtSingle;
        this.userNameLay = userNameLay;
        this.userNameLay2 = userNameLay2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainFronLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no container layout params; the caller must add getRoot()
        // to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainFronLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root here; attaching happens below, so
        // bind always gets the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.main_fron_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainFronLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run top to bottom and each sets id first; if bottomSingle and connectingText are
        // found but end_connection_btn is not, id still holds R.id.end_connection_btn at the
        // break, and that is the id reported below.
        missingId: {
            id = R.id.bottomSingle;
            ImageView bottomSingle = rootView.findViewById(id);
            if (bottomSingle == null) {
                break missingId;
            }

            id = R.id.connectingText;
            TextView connectingText = rootView.findViewById(id);
            if (connectingText == null) {
                break missingId;
            }

            // Field names differ from the snake_case ids here: end_connection_btn feeds
            // endConnectionBtn, and the same pattern holds for ip_address_txt_single and
            // received_ip_text.
            id = R.id.end_connection_btn;
            Button endConnectionBtn = rootView.findViewById(id);
            if (endConnectionBtn == null) {
                break missingId;
            }

            id = R.id.ip_address_txt_single;
            TextView ipAddressTxtSingle = rootView.findViewById(id);
            if (ipAddressTxtSingle == null) {
                break missingId;
            }

            // No lookup is made and id is left unchanged; the root fills this field, so the cast
            // needs a RelativeLayout root and throws ClassCastException otherwise, before any
            // later lookup.
            RelativeLayout pairedConnectionDevices = (RelativeLayout) rootView;

            id = R.id.progressBarOneToOne;
            ProgressBar progressBarOneToOne = rootView.findViewById(id);
            if (progressBarOneToOne == null) {
                break missingId;
            }

            id = R.id.radioBack;
            ImageView radioBack = rootView.findViewById(id);
            if (radioBack == null) {
                break missingId;
            }

            id = R.id.radioDown;
            ImageView radioDown = rootView.findViewById(id);
            if (radioDown == null) {
                break missingId;
            }

            id = R.id.received_ip_text;
            TextView receivedIpText = rootView.findViewById(id);
            if (receivedIpText == null) {
                break missingId;
            }

            id = R.id.send;
            AppCompatButton send = rootView.findViewById(id);
            if (send == null) {
                break missingId;
            }

            id = R.id.topLay;
            RelativeLayout topLay = rootView.findViewById(id);
            if (topLay == null) {
                break missingId;
            }

            id = R.id.transmittingTxtSingle;
            TextView transmittingTxtSingle = rootView.findViewById(id);
            if (transmittingTxtSingle == null) {
                break missingId;
            }

            id = R.id.userNameLay;
            LinearLayout userNameLay = rootView.findViewById(id);
            if (userNameLay == null) {
                break missingId;
            }

            id = R.id.userNameLay2;
            LinearLayout userNameLay2 = rootView.findViewById(id);
            if (userNameLay2 == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found a view; the root is cast again for the
            // private field, so rootView and pairedConnectionDevices hold the same object.
            return new MainFronLayoutBinding((RelativeLayout) rootView, bottomSingle, connectingText,
                    endConnectionBtn, ipAddressTxtSingle, pairedConnectionDevices, progressBarOneToOne,
                    radioBack, radioDown, receivedIpText, send, topLay, transmittingTxtSingle,
                    userNameLay, userNameLay2);
        }
        // The exception type is NullPointerException even though nothing null was dereferenced;
        // when only the last lookup fails, the message ends in :id/userNameLay2.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
