/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.common.api;

/** The failure a Task reports when the service refuses a call. */
public class ApiException extends Exception {
    public ApiException(Status status) {
        // The message holds only the code and a colon, and unlike the library class there is no
        // getStatusCode or getStatus to read the code back.
        super(status.getStatusCode() + ": ");
    }
}
