/*
 * Wraps the dbwaiting_request_response layout, a CardView root with two TextViews, in a holder
 * with one final field per view. bind finds both views by ID, in order. It builds the holder only
 * if both exist, and otherwise throws a NullPointerException that names the missing ID.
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

public final class DbwaitingRequestResponseBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView shortlyRecieveMsgTextView;

    @NonNull
    public final TextView tvWaitingMsg;

    /**
     * Fields are assigned once here. Callers can read them directly but cannot replace them.
     */
    private DbwaitingRequestResponseBinding(@NonNull CardView rootView,
            @NonNull TextView shortlyRecieveMsgTextView, @NonNull TextView tvWaitingMsg) {
        this.rootView = rootView;
        this.shortlyRecieveMsgTextView = shortlyRecieveMsgTextView;
        this.tvWaitingMsg = tvWaitingMsg;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DbwaitingRequestResponseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DbwaitingRequestResponseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent with a null parent fails at addView. Otherwise the inflater never
        // attaches, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.dbwaiting_request_response, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DbwaitingRequestResponseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up first, so if both views are absent the error names this ID and not
            // tvWaitingMsg.
            id = R.id.shortlyRecieveMsgTextView;
            TextView shortlyRecieveMsgTextView = rootView.findViewById(id);
            if (shortlyRecieveMsgTextView == null) {
                break missingId;
            }

            id = R.id.tvWaitingMsg;
            TextView tvWaitingMsg = rootView.findViewById(id);
            if (tvWaitingMsg == null) {
                break missingId;
            }

            // Both lookups succeeded. The root must be a CardView or the cast throws a
            // ClassCastException.
            return new DbwaitingRequestResponseBinding((CardView) rootView, shortlyRecieveMsgTextView,
                    tvWaitingMsg);
        }
        // Example: with shortlyRecieveMsgTextView present and tvWaitingMsg absent, id equals
        // R.id.tvWaitingMsg. The thrown message ends with that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
