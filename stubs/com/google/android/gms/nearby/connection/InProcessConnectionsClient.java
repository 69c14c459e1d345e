/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.nearby.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Not part of the public API: the stand-in's service side. Each instance is one device. A
 * process-wide registry (one per Application object, which on a device is one per process and
 * under Robolectric one per test) lets advertisers and discoverers with the same service id and
 * strategy find each other, whichever starts first. All callbacks and task listeners are posted
 * to the main looper.
 */
public final class InProcessConnectionsClient implements ConnectionsClient {
    private static final Object LOCK = new Object();
    private static final Map<Context, Map<String, InProcessConnectionsClient>> REGISTRIES =
            new WeakHashMap<>();
    private static final Random RANDOM = new Random();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int RECEIVE_BUFFER = 1 << 20;

    private final String localId;
    /** All devices this one can reach, by endpoint id. */
    private final Map<String, InProcessConnectionsClient> clients;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String advertisingName;
    private String advertisingServiceId;
    private Strategy advertisingStrategy;
    private ConnectionLifecycleCallback advertisingCallback;

    private String discoveryServiceId;
    private Strategy discoveryStrategy;
    private EndpointDiscoveryCallback discoveryCallback;

    /** This device's side of each pending or established connection, by remote endpoint id. */
    private final Map<String, Half> links = new HashMap<>();

    private InProcessConnectionsClient(String localId, Map<String, InProcessConnectionsClient> clients) {
        this.localId = localId;
        this.clients = clients;
    }

