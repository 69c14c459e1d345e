/*
 * Runs SingleModeActivity against LoopbackPeer, the other phone in these tests, which sends UDP
 * datagrams to the screen's ports and is polled for what was heard and released. setUp starts the
 * peer before each test, and tearDown stops it with the screen held in the field, so connect
 * stores every screen it builds. connect sends the peer's announcement before setup. The tests
 * then push voice and end messages and wait with until, because sockets and audio run on real
 * threads rather than only on the main looper.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.LoopbackPeer.MIC
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.LoopbackPeer.VOICE
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.LoopbackPeer.heard
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.LoopbackPeer.send
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.LoopbackPeer.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/** Job 8: one-to-one talk on 8000 (name), 8125 (voice) and 8222 (end), the test as the other phone. */
@RunWith(RobolectricTestRunner::class)
class SingleModeActivityTest {
    /**
     * Handed to LoopbackPeer.stop by tearDown; it stays null if a test fails before connect sets
     * it.
     */
    private var screen: SingleModeActivity? = null

    @Before
    fun setUp() = LoopbackPeer.start()

    @After
    fun tearDown() = LoopbackPeer.stop(screen)

    private fun text(a: SingleModeActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Builds the screen (its sockets bind on construction), lets the peer announce itself twice
     * (it does every tick) before onCreate starts discovery, and waits for the next tick, which
     * stops discovery and starts listening for voice and for the end message.
     */
    private fun connect(): SingleModeActivity {
        val c = Robolectric.buildActivity(SingleModeActivity::class.java)
        LoopbackPeer.hold(c.get())
        // An address and a name separated by a comma; the label later reads "Connected to: Peer".
        repeat(2) { send(8000, "127.0.0.2,Peer") }
        val a = c.setup().get().also { screen = it }
        until { text(a, R.id.receivedIpText) == "Connected to: Peer" }
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        return a
    }

    private fun touch(v: View, action: Int) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

    /** The session ends by opening Main (from a timer, a second later). */
    private fun backToMain(a: SingleModeActivity) {
        // Polls until the delayed start appears, then checks that it is MainActivity; peek leaves
        // the intent queued for the read that follows.
        until { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun peerNamedVoiceGoesBothWaysAndItsEndReturnsToMain() {
        val a = connect()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.transmittingTxtSingle).visibility)

        // 1600 VOICE bytes go to the voice port, and the test waits for heard(VOICE) before
        // touching the talk button.
        send(8125, ByteArray(1600) { VOICE })
        until { heard(VOICE) }

        // On loopback the broadcast comes back to the screen's own voice port, so the speaker
        // plays what the microphone gave.
        val talk = a.findViewById<View>(R.id.send)
        touch(talk, MotionEvent.ACTION_DOWN)
        // The label switches as soon as the press lands, before any audio flows.
        assertEquals("Transmitting", text(a, R.id.transmittingTxtSingle))
        until { heard(MIC) }
        touch(talk, MotionEvent.ACTION_UP)

        // "false" on the end port, from the peer's address, is the message that sends the screen
        // back to Main.
        send(8222, "false")
        backToMain(a)
    }

    @Test
    fun endingWhileTalkingAfterAQuickTapFreesMicrophoneAndSpeakers() {
        val a = connect()
        send(8125, ByteArray(1600) { VOICE })
        until { heard(VOICE) }
        // A quick tap: the receiver waiting for voice stays, and a second one starts beside it.
        val talk = a.findViewById<View>(R.id.send)
        touch(talk, MotionEvent.ACTION_DOWN)
        touch(talk, MotionEvent.ACTION_UP)
        // The real-time pause lets the first press's threads start. The played record is then
        // cleared, so MIC below must come from the second press.
        Thread.sleep(100)
        LoopbackPeer.played.clear()
        touch(talk, MotionEvent.ACTION_DOWN)
        until { heard(MIC) }
        send(8222, "false")
        backToMain(a)
        // Ending while the button is still down must release the microphone and speakers, not just
        // return to Main.
        until { LoopbackPeer.released() }
    }

    @Test
    fun endFromAnotherAddressIsIgnoredAndYesTellsThePeer() {
        val a = connect()
        send(8222, "false", "127.0.0.3")
        // Waits on the end task itself and then idles the looper, so anything it posted has run
        // before the asserts.
        a.endConnectionAsyncTask!!.get(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Connected to: Peer", text(a, R.id.receivedIpText))
        assertNull(shadowOf(a).peekNextStartedActivity())

        // Each phone listens on 8222 and one host has one such port: the peer takes it over.
        a.backgroundEndReceiveSocket!!.close()
        DatagramSocket(8222, InetAddress.getByName("127.0.0.1")).use { ear ->
            ear.soTimeout = 5000
            a.findViewById<View>(R.id.endConnectionBtn).performClick()
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.disconnectDialogBtnYes).performClick()
            val p = DatagramPacket(ByteArray(64), 64)
            ear.receive(p)
            assertEquals("false", String(p.data, 0, p.length))
        }
        backToMain(a)
    }
}
