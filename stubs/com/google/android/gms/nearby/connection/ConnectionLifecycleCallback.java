/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.nearby.connection;

public abstract class ConnectionLifecycleCallback {
    public ConnectionLifecycleCallback() {
    }

    /** A connection was requested, by either side. Both sides must then accept or reject it. */
    public abstract void onConnectionInitiated(String endpointId, ConnectionInfo connectionInfo);

    /** Both sides accepted (STATUS_OK), or one side rejected (STATUS_CONNECTION_REJECTED). */
    public abstract void onConnectionResult(String endpointId, ConnectionResolution resolution);

    /** The remote side ended an established connection. */
    public abstract void onDisconnected(String endpointId);
}