    public static ConnectionsClient create(Context context) {
        Context application = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            Map<String, InProcessConnectionsClient> clients = REGISTRIES.get(application);
            if (clients == null) {
                clients = new HashMap<>();
                REGISTRIES.put(application, clients);
            }
            String id;
            do {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
                }
                id = sb.toString();
            } while (clients.containsKey(id));
            InProcessConnectionsClient client = new InProcessConnectionsClient(id, clients);
            clients.put(id, client);
            return client;
        }
    }

    @Override
    public Task<Void> startAdvertising(String name, String serviceId,
                                       ConnectionLifecycleCallback connectionLifecycleCallback,
                                       AdvertisingOptions options) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        synchronized (LOCK) {
            if (advertisingCallback != null) {
                fail(result, ConnectionsStatusCodes.STATUS_ALREADY_ADVERTISING);
                return result.getTask();
            }
            advertisingName = name;
            advertisingServiceId = serviceId;
            advertisingStrategy = options.getStrategy();
            advertisingCallback = connectionLifecycleCallback;
            for (InProcessConnectionsClient other : clients.values()) {
                if (other != this && other.discovers(serviceId, advertisingStrategy)) {
                    other.postFound(localId, name, serviceId);
                }
            }
            // The task is already complete before this method returns, while the library's task
            // completes only after the service answers.
            result.setResult(null);
        }
        return result.getTask();
    }

    @Override
    public void stopAdvertising() {
        synchronized (LOCK) {
            if (advertisingCallback == null) {
                return;
            }
            for (InProcessConnectionsClient other : clients.values()) {
                if (other != this && other.discovers(advertisingServiceId, advertisingStrategy)) {
                    other.postLost(localId);
                }
            }
            advertisingName = null;
            advertisingServiceId = null;
            advertisingStrategy = null;
            advertisingCallback = null;
        }
    }

    @Override
    public Task<Void> startDiscovery(String serviceId,
                                     EndpointDiscoveryCallback endpointDiscoveryCallback,
                                     DiscoveryOptions options) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        synchronized (LOCK) {
            if (discoveryCallback != null) {
                fail(result, ConnectionsStatusCodes.STATUS_ALREADY_DISCOVERING);
                return result.getTask();
            }
            discoveryServiceId = serviceId;
            discoveryStrategy = options.getStrategy();
            discoveryCallback = endpointDiscoveryCallback;
            for (InProcessConnectionsClient other : clients.values()) {
                if (other != this && other.advertises(serviceId, discoveryStrategy)) {
                    postFound(other.localId, other.advertisingName, serviceId);
                }
            }
            result.setResult(null);
        }
        return result.getTask();
    }

    @Override
    public void stopDiscovery() {
        synchronized (LOCK) {
            discoveryServiceId = null;
            discoveryStrategy = null;
            discoveryCallback = null;
        }
    }

    @Override
    public Task<Void> requestConnection(String name, String endpointId,
                                        ConnectionLifecycleCallback connectionLifecycleCallback) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        synchronized (LOCK) {
            InProcessConnectionsClient target = clients.get(endpointId);
            if (target == null || target == this || target.advertisingCallback == null) {
                fail(result, ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
                return result.getTask();
            }
            if (links.containsKey(endpointId)) {
                fail(result, ConnectionsStatusCodes.STATUS_ALREADY_CONNECTED_TO_ENDPOINT);
                return result.getTask();
            }
            Half mine = new Half(this, connectionLifecycleCallback);
            Half theirs = new Half(target, target.advertisingCallback);
            mine.peer = theirs;
            theirs.peer = mine;
            links.put(endpointId, mine);
            target.links.put(localId, theirs);

            ConnectionInfo toTarget = new ConnectionInfo(name);
            ConnectionInfo toSelf = new ConnectionInfo(target.advertisingName);
            ConnectionLifecycleCallback targetCallback = theirs.lifecycle;
            post(() -> targetCallback.onConnectionInitiated(localId, toTarget));
            post(() -> connectionLifecycleCallback.onConnectionInitiated(endpointId, toSelf));
            result.setResult(null);
        }
        return result.getTask();
    }

    @Override
    public Task<Void> acceptConnection(String endpointId, PayloadCallback payloadCallback) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        synchronized (LOCK) {
            Half mine = pendingLink(endpointId, result);
            if (mine == null) {
                return result.getTask();
            }
            mine.payloadCallback = payloadCallback;
            Half theirs = mine.peer;
            if (theirs.payloadCallback != null) {
                mine.connected = true;
                theirs.connected = true;
                postResult(mine, endpointId, ConnectionsStatusCodes.STATUS_OK);
                postResult(theirs, localId, ConnectionsStatusCodes.STATUS_OK);
            }
            result.setResult(null);
        }
        return result.getTask();
    }

    /** This device's side of a not yet connected link, or null once {@code result} has failed. */
    private Half pendingLink(String endpointId, TaskCompletionSource<Void> result) {
        Half mine = links.get(endpointId);
        if (mine == null) {
            fail(result, ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
        } else if (mine.connected) {
            fail(result, ConnectionsStatusCodes.STATUS_ALREADY_CONNECTED_TO_ENDPOINT);
            return null;
        }
        return mine;
    }

    @Override
    public Task<Void> rejectConnection(String endpointId) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        synchronized (LOCK) {
            Half mine = pendingLink(endpointId, result);
            if (mine == null) {
                return result.getTask();
            }
            links.remove(endpointId);
            mine.peer.owner.links.remove(localId);
            postResult(mine, endpointId, ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED);
            postResult(mine.peer, localId, ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED);
            result.setResult(null);
        }
        return result.getTask();
    }

    @Override
    public Task<Void> sendPayload(List<String> endpointIds, Payload payload) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        List<Half> senders = new ArrayList<>();
        List<PipedOutputStream> outputs = new ArrayList<>();
        synchronized (LOCK) {
            if (payload.getType() != Payload.Type.STREAM) {
                // Only stream payloads are carried by this stand-in.
                fail(result, ConnectionsStatusCodes.STATUS_ERROR);
                return result.getTask();
            }
            for (String id : endpointIds) {
                Half mine = links.get(id);
                if (mine == null || !mine.connected) {
                    fail(result, ConnectionsStatusCodes.STATUS_NOT_CONNECTED_TO_ENDPOINT);
                    return result.getTask();
                }
                senders.add(mine);
            }
            for (Half mine : senders) {
                PipedInputStream in = new PipedInputStream(RECEIVE_BUFFER);
                PipedOutputStream out;
                try {
                    out = new PipedOutputStream(in);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                outputs.add(out);
                Payload received = Payload.receivedStream(payload.getId(), in);
                PayloadCallback receiver = mine.peer.payloadCallback;
                post(() -> receiver.onPayloadReceived(localId, received));
            }
            result.setResult(null);
        }
        // Neither side ever receives onPayloadTransferUpdate for this transfer, not even at its
        // end or on failure, while the library reports progress, success and failure through it;
        // here a receiver learns of the end only when its stream ends.
        InputStream source = payload.asStream().asInputStream();
        Thread pump = new Thread(() -> pump(source, senders, outputs),
                "nearby-stand-in-stream-" + payload.getId());
        pump.setDaemon(true);
        pump.start();
        return result.getTask();
    }

    /** Copies the sent stream to every receiver until it ends or no receiver is left. */
    private static void pump(InputStream source, List<Half> senders, List<PipedOutputStream> outputs) {
        byte[] buffer = new byte[4096];
        boolean[] dead = new boolean[outputs.size()];
        int alive = outputs.size();
        try {
            int n;
            while (alive > 0 && (n = source.read(buffer)) != -1) {
                for (int i = 0; i < outputs.size(); i++) {
                    if (dead[i]) {
                        continue;
                    }
                    try {
                        if (!senders.get(i).connected) {
                            throw new IOException("Disconnected");
                        }
                        outputs.get(i).write(buffer, 0, n);
                        outputs.get(i).flush();
                    } catch (IOException e) {
                        dead[i] = true;
                        alive--;
                        closeQuietly(outputs.get(i));
                    }
                }
            }
        } catch (IOException e) {
            // The sender's stream failed; the receivers see the end of their streams.
        } finally {
            for (PipedOutputStream out : outputs) {
                closeQuietly(out);
            }
            try {
                source.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void closeQuietly(PipedOutputStream out) {
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void disconnectFromEndpoint(String endpointId) {
        synchronized (LOCK) {
            Half mine = links.remove(endpointId);
            if (mine == null) {
                return;
            }
            Half theirs = mine.peer;
            theirs.owner.links.remove(localId);
            boolean wasConnected = mine.connected;
            mine.connected = false;
            theirs.connected = false;
            if (wasConnected) {
                ConnectionLifecycleCallback callback = theirs.lifecycle;
                post(() -> callback.onDisconnected(localId));
            } else {
                postResult(theirs, localId, ConnectionsStatusCodes.STATUS_ERROR);
            }
        }
    }

    @Override
    public void stopAllEndpoints() {
        synchronized (LOCK) {
            stopAdvertising();
            stopDiscovery();
            for (String id : new ArrayList<>(links.keySet())) {
                disconnectFromEndpoint(id);
            }
        }
    }

    private boolean discovers(String serviceId, Strategy strategy) {
        return discoveryCallback != null && discoveryServiceId.equals(serviceId)
                && discoveryStrategy == strategy;
    }

    private boolean advertises(String serviceId, Strategy strategy) {
        return advertisingCallback != null && advertisingServiceId.equals(serviceId)
                && advertisingStrategy == strategy;
    }

    /** Reports a found endpoint unless this discovery has stopped before delivery. */
    private void postFound(String endpointId, String name, String serviceId) {
        EndpointDiscoveryCallback callback = discoveryCallback;
        DiscoveredEndpointInfo info = new DiscoveredEndpointInfo(serviceId, name);
        post(() -> {
            synchronized (LOCK) {
                if (discoveryCallback != callback) {
                    return;
                }
            }
            callback.onEndpointFound(endpointId, info);
        });
    }

    private void postLost(String endpointId) {
        EndpointDiscoveryCallback callback = discoveryCallback;
        post(() -> callback.onEndpointLost(endpointId));
    }

    private void postResult(Half half, String remoteId, int statusCode) {
        ConnectionLifecycleCallback callback = half.lifecycle;
        ConnectionResolution resolution = new ConnectionResolution(new Status(statusCode));
        post(() -> callback.onConnectionResult(remoteId, resolution));
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static void fail(TaskCompletionSource<Void> result, int statusCode) {
        result.setException(new ApiException(new Status(statusCode)));
    }

    /** One device's side of a connection. */
    private static final class Half {
        final InProcessConnectionsClient owner;
        final ConnectionLifecycleCallback lifecycle;
        PayloadCallback payloadCallback;
        Half peer;
        volatile boolean connected;

        Half(InProcessConnectionsClient owner, ConnectionLifecycleCallback lifecycle) {
            this.owner = owner;
            this.lifecycle = lifecycle;
        }
    }
}
