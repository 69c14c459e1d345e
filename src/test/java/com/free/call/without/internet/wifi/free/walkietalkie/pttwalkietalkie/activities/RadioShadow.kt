/*
 * Answers WifiP2pManager calls at once with success: no radio is involved, and every listener call
 * is posted to the main looper. So a listener runs only when a test idles that looper, never
 * inside the call itself. The companion holds the peer list handed to requestPeers and counts
 * discoverPeers calls. Both are shared by every shadow instance, and nothing here resets them.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager
import android.net.wifi.p2p.WifiP2pManager.ActionListener
import android.net.wifi.p2p.WifiP2pManager.Channel
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiP2pManager

/** The Wi-Fi Direct radio for tests: the calls Robolectric's shadow lacks, answered on the main looper. */
@Implements(WifiP2pManager::class)
class RadioShadow : ShadowWifiP2pManager() {
    @Implementation
    protected fun discoverPeers(c: Channel?, l: ActionListener?) { scans++; ok(l) }

    @Implementation
    protected fun requestPeers(c: Channel?, l: WifiP2pManager.PeerListListener) {
        // peers is read when the post runs, not when requestPeers is called, so a list assigned
        // before idling is the one listeners get.
        Handler(Looper.getMainLooper()).post { l.onPeersAvailable(peers) }
    }

    @Implementation
    protected fun cancelConnect(c: Channel?, l: ActionListener?) = ok(l)

    @Implementation
    protected fun clearLocalServices(c: Channel?, l: ActionListener?) = ok(l)

    @Implementation
    protected fun clearServiceRequests(c: Channel?, l: ActionListener?) = ok(l)

    private fun ok(l: ActionListener?) { Handler(Looper.getMainLooper()).post { l?.onSuccess() } }

    companion object {
        var peers = WifiP2pDeviceList()
        var scans = 0
    }
}
