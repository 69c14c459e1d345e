/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.InProcessConnectionsClient;

public final class Nearby {
    private Nearby() {
    }

    /** Each call returns a new client, which takes part as one device with its own endpoint id. */
    public static ConnectionsClient getConnectionsClient(Context context) {
        return InProcessConnectionsClient.create(context);
    }
}
