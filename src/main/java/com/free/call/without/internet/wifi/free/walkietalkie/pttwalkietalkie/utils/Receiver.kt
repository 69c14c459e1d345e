/*
 * Each Wi-Fi Direct broadcast is routed by its action. A state change sets the activity's enabled
 * flag and clears its data unless the radio is enabled. A peer change asks the manager for the
 * peer list, with the list fragment as the listener. A connection change asks for connection info,
 * with the details fragment as the listener, only while connected; otherwise it clears the data.
 * Both fragments must already be attached under R.id.fragment_list and R.id.fragment_detail,
 * because the casts throw on a missing fragment.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.ConnectionActivity
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.fragments.DeviceDetailsFragment
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.fragments.DeviceListFragment

/**
 * Hands the Wi-Fi Direct broadcasts that ConnectionActivity registers to the activity and its
 * list and details fragments.
 */
class Receiver(
    private val manager: WifiP2pManager,
    private val channel: WifiP2pManager.Channel,
    private val activity: ConnectionActivity
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val fragments = activity.supportFragmentManager
        when (intent.action) {
            WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION -> {
                // A missing extra gives -1, which is never ENABLED, so a broadcast without a state
                // counts as disabled and also clears the data.
                val state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1)
                activity.setIsWifiP2pEnabled(state == WifiP2pManager.WIFI_P2P_STATE_ENABLED)
                if (state != WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                    activity.resetData()
                }
            }
            // The list arrives later, through the fragment's PeerListListener callback, not as a
            // return value.
            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION ->
                manager.requestPeers(channel, fragments.findFragmentById(R.id.fragment_list) as DeviceListFragment)
            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                // An absent extra is null and takes the else branch, so it clears the data just as
                // a real disconnect does.
                val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiP2pManager.EXTRA_NETWORK_INFO)
                if (networkInfo != null && networkInfo.isConnected) {
                    manager.requestConnectionInfo(channel, fragments.findFragmentById(R.id.fragment_detail) as DeviceDetailsFragment)
                } else {
                    activity.resetData()
                }
            }
            WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION -> {
                val device = intent.getParcelableExtra<WifiP2pDevice>(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE)
                // A broadcast without a device extra changes nothing.
                if (device != null) {
                    (fragments.findFragmentById(R.id.fragment_list) as DeviceListFragment).updateThisDevice(device)
                }
            }
        }
    }
}
