/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.Status;

public final class ConnectionResolution {
    private final Status status;

    ConnectionResolution(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
