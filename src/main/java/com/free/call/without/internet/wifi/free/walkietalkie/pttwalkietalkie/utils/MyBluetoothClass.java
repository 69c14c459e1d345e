/*
 * Reads whether the Bluetooth adapter is on and asks the user to enable it, falling back to the
 * Bluetooth settings page when the system prompt cannot start. Either answer comes back in the
 * activity's onActivityResult under one of the two request codes, and the caller tells them apart
 * by that code.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

/**
 * Bluetooth state for the Nearby screen. Request codes: 7286 for the system "turn Bluetooth on"
 * prompt, 7986 for the Bluetooth settings page when the prompt cannot be shown.
 */
public class MyBluetoothClass {
    private static final String TAG = "MyBluetoothClass";
    public static final int REQUEST_ENABLE_BLUETOOTH = 7286;
    public static final int REQUEST_BLUETOOTH_SETTINGS = 7986;

    @SuppressLint("MissingPermission")
    public static boolean isBluetoothOn(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A device without Bluetooth has no adapter and reads as off.
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        try {
            // A SecurityException also reads as off, so callers cannot tell a denied permission
            // from a disabled adapter.
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            Log.w(TAG, "Bluetooth state not readable", e);
            return false;
        }
    }

    /**
     * Asks the user to turn Bluetooth on (result 7286). If the system prompt cannot be started,
     * opens the Bluetooth settings instead (result 7986).
     */
    @SuppressLint("MissingPermission")
    public static void turnBluetoothOn(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    REQUEST_ENABLE_BLUETOOTH);
        } catch (SecurityException | ActivityNotFoundException e) {
            // Covers both a missing permission and a system that has no activity for the prompt.
            Log.w(TAG, "Bluetooth prompt unavailable, opening settings", e);
            activity.startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS),
                    REQUEST_BLUETOOTH_SETTINGS);
        }
    }
}
