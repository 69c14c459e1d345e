/*
 * Wraps a Nearby Connections client so a subclass screen only supplies a name, a service id and a
 * strategy, and reacts to the protected hooks. The client is created in onCreate, so every start,
 * connect and send method must be called after it. Discovery reports endpoints through
 * onEndpointDiscovered. An outgoing or incoming request lands in the lifecycle callback, which
 * records the endpoint as pending and hands it to onConnectionInitiated, where the subclass
 * answers with acceptConnection or rejectConnection. A successful result moves the endpoint into
 * the established map, which send() addresses and the payload callback checks before onReceive.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base screen for Nearby Connections. It advertises and discovers under {@link #getName()},
 * {@link #getServiceId()} and {@link #getStrategy()}, tracks pending and established
 * endpoints, and reports events to the subclass through the protected callbacks. All callbacks
 * arrive on the main thread.
 */
public abstract class ConnectionsActivity extends AppCompatActivity {
    private static final String TAG = "ConnectionsActivity";

    /**
     * Null until onCreate runs; every protected method that talks to Nearby dereferences it.
     */
    private ConnectionsClient mConnectionsClient;

    /** Connections initiated by either side but not yet accepted by both. */
    private final Map<String, Endpoint> mPendingConnections = new HashMap<>();
    /** Connections accepted by both sides; payloads are sent to these. */
    private final Map<String, Endpoint> mEstablishedConnections = new HashMap<>();

    /**
     * One instance serves both directions: it is passed to startAdvertising for requests from
     * others and to requestConnection for this side's own, so both go through the same
     * pending-then-established path.
     */
    private final ConnectionLifecycleCallback mConnectionLifecycleCallback =
            new ConnectionLifecycleCallback() {
                @Override
                public void onConnectionInitiated(String endpointId, ConnectionInfo connectionInfo) {
                    logD("onConnectionInitiated(endpointId=" + endpointId + ", endpointName="
                            + connectionInfo.getEndpointName() + ")");
                    // Built from connectionInfo's name rather than a name seen at discovery, so a
                    // request from a device this side never discovered still gets a usable
                    // Endpoint.
                    Endpoint endpoint = new Endpoint(endpointId, connectionInfo.getEndpointName());
                    // Stored before the hook runs so onConnectionResult can find it; a result for
                    // an id that was never put here is dropped with a warning.
                    mPendingConnections.put(endpointId, endpoint);
                    ConnectionsActivity.this.onConnectionInitiated(endpoint, connectionInfo);
                }

                @Override
                public void onConnectionResult(String endpointId, ConnectionResolution result) {
                    logD("onConnectionResult(endpointId=" + endpointId + ", status="
                            + result.getStatus().getStatusCode() + ")");
                    // Removed whatever the outcome, so a failed or rejected attempt leaves nothing
                    // pending, and a repeated result for the same id finds null and is ignored.
                    Endpoint endpoint = mPendingConnections.remove(endpointId);
                    if (endpoint == null) {
                        logW("Connection result for an unknown endpoint " + endpointId);
                        return;
                    }
                    if (!result.getStatus().isSuccess()) {
                        logW("Connection to " + endpoint + " failed with status "
                                + result.getStatus().getStatusCode());
                        onConnectionFailed(endpoint);
                        return;
                    }
                    // Only from here on does the endpoint exchange payloads: send() addresses this
                    // map's keys and onPayloadReceived drops anything from ids not in it.
                    mEstablishedConnections.put(endpointId, endpoint);
                    onEndpointConnected(endpoint);
                }

                @Override
                public void onDisconnected(String endpointId) {
                    // Only established endpoints are reported; an id that was still pending, or
                    // was already removed by disconnectFromAllEndpoints or stopAllEndpoints, is
                    // logged and ignored.
                    Endpoint endpoint = mEstablishedConnections.remove(endpointId);
                    if (endpoint == null) {
                        logW("Disconnected from an endpoint that was not connected: " + endpointId);
                        return;
                    }
                    logD("Disconnected from " + endpoint);
                    onEndpointDisconnected(endpoint);
                }
            };

    /**
     * Handed to acceptConnection, so payloads only arrive from endpoints this side accepted.
     */
    private final PayloadCallback mPayloadCallback = new PayloadCallback() {
        @Override
        public void onPayloadReceived(String endpointId, Payload payload) {
            logD("onPayloadReceived(endpointId=" + endpointId + ", payloadId=" + payload.getId() + ")");
            // Looked up rather than rebuilt, so onReceive gets the same Endpoint, with its name,
            // that onEndpointConnected received.
            Endpoint endpoint = mEstablishedConnections.get(endpointId);
            if (endpoint == null) {
                logW("Payload from an endpoint that is not connected: " + endpointId);
                return;
            }
            onReceive(endpoint, payload);
        }

        @Override
        public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConnectionsClient = Nearby.getConnectionsClient(this);
    }

    /** Makes this device discoverable under {@link #getName()}. */
    protected void startAdvertising() {
        String localName = getName();
        logV("startAdvertising(" + localName + ")");
        AdvertisingOptions options = new AdvertisingOptions.Builder().setStrategy(getStrategy()).build();
        // Failures are only logged and raise no hook, so to the subclass a failed start looks the
        // same as advertising with no peers around.
        mConnectionsClient
                .startAdvertising(localName, getServiceId(), mConnectionLifecycleCallback, options)
                .addOnSuccessListener(unused -> logV("Now advertising as " + localName))
                .addOnFailureListener(e -> logW("startAdvertising() failed.", e));
    }

    protected void stopAdvertising() {
        logV("stopAdvertising()");
        mConnectionsClient.stopAdvertising();
    }

