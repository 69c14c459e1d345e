/*
 * Binds the db_permissions_rationals layout, a CardView root holding four TextViews, to final
 * fields. inflate creates the tree and passes it to bind. bind checks the four children in order
 * and throws on the first one absent, so an instance exists only for a complete tree.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;

public final class DbPermissionsRationalsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView btnAllow;

    @NonNull
    public final TextView btnDontAllow;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvTitle;

    /**
     * Reached only from bind, after all four lookups have returned non-null views.
     */
    private DbPermissionsRationalsBinding(@NonNull CardView rootView, @NonNull TextView btnAllow,
            @NonNull TextView btnDontAllow, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAllow = btnAllow;
        this.btnDontAllow = btnDontAllow;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and with no parent. The caller decides where getRoot() is placed.
     */
    @NonNull
    public static DbPermissionsRationalsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DbPermissionsRationalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent so the root gets layout parameters, but never attached by the
        // inflater. root is therefore the CardView itself and not parent.
        View root = inflater.inflate(R.layout.db_permissions_rationals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DbPermissionsRationalsBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves this block with id set to the view just looked up. The lines after the
        // block turn that ID into a resource name for the error.
        missingId: {
            id = R.id.btn_allow;
            TextView btnAllow = rootView.findViewById(id);
            if (btnAllow == null) {
                break missingId;
            }

            id = R.id.btn_dont_allow;
            TextView btnDontAllow = rootView.findViewById(id);
            if (btnDontAllow == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws a ClassCastException if the bound root is not a CardView.
            return new DbPermissionsRationalsBinding((CardView) rootView, btnAllow, btnDontAllow, tvMsg, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
