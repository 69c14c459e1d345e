/*
 * Robolectric tests drive ConnectionActivity through clicks and Wi-Fi Direct broadcasts, and play
 * the other phone over loopback sockets. RadioShadow, registered in @Config, answers
 * WifiP2pManager calls: it serves the peers held in its static list and counts scans. All tests
 * share the companion fields of SplashActivity and RadioShadow. setUp resets them before each
 * test, and tearDown stops the owner's server so that port 8080 can be bound again. The owner flow
 * always runs in this order: connectAsOwner brings the server up, a client sends its mode, and the
 * main clock advances 2 s so the delayed screen change runs.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.fragments.DeviceDetailsFragment.MyClientTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.Socket
import java.util.concurrent.TimeUnit

/**
 * Registering RadioShadow here makes every WifiP2pManager call in these tests reach it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RadioShadow::class])
class ConnectionActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        // These statics outlive a single test, so each test starts from the same values: loopback
        // as the address, no pending mode, and group mode.
        SplashActivity.broadcastAddress = "127.0.0.1"
        SplashActivity.isGoingTo = ""
        SplashActivity.isSingle = false
        // With an empty list and a zeroed counter, each assertion on the scan count sees only the
        // scans of its own test.
        RadioShadow.peers = WifiP2pDeviceList()
        RadioShadow.scans = 0
        SplashActivity.serverSocket = null
    }

    @After
    fun tearDown() {
        // This removes the pending path task so it cannot run while a later test is active.
        SplashActivity.pathHandler.removeCallbacks(SplashActivity.pathRunnable)
        val t = SplashActivity.socketServerThread
        val end = System.currentTimeMillis() + 5000
        // Closing the socket ends a blocked accept, and the join waits 50 ms at a time. The static
        // is read again on each pass, so a socket set after the first close is closed too. The 5 s
        // deadline keeps a stuck server thread from hanging the suite.
        while ((t?.isAlive == true || SplashActivity.serverSocket?.isClosed == false) && System.currentTimeMillis() < end) {
            SplashActivity.serverSocket?.close()
            t?.join(50)
        }
        // Nulling these lets the next connectAsOwner wait for a fresh socket instead of finding an
        // old one.
        SplashActivity.serverSocket = null
        SplashActivity.socketServerThread = null
        SplashActivity.info = null
    }

    /**
     * Broadcasts and posted work run on the paused main looper only when it is idled, so every
     * send is followed by idle().
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun connectionChanged(a: ConnectionActivity, state: NetworkInfo.State) {
        // The detailed state is the one with the same name, for example CONNECTED maps to
        // DetailedState.CONNECTED. Only CONNECTED makes isConnected true, which sends Receiver to
        // requestConnectionInfo; DISCONNECTED sends it to resetData.
        val net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name), ConnectivityManager.TYPE_WIFI, 0, true, state)
        a.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, net))
        idle()
    }

    /** The radio reports a formed group with this device as owner at 127.0.0.1; the owner's server comes up. */
    private fun connectAsOwner(a: ConnectionActivity) {
        val info = WifiP2pInfo()
        info.groupFormed = true
        info.isGroupOwner = true
        info.groupOwnerAddress = InetAddress.getByName("127.0.0.1")
        // The info is placed on the shadow of the shared manager before the broadcast, because
        // handling that broadcast asks the same manager for connection info.
        Shadow.extract<RadioShadow>(SplashActivity.manager).setConnectionInfo(SplashActivity.channel, info)
        connectionChanged(a, NetworkInfo.State.CONNECTED)
        val end = System.currentTimeMillis() + 5000
        // isClosed != false is true both while the socket is null and once it is closed, so the
        // loop waits for an open server. After 5 s it just returns, and a later step fails
        // instead.
        while (SplashActivity.serverSocket?.isClosed != false && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun groupButtonPeerAndConnectionOpenGroupMode() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btnGroupMode).performClick()
        val toConnection = shadowOf(main).nextStartedActivity
        assertEquals(ConnectionActivity::class.java.name, toConnection.component!!.className)
        // Building from the intent MainActivity sent keeps its extras on the new screen.
        val a = Robolectric.buildActivity(ConnectionActivity::class.java, toConnection).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okBtnInfoDialog).performClick()
        idle()
        // Pressing OK in the info dialog leads to exactly one scan.
        assertEquals(1, RadioShadow.scans)

        val peer = WifiP2pDevice()
        peer.deviceName = "Peer phone"
        peer.deviceAddress = "02:00:00:00:00:01"
        RadioShadow.peers = WifiP2pDeviceList(arrayListOf(peer))
        a.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION))
        idle()
        val list = a.findViewById<ListView>(android.R.id.list)
        // getView builds the row directly, so the check does not depend on the ListView having
        // laid out children.
        val row = list.adapter.getView(0, null, list)
        assertEquals("Peer phone", row.findViewById<TextView>(R.id.txtModalDeviceName).text.toString())
        list.performItemClick(row, 0, 0)
        a.findViewById<View>(R.id.btn_connect).performClick()
        idle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btn_disconnect).visibility)

        connectAsOwner(a)
        // The client task connects to the owner's server on 8080 and sends "group". get() waits up
        // to 5 s for the exchange to finish.
        val peerTask = MyClientTask("127.0.0.1", 8080, "group").execute()
        peerTask.get(5, TimeUnit.SECONDS)
        assertEquals("group", SplashActivity.isGoingTo)
        // Advancing the clock by 2 s runs the delayed start of the group screen; the leaving test
        // shows that nothing starts if the screen goes away before then.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        assertEquals(GroupModeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun singlePeerAgainstGroupOwnerShowsWrongModeDialogWhoseOkReturnsToMain() {
        val a = Robolectric.buildActivity(ConnectionActivity::class.java).setup().get()
        connectAsOwner(a)
        // A raw socket acts as a peer in single mode. The owner answers with its own mode,
        // "group", because setUp left isSingle false. The two modes differ, so the wrong-mode
        // dialog appears.
        Socket("127.0.0.1", 8080).use {
            // writeUTF and readUTF both use a length-prefixed form, so each side must read with
            // the matching call.
            DataOutputStream(it.getOutputStream()).writeUTF("single")
            assertEquals("group", DataInputStream(it.getInputStream()).readUTF())
        }
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.okBtnWrongActivityDialog).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun neverShowAgainIsSavedAndSkipsTheInfoDialogNextTime() {
        val first = Robolectric.buildActivity(ConnectionActivity::class.java).setup()
        val info = ShadowDialog.getLatestDialog()
        // The box is ticked before OK, so that click is what stores the choice.
        info.findViewById<CheckBox>(R.id.neverShowAgainText).isChecked = true
        info.findViewById<View>(R.id.okBtnInfoDialog).performClick()
        // The first screen is destroyed before the second is built, so only one screen handles
        // broadcasts and dialogs.
        first.pause().stop().destroy()
        Robolectric.buildActivity(ConnectionActivity::class.java).setup()
        // The second screen adds no dialog, so only one has ever been shown. Its scan still
        // happens, which brings the count to 2.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(2, RadioShadow.scans)
    }

    @Test
    fun thisDeviceNameShowsAndALostConnectionClearsPeersAndDetails() {
        val a = Robolectric.buildActivity(ConnectionActivity::class.java).setup().get()
        val me = WifiP2pDevice()
        me.deviceName = "My phone"
        a.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, me))
        // A device with default fields still makes one row, because only the count is checked.
        RadioShadow.peers = WifiP2pDeviceList(arrayListOf(WifiP2pDevice()))
        a.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION))
        idle()
        assertEquals("My phone", a.findViewById<TextView>(R.id.txtYourDeviceName).text.toString())
        val list = a.findViewById<ListView>(android.R.id.list)
        assertEquals(1, list.adapter.count)

        // A DISCONNECTED state makes Receiver call resetData, which empties the list and hides the
        // details view.
        connectionChanged(a, NetworkInfo.State.DISCONNECTED)
        assertEquals(0, list.adapter.count)
        assertEquals(View.GONE, a.supportFragmentManager.findFragmentById(R.id.fragment_detail)!!.requireView().visibility)
    }

    @Test
    fun leavingWithinTwoSecondsOfTheModeAnswerStartsNothingAndClosesTheServer() {
        // With isSingle true, the client's "single" matches the owner's mode, so the only thing
        // that keeps the single screen from starting is the early destroy.
        SplashActivity.isSingle = true
        val c = Robolectric.buildActivity(ConnectionActivity::class.java).setup()
        connectAsOwner(c.get())
        MyClientTask("127.0.0.1", 8080, "single").execute().get(5, TimeUnit.SECONDS)
        c.pause().stop().destroy()
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        // Nothing starts because the screen was destroyed before the 2 s delay ran out.
        assertNull(shadowOf(c.get()).nextStartedActivity)
        assertTrue(SplashActivity.serverSocket!!.isClosed)
    }

    @Test
    fun aLostChannelIsReplacedByTheNewOne() {
        val a = Robolectric.buildActivity(ConnectionActivity::class.java).setup().get()
        val lost = SplashActivity.channel
        a.onChannelDisconnected()
        // assertNotSame compares identity, so an equal but new channel object passes.
        assertNotSame(lost, SplashActivity.channel)
    }
}
