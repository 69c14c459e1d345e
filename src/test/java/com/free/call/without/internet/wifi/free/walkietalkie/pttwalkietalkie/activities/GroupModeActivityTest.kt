/*
 * Robolectric tests run GroupModeActivity against LoopbackPeer. Datagrams sent from 127.0.0.x to
 * fixed ports act as the other phones, and the audio shadows supply microphone bytes and record
 * what the speaker plays. A screen is opened only through open(), which records the sockets it
 * holds so that tearDown can close them and free the fixed ports. Work from the screen's threads
 * reaches the list only when the main looper runs, so every wait loops through until(). Checks on
 * the list read it through names(), which binds rows from the adapter itself.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pInfo
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.LoopbackPeer.MIC
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.LoopbackPeer.VOICE
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.LoopbackPeer.heard
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.LoopbackPeer.send
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.LoopbackPeer.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.DatagramPacket
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.util.concurrent.TimeUnit

/** Job 7: group talk on 7020 (names), 7023 (voice) and 7050 (leave), the test as the other phone. */
@RunWith(RobolectricTestRunner::class)
class GroupModeActivityTest {
    /**
     * The screen is kept so that tearDown can pass it to stop, which collects sockets the screen
     * opened after open().
     */
    private var screen: GroupModeActivity? = null

    @Before
    fun setUp() {
        // start() must run before the screen is built: the screen reads the address and the saved
        // name, and the audio hooks must be in place before any recorder or track is created.
        LoopbackPeer.start()
        // As the handshake leaves it on the group owner.
        SplashActivity.info = WifiP2pInfo().apply { isGroupOwner = true }
    }

    @After
    fun tearDown() = LoopbackPeer.stop(screen)

    private fun open(): GroupModeActivity {
        val c = Robolectric.buildActivity(GroupModeActivity::class.java)
        // Sockets held straight after construction are recorded here; stop collects again after
        // setup, so sockets from both stages get closed.
        LoopbackPeer.hold(c.get())
        return c.setup().get().also { screen = it }
    }

    /** The names in the rows that the list's own adapter binds. */
    private fun names(a: GroupModeActivity): List<String> {
        val list = a.findViewById<RecyclerView>(R.id.groupRecyclerView)
        val rows = list.adapter!!
        return (0 until rows.itemCount).map {
            // Each row is created and bound directly, so the names do not depend on the
            // RecyclerView having laid out any children.
            val row = rows.createViewHolder(list, rows.getItemViewType(it))
            rows.bindViewHolder(row, it)
            row.itemView.findViewById<TextView>(R.id.groupReceivedIpTxt).text.toString()
        }
    }

    /** The peer announces itself every tick, as the screen does, until its row shows. */
    private fun meet(a: GroupModeActivity, name: String, from: String = LoopbackPeer.PEER) = until {
        send(7020, "$from,$name", from)
        // Each tick advances the main clock by 100 ms, so the screen's timed work runs between
        // announcements.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        name in names(a)
    }

    private fun touch(a: GroupModeActivity, action: Int) =
        a.findViewById<View>(R.id.groupSend).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

    @Test
    fun peerIsListedVoiceGoesBothWaysAndItsLeaveEndsTheSession() {
        val a = open()
        meet(a, "Peer")

        // heard() needs a chunk made only of VOICE bytes, so this shows the 1600 bytes reached the
        // speaker unchanged.
        send(7023, ByteArray(1600) { VOICE })
        until { heard(VOICE) }

        // The other phone's ear on the voice port: a bound address outranks the screen's wildcard.
        MulticastSocket(InetSocketAddress("127.0.0.1", 7023)).use { ear ->
            ear.soTimeout = 5000
            touch(a, MotionEvent.ACTION_DOWN)
            val p = DatagramPacket(ByteArray(2000), 2000)
            // receive() blocks for up to the 5000 ms timeout and then throws, which fails the test
            // if nothing is sent.
            ear.receive(p)
            touch(a, MotionEvent.ACTION_UP)
            // The talk button sends one 1600-byte datagram filled only with MIC bytes, so the
            // microphone data goes out unchanged.
            assertEquals(1600, p.length)
            assertTrue(p.data.take(p.length).all { it == MIC })
        }

        // Clearing what was played means the next check only passes for playback after talking
        // stopped, so it shows the screen listens again after ACTION_UP.
        LoopbackPeer.played.clear()
        send(7023, ByteArray(1600) { VOICE })
        until { heard(VOICE) }

        // The owner tears the group down when a peer leaves, and lets go of ports, speaker and lock.
        send(7050, "false")
        // peek does not consume the intent, so the next line can still take it and check it.
        until { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(LoopbackPeer.closed())
        until { LoopbackPeer.released() }
        // The lock is read by reflection from the private field multiCastLock, so renaming that
        // field breaks this check.
        val lock = GroupModeActivity::class.java.getDeclaredField("multiCastLock").apply { isAccessible = true }
        assertFalse((lock.get(a) as WifiManager.MulticastLock).isHeld)
    }

    @Test
    fun aPeerLeavingWhileTheUserTalksFreesTheMicrophone() {
        val a = open()
        meet(a, "Peer")
        touch(a, MotionEvent.ACTION_DOWN)
        // recording() turns true as soon as an AudioRecord exists, so the leave arrives while the
        // microphone is in use.
        until { LoopbackPeer.recording() }
        send(7050, "false")
        until { LoopbackPeer.released() }
    }

    @Test
    fun aNonOwnerWhosePeerLeftListsReturningPeersAgainWithOneLeaveListener() {
        // A default WifiP2pInfo has isGroupOwner false, so this screen takes the non-owner path.
        SplashActivity.info = WifiP2pInfo()
        val a = open()
        meet(a, "Peer")
        meet(a, "Other", "127.0.0.3")
        // The list empties on the main thread (later announcements may refill it at once).
        var emptied = false
        val rows = a.findViewById<RecyclerView>(R.id.groupRecyclerView).adapter!!
        rows.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // The flag stays true once any change leaves zero rows, because a later announcement
            // can refill the list before until checks it.
            override fun onChanged() { emptied = emptied || rows.itemCount == 0 }
        })
        send(7050, "false", "127.0.0.3")
        until { emptied }
        // Ten ticks of the leave listener's task, each of which used to start another listener.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        // Exactly one live thread is running the leave listener after ten ticks.
        until { LoopbackPeer.running(a, "endConnectionReceiver") == 1 }
        // Both peers must be listed again, which shows that announcements are still handled after
        // the leave.
        meet(a, "Peer")
        meet(a, "Other", "127.0.0.3")
    }

    @Test
    fun aRepeatedNameIsListedOnce() {
        val a = open()
        meet(a, "Peer")
        // The repeat is sent once and not waited on; the next line's wait covers it.
        send(7020, "127.0.0.2,Peer")
        // Datagrams are read in order: once Other shows, the repeat before it has been read too.
        meet(a, "Other", "127.0.0.3")
        assertEquals(1, names(a).count { it == "Peer" })
    }
}
