/*
 * Gathers the checks and requests the Nearby screen needs before it can find peers and send voice:
 * location permission and the GPS provider for discovery, and microphone permission for recording.
 * Requests go through ActivityCompat and the settings screens, so answers come back to the
 * activity's onRequestPermissionsResult or onActivityResult under this class's request codes. The
 * explanation and rationale dialogs share one layout built by showDialog. Each maps its two
 * buttons and cancellation onto a callback interface and leaves the actual request or settings
 * launch to the caller.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding.DbPermissionsRationalsBinding;

/**
 * Permission and location checks for the Nearby screen, with the explanation shown before asking
 * and the rationale shown after a permanent denial.
 * Request codes: 5772 location permission, 727 recording permission, 7586 location settings.
 */
public class PermissionsClass {
    public static final int REQUEST_LOCATION_PERMISSION = 5772;
    public static final int REQUEST_RECORDING_PERMISSION = 727;
    public static final int REQUEST_GPS_SETTINGS = 7586;

    /**
     * Both are requested together, but hasLocationPermission checks only the fine one, so a grant
     * of coarse alone still counts as missing.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Answer to an explanation dialog; denyPermission also runs when the dialog is cancelled with
     * back.
     */
    public interface ExplanationCallBack {
        void requestPermission();

        void denyPermission();
    }

    /**
     * Answer to a rationale dialog; dismissed covers both Cancel and back, so openSettings is the
     * only positive answer.
     */
    public interface RationalCallback {
        void openSettings();

        void dismissed();
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasRecordingPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network location alone reads as off.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Opens the location settings; the activity gets onActivityResult with 7586. */
    public static void turnGpsOn(Activity activity) {
        // Returns at once; whether GPS is now on can only be learned by calling isGpsOn again.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                REQUEST_GPS_SETTINGS);
    }

    /** The answer arrives in onRequestPermissionsResult with 5772. */
    public static void requestLocationPermission(Activity activity) {
        // Both permissions are asked for in one request, so the result arrays hold two entries in
        // LOCATION_PERMISSIONS order.
        ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION_PERMISSION);
    }

    /**
     * The answer arrives in onRequestPermissionsResult with 727. The int is not used; the request
     * code is always 727.
     */
    public static void requestRecordingPermission(Activity activity, int unused) {
        // The result arrays hold a single entry, for RECORD_AUDIO.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORDING_PERMISSION);
    }

    public static void showLocationExplanation(Activity activity, ExplanationCallBack callBack) {
        showExplanation(activity, callBack, "Location Permission",
                "Location permission is needed to find nearby devices and connect to them.");
    }

    /** A non-empty {@code message} replaces the default text. */
    public static void showRecordingExplanation(Activity activity, ExplanationCallBack callBack,
                                                String message) {
        // Both null and an empty string fall back to the default text.
        showExplanation(activity, callBack, "Microphone Permission",
                message == null || message.isEmpty()
                        ? "Microphone permission is needed to send your voice to the connected device."
                        : message);
    }

    public static void showLocationRational(Activity activity, RationalCallback callback) {
        showRational(activity, callback, "Location Permission Denied",
                "Location permission was denied. Allow it in the app settings to find nearby devices.");
    }

    /** A non-empty {@code message} replaces the default text. */
    public static void showRecordingRational(Activity activity, RationalCallback callback,
                                             String message) {
        showRational(activity, callback, "Microphone Permission Denied",
                message == null || message.isEmpty()
                        ? "Microphone permission was denied. Allow it in the app settings to send your voice."
                        : message);
    }

    private static void showExplanation(Activity activity, ExplanationCallBack callBack,
                                        String title, String message) {
        showDialog(activity, title, message, "Allow", "Don't Allow",
                callBack::requestPermission, callBack::denyPermission);
    }

    private static void showRational(Activity activity, RationalCallback callback,
                                     String title, String message) {
        showDialog(activity, title, message, "Open Settings", "Cancel",
                callback::openSettings, callback::dismissed);
    }

    /** Shows the db_permissions_rationals layout with the given texts; back counts as the deny button. */
    private static void showDialog(Activity activity, String title, String message, String allow,
                                   String deny, Runnable onAllow, Runnable onDeny) {
        // Returns without calling either callback, so a caller waiting for an answer gets none
        // while the activity is going away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        DbPermissionsRationalsBinding binding =
                DbPermissionsRationalsBinding.inflate(activity.getLayoutInflater());
        // Through MyDialogues.setUp an outside tap does not close the dialog; only the two buttons
        // and back do.
        MyDialogues.setUp(dialog, binding.getRoot());
        dialog.setCancelable(true);
        binding.tvTitle.setText(title);
        binding.tvMsg.setText(message);
        binding.btnAllow.setText(allow);
        binding.btnDontAllow.setText(deny);
        // dismiss() does not count as a cancel, so the cancel listener below stays silent and each
        // button's action runs once.
        binding.btnAllow.setOnClickListener(v -> {
            dialog.dismiss();
            onAllow.run();
        });
        binding.btnDontAllow.setOnClickListener(v -> {
            dialog.dismiss();
            onDeny.run();
        });
        dialog.setOnCancelListener(d -> onDeny.run());
        dialog.show();
    }
}
