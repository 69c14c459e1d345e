/*
 * Shows the names of the Wi-Fi Direct peers from the latest peer list and passes a tapped peer to
 * the host activity, which must implement DeviceActionListener. The host drives it:
 * onPeersAvailable replaces the list, onInitiateDiscovery empties it, and updateThisDevice records
 * this device and shows its name in the activity's layout. The adapter wraps the peers list
 * itself, so every change is followed by notifyDataSetChanged.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.fragments

import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.ListFragment
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding.ItemDevicesBinding

/**
 * Lists the Wi-Fi Direct peers found by discovery; a tap hands the peer to the host's details.
 */
class DeviceListFragment : ListFragment(), WifiP2pManager.PeerListListener {

    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    private val peers = ArrayList<WifiP2pDevice>()

    /** This device, as the last WIFI_P2P_THIS_DEVICE_CHANGED broadcast described it. */
    var device: WifiP2pDevice? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_device_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listAdapter = object : ArrayAdapter<WifiP2pDevice>(requireContext(), R.layout.item_devices, peers) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // A recycled row is rebound rather than inflated again.
                val row = convertView?.let { ItemDevicesBinding.bind(it) }
                    ?: ItemDevicesBinding.inflate(LayoutInflater.from(context), parent, false)
                row.txtModalDeviceName.text = peers[position].deviceName
                return row.root
            }
        }
    }

    /**
     * The cast throws if the host is not a DeviceActionListener or the fragment is detached.
     */
    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        (activity as DeviceActionListener).showDetails(peers[position])
    }

    override fun onPeersAvailable(peerList: WifiP2pDeviceList) {
        peers.clear()
        // Replaces rather than merges, so peers missing from the latest list disappear from the
        // screen.
        peers.addAll(peerList.deviceList)
        (listAdapter as ArrayAdapter<*>?)?.notifyDataSetChanged()
    }

    fun clearPeers() {
        peers.clear()
        (listAdapter as ArrayAdapter<*>?)?.notifyDataSetChanged()
    }

    /** A new discovery starts: the peers of an earlier one are dropped. */
    fun onInitiateDiscovery() {
        clearPeers()
    }

    fun updateThisDevice(device: WifiP2pDevice) {
        this.device = device
        // Both lookups allow null, so a call while detached, or before the view exists, only
        // stores the device.
        activity?.findViewById<TextView>(R.id.txtYourDeviceName)?.text = device.deviceName
    }

    /** What the host activity does for the list and details fragments. */
    interface DeviceActionListener {
        fun showDetails(device: WifiP2pDevice)
        fun cancelDisconnect()
        fun connect(config: WifiP2pConfig)
        fun disconnect()
    }
}
