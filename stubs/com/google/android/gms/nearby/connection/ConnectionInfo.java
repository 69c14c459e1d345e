/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {
    private final String endpointName;

    /**
     * Holds only the name, while the library's info also carries an authentication token for both
     * sides to compare and tells whether the connection is incoming.
     */
    ConnectionInfo(String endpointName) {
        this.endpointName = endpointName;
    }

    /** The remote side's name: the requester's name, or the advertiser's name. */
    public String getEndpointName() {
        return endpointName;
    }
}
