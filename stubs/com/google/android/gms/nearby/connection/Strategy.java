/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.nearby.connection;

/** Connection topology. Advertiser and discoverer only find each other with the same strategy. */
public final class Strategy {
    /**
     * Only P2P_STAR exists here, while the library also offers P2P_CLUSTER and P2P_POINT_TO_POINT.
     */
    public static final Strategy P2P_STAR = new Strategy();

    private Strategy() {
    }
}
