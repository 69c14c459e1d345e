/*
 * Builds the Nearby screen's dialogs and routes each button to a small callback interface or, for
 * the leave dialog, straight to SingleActivity. The custom dialogs share setUp, which
 * PermissionsClass also uses, for a transparent full-width window. Each button dismisses its
 * dialog before calling out, so a callback that opens another dialog or finishes the screen leaves
 * no dialog behind.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SingleActivity;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding.DialogDisconnectBinding;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding.DialogueConnectionRequestLayoutBinding;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.MyAdsMobNativeAd;

/** Dialogs of the Nearby screen. None is shown for a finishing or destroyed activity. */
public class MyDialogues {

    /**
     * Answer to requestTurnWifiOn; requestDenied covers Cancel and cancelling the dialog alike.
     */
    public interface WifiStateChangeRequest {
        void requestApproved();

        void requestDenied();
    }

    /**
     * Answer to connectRequest; the dialog is not cancellable, so it closes only through one of
     * these.
     */
    public interface ConnectionRequest {
        void connectToEndPoint();

        void rejectConnection();
    }

    /** Asks whether to turn Wi-Fi on. */
    public static void requestTurnWifiOn(Activity activity, WifiStateChangeRequest request) {
        if (isGone(activity)) {
            return;
        }
        // Back or a tap outside cancels this AlertDialog, which is reported as requestDenied, just
        // like the Cancel button.
        new AlertDialog.Builder(activity)
                .setTitle("Turn On Wi-Fi")
                .setMessage("Wi-Fi is needed to connect to nearby devices. Turn it on?")
                .setPositiveButton("Turn On", (d, which) -> request.requestApproved())
                .setNegativeButton("Cancel", (d, which) -> request.requestDenied())
                .setOnCancelListener(d -> request.requestDenied())
                .show();
    }

    /** Asks whether to accept the connection request of the device named {@code name}. */
    public static void connectRequest(Activity activity, String name, ConnectionRequest request) {
        if (isGone(activity)) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        DialogueConnectionRequestLayoutBinding binding =
                DialogueConnectionRequestLayoutBinding.inflate(activity.getLayoutInflater());
        setUp(dialog, binding.getRoot());
        // The request must be answered, so the dialog cannot be dismissed otherwise.
        dialog.setCancelable(false);
        binding.connectionRequestTtle.setText("Connection Request");
        binding.connectionRequestTextView.setText("'" + name + "' wants to connect with you.");
        binding.connectionConfirmTextView.setText("Accept");
        binding.connectionCancelTextView.setText("Reject");
        binding.connectionConfirmBtn.setOnClickListener(v -> {
            // Dismissed first, so the dialog is gone before the callback runs, even if the
            // callback finishes the activity.
            dialog.dismiss();
            request.connectToEndPoint();
        });
        binding.connectionCancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
            request.rejectConnection();
        });
        dialog.show();
    }

    /**
     * Offers to end the connection and leave the screen. "Yes" tears all connections down through
     * {@code screen}'s UNKNOWN state and finishes it; "No" only closes the dialog.
     */
    public static void alertDisconnected(Activity activity, SingleActivity screen) {
        if (isGone(activity)) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        DialogDisconnectBinding binding = DialogDisconnectBinding.inflate(activity.getLayoutInflater());
        setUp(dialog, binding.getRoot());
        // Back closes it like No, but a tap outside does not, since setUp turned that off.
        dialog.setCancelable(true);
        binding.disconnectMessage.setText("Do you want to end the connection and leave?");
        binding.disconnectDialogBtnYes.setOnClickListener(v -> {
            // Dismissed before the screen finishes, so the dialog window does not outlive its
            // activity.
            dialog.dismiss();
            screen.setState(SingleActivity.State.UNKNOWN);
            screen.finish();
        });
        binding.disconnectDialogBtnNo.setOnClickListener(v -> dialog.dismiss());
        MyAdsMobNativeAd.Companion.showFbNative(activity, binding.fbNativeAdContainer);
        dialog.show();
    }

    /** Puts {@code content} into the dialog: full width, transparent window, not closed by outside taps. */
    static void setUp(Dialog dialog, android.view.View content) {
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        // getWindow() may return null, so both window calls are guarded.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * isDestroyed is checked as well, because an activity can be destroyed without ever having
     * been finishing, for example on a configuration change.
     */
    private static boolean isGone(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
