/*
 * Reads and switches the Wi-Fi radio through WifiManager, always taken from the application
 * context.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/** Wi-Fi on/off for the Nearby screen. */
public class MyWifiUtills {

    /**
     * The application context keeps the WifiManager from holding on to a calling activity.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager reads as disabled.
        return manager != null && manager.isWifiEnabled();
    }

    /**
     * Asks the system to switch Wi-Fi. Since Android 10 the system ignores this for ordinary apps
     * and the state stays as it is.
     */
    @SuppressWarnings("deprecation")
    public static void changeWifiState(Context context, boolean enabled) {
        WifiManager manager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (manager != null) {
            manager.setWifiEnabled(enabled);
        }
    }
}
