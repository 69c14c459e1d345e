/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {
    private final String endpointName;
    private final String authenticationDigits;
    private final boolean incomingConnection;

    ConnectionInfo(String endpointName, String authenticationDigits, boolean incomingConnection) {
        this.endpointName = endpointName;
        this.authenticationDigits = authenticationDigits;
        this.incomingConnection = incomingConnection;
    }

    /** The remote side's name: the requester's name, or the advertiser's name. */
    public String getEndpointName() {
        return endpointName;
    }

    /** The same short code on both sides of one connection. */
    public String getAuthenticationDigits() {
        return authenticationDigits;
    }

    public boolean isIncomingConnection() {
        return incomingConnection;
    }
}