    /** Looks for devices advertising the same service id and strategy. */
    protected void startDiscovering() {
        logV("startDiscovering()");
        DiscoveryOptions options = new DiscoveryOptions.Builder().setStrategy(getStrategy()).build();
        mConnectionsClient
                .startDiscovery(getServiceId(), new EndpointDiscoveryCallback() {
                    @Override
                    public void onEndpointFound(String endpointId, DiscoveredEndpointInfo info) {
                        logD("onEndpointFound(endpointId=" + endpointId + ", name="
                                + info.getEndpointName() + ")");
                        // Keeps onEndpointDiscovered limited to endpoints whose reported service
                        // id matches exactly.
                        if (getServiceId().equals(info.getServiceId())) {
                            onEndpointDiscovered(new Endpoint(endpointId, info.getEndpointName()));
                        }
                    }

                    @Override
                    public void onEndpointLost(String endpointId) {
                        // Only logged; discovered endpoints are never stored in either map, so
                        // there is nothing to remove.
                        logD("onEndpointLost(endpointId=" + endpointId + ")");
                    }
                }, options)
                .addOnSuccessListener(unused -> logV("Now discovering"))
                .addOnFailureListener(e -> logW("startDiscovering() failed.", e));
    }

    protected void stopDiscovering() {
        logV("stopDiscovering()");
        mConnectionsClient.stopDiscovery();
    }

    /** Asks the endpoint for a connection; both sides then get onConnectionInitiated. */
    protected void connectToEndpoint(Endpoint endpoint) {
        logV("Sending a connection request to " + endpoint);
        // The local getName() travels with the request; the other side sees it as connectionInfo's
        // endpoint name.
        mConnectionsClient
                .requestConnection(getName(), endpoint.getId(), mConnectionLifecycleCallback)
                .addOnFailureListener(e -> {
                    logW("requestConnection() failed.", e);
                    // A request that could not be sent never reaches onConnectionInitiated and
                    // left no pending entry, so this is its only failure report.
                    onConnectionFailed(endpoint);
                });
    }

    /**
     * Answers a pending endpoint, usually from onConnectionInitiated. The connection completes
     * only once both sides have accepted, and the outcome then arrives in onConnectionResult.
     */
    protected void acceptConnection(Endpoint endpoint) {
        mConnectionsClient
                .acceptConnection(endpoint.getId(), mPayloadCallback)
                .addOnFailureListener(e -> logW("acceptConnection() failed.", e));
    }

    protected void rejectConnection(Endpoint endpoint) {
        mConnectionsClient
                .rejectConnection(endpoint.getId())
                .addOnFailureListener(e -> logW("rejectConnection() failed.", e));
    }

    /** Ends every established connection; the other sides get onDisconnected. */
    protected void disconnectFromAllEndpoints() {
        // The loop runs over the live map, which is cleared only afterwards, so the map must not
        // change during the loop. A later onDisconnected for these ids finds nothing and raises no
        // hook.
        for (Endpoint endpoint : mEstablishedConnections.values()) {
            mConnectionsClient.disconnectFromEndpoint(endpoint.getId());
        }
        mEstablishedConnections.clear();
    }

    /** Stops advertising and discovery and ends all pending and established connections. */
    protected void stopAllEndpoints() {
        // Both maps are emptied at once, so any later onDisconnected for these ids finds nothing
        // and onEndpointDisconnected is not raised for them.
        mConnectionsClient.stopAllEndpoints();
        mPendingConnections.clear();
        mEstablishedConnections.clear();
    }

    /** Sends the payload to every established connection. */
    protected void send(Payload payload) {
        if (mEstablishedConnections.isEmpty()) {
            logW("send() without a connected endpoint");
        }
        // The ids are copied into a new list, so later changes to the map do not alter the
        // recipients of this send.
        mConnectionsClient
                .sendPayload(new ArrayList<>(mEstablishedConnections.keySet()), payload)
                .addOnFailureListener(e -> logW("sendPayload() failed.", e));
    }

    /**
     * The hooks below do nothing by default; a subclass overrides only those it needs, and all are
     * raised from the callbacks above.
     */
    protected void onEndpointDiscovered(Endpoint endpoint) {
    }

    /**
     * Override this to answer with acceptConnection or rejectConnection; the default answers
     * nothing.
     */
    protected void onConnectionInitiated(Endpoint endpoint, ConnectionInfo connectionInfo) {
    }

    protected void onEndpointConnected(Endpoint endpoint) {
    }

    protected void onEndpointDisconnected(Endpoint endpoint) {
    }

    /**
     * Raised both for a non-success onConnectionResult and for a requestConnection that could not
     * be sent.
     */
    protected void onConnectionFailed(Endpoint endpoint) {
    }

    protected void onReceive(Endpoint endpoint, Payload payload) {
    }

    /** The name other devices see. */
    protected abstract String getName();

    /** Devices only find each other with the same service id. */
    protected abstract String getServiceId();

    /** Devices only find each other with the same strategy. */
    protected abstract Strategy getStrategy();

    protected void logV(String msg) {
        Log.v(TAG, msg);
    }

    protected void logD(String msg) {
        Log.d(TAG, msg);
    }

    protected void logW(String msg) {
        Log.w(TAG, msg);
    }

    protected void logW(String msg, Throwable e) {
        Log.w(TAG, msg, e);
    }

    protected void logE(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    /** A remote device: its endpoint id and name. Endpoints with the same id are equal. */
    public static class Endpoint {
        private final String id;
        private final String name;

        public Endpoint(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object obj) {
            // The name plays no part, so Endpoints built at discovery and at connection time are
            // equal even if their names differ; id must not be null.
            return obj instanceof Endpoint && id.equals(((Endpoint) obj).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return "Endpoint{id=" + id + ", name=" + name + "}";
        }
    }
}
