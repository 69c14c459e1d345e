/*
 * Drives SingleActivity end to end under Robolectric, with several activity instances in one
 * process acting as separate phones, each given its own saved name just before it is built.
 * Helpers set the GPS, Wi-Fi and Bluetooth state, click search, read the listed peer names and
 * check the incoming-request dialog; twoSearching brings Alice and Bob to the point where Bob is
 * asked. Discovery, requests and results arrive through posted callbacks, so each test idles the
 * main looper after every action. It then asserts on views, dialogs and started intents; the audio
 * test also reads private fields by reflection.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.constatnt.MySHaredPreferncesClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FifoPipeShadow::class])
class SingleActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val location = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Granted together before searching; the search test answers only perms[0], the location one.
     */
    private val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO)

    /**
     * Sets the three switches the search flow checks, in the order it asks about them: the GPS
     * provider, Wi-Fi and the default Bluetooth adapter.
     */
    private fun setReady(gps: Boolean, wifiOn: Boolean, bluetooth: Boolean) {
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        wifi.isWifiEnabled = wifiOn
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth)
    }

    /** SingleActivity reads the saved name in onCreate, so each device gets its own. */
    private fun device(name: String): SingleActivity {
        MySHaredPreferncesClass(app).setDeviceNameValue(name)
        return Robolectric.buildActivity(SingleActivity::class.java).setup().get()
    }

    /**
     * Runs main-looper tasks due within the next 100 ms of looper time; anything posted with a
     * longer delay stays queued.
     */
    private fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    private fun search(d: SingleActivity) = d.findViewById<View>(R.id.btnSearching).performClick()
    /**
     * Reads the RecyclerView's attached child views, not its adapter, so it sees only rows that
     * have been laid out.
     */
    private fun rows(d: SingleActivity) = d.findViewById<RecyclerView>(R.id.mainRecyclerView).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }
    }
    private fun names(d: SingleActivity) = rows(d).map { it.findViewById<TextView>(R.id.wifiNameTextView).text.toString() }
    private fun paired(d: SingleActivity) = d.findViewById<View>(R.id.mainPairedDevicesLayout1).visibility == View.VISIBLE
    /**
     * The newest dialog must be showing and must name the sender; it is returned so callers can
     * confirm or cancel it. If any other dialog opened after the request, the text check fails.
     */
    private fun requestFrom(name: String) = ShadowDialog.getLatestDialog().also {
        assertTrue(it.isShowing)
        assertEquals("'$name' wants to connect with you.",
            it.findViewById<TextView>(R.id.connectionRequestTextView).text.toString())
    }

    /**
     * With both permissions granted and everything switched on, search goes straight to discovery,
     * and each device must list only the other. Alice then taps Bob's row, so when this returns,
     * the latest dialog is the one asking about Alice.
     */
    private fun twoSearching(): Pair<SingleActivity, SingleActivity> {
        shadowOf(app).grantPermissions(*perms)
        setReady(gps = true, wifiOn = true, bluetooth = true)
        val a = device("Alice")
        val b = device("Bob")
        search(a)
        search(b)
        idle()
        assertEquals(listOf("Bob"), names(a))
        assertEquals(listOf("Alice"), names(b))
        rows(a)[0].performClick()
        idle()
        return a to b
    }

    /**
     * Down and event times are both now, and the point (1,1) lies inside the view; each call
     * builds a new event.
     */
    private fun touch(v: View, action: Int) =
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))

    @Test
    fun twoDevicesFindEachOtherConnectAndStreamMicrophoneAudio() {
        val (a, b) = twoSearching()
        // Confirming pairs both sides, and Bob's paired-name field then shows the requester.
        requestFrom("Alice").findViewById<View>(R.id.connectionConfirmBtn).performClick()
        idle()
        assertTrue(paired(a) && paired(b))
        assertEquals("Alice", b.findViewById<TextView>(R.id.pairedDeviceNameTextView).text.toString())

        // made counts the bytes produced. Byte i holds i*7 cut to 8 bits: for example, byte 40 is
        // 280, which becomes 24 as a byte.
        val made = AtomicInteger()
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                // The 5 ms pause paces the fake microphone, so the 300 ms hold yields a steady
                // series of reads rather than a tight loop.
                Thread.sleep(5)
                for (i in 0 until size) data[offset + i] = (made.getAndIncrement() * 7).toByte()
                return size
            }
        })
        val played = ByteArrayOutputStream()
        // Appends and the final read both lock played, because the listener may run off the test
        // thread.
        val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> synchronized(played) { played.write(data) } }
        ShadowAudioTrack.addAudioDataListener(listener)
        // mAudioPlayer is private, so it is read by reflection on Bob's side: non-null after the
        // press, null once the stream has ended.
        val player = SingleActivity::class.java.getDeclaredField("mAudioPlayer").apply { isAccessible = true }
        try {
            val send = a.findViewById<View>(R.id.sendImageView)
            touch(send, MotionEvent.ACTION_DOWN)
            idle()
            assertTrue(player.get(b) != null)
            // This is wall-clock time, not looper time, so threads outside the looper get to move
            // audio while the button is held.
            Thread.sleep(300)
            touch(send, MotionEvent.ACTION_UP)
            // The player clears itself on the main thread once the stream has ended.
            val deadline = System.currentTimeMillis() + 10_000
            while (player.get(b) != null && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                idle()
            }
            assertTrue(player.get(b) == null)
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener)
        }
        val got = synchronized(played) { played.toByteArray() }
        // More than 1000 bytes rules out passing on an almost empty stream. The exact compare then
        // requires every produced byte to have been played, in order, with nothing lost or added.
        assertTrue(got.size > 1000)
        assertArrayEquals(ByteArray(made.get()) { (it * 7).toByte() }, got)

        // Ending on one side reaches the other, which shows its own disconnect alert.
        a.findViewById<View>(R.id.endConnectionBtn).performClick()
        // The latest dialog here is Alice's own confirmation; its yes button ends the session and
        // finishes her activity.
        val alert = ShadowDialog.getLatestDialog()
        alert.findViewById<View>(R.id.disconnectDialogBtnYes).performClick()
        idle()
        assertTrue(a.isFinishing)
        // After idling, a newer dialog from the other side must be showing, with its own yes
        // button.
        val other = ShadowDialog.getLatestDialog()
        assertTrue(other !== alert && other.isShowing && other.findViewById<View>(R.id.disconnectDialogBtnYes) != null)
    }

    @Test
    fun rejectedRequestLeavesBothUnpairedAndCanBeAskedAgain() {
        val (a, b) = twoSearching()
        val request = requestFrom("Alice")
        // Cancelling must close the dialog without pairing either side.
        request.findViewById<View>(R.id.connectionCancelBtn).performClick()
        idle()
        assertFalse(request.isShowing)
        assertFalse(paired(a) || paired(b))
        // Tapping the same row again must raise a fresh request, so the refusal leaves nothing
        // blocking.
        rows(a)[0].performClick()
        idle()
        requestFrom("Alice")
    }

    @Test
    fun afterOwnRequestFailsTheNextIncomingRequestIsStillAsked() {
        shadowOf(app).grantPermissions(*perms)
        setReady(gps = true, wifiOn = true, bluetooth = true)
        val a = device("Alice")
        MySHaredPreferncesClass(app).setDeviceNameValue("Bob")
        // Bob is built here rather than through device(), so the controller stays at hand for
        // destroying him.
        val bob = Robolectric.buildActivity(SingleActivity::class.java).setup()
        search(a)
        search(bob.get())
        idle()
        // Bob leaves before Alice taps him, so her request fails.
        bob.pause().stop().destroy()
        rows(a)[0].performClick()
        idle()
        // Carol searches after Alice's request has failed; tapping her only row must still raise a
        // dialog, on Alice's side, that names Carol.
        val c = device("Carol")
        search(c)
        idle()
        rows(c)[0].performClick()
        idle()
        requestFrom("Carol")
        // The dialog is left unanswered, so neither Alice nor Carol is paired.
        assertFalse(paired(a) || paired(c))
    }

    @Test
    fun grantingTheMicrophoneAfterTheButtonIsReleasedStartsNoRecording() {
        val a = twoSearching().first
        requestFrom("Alice").findViewById<View>(R.id.connectionConfirmBtn).performClick()
        idle()
        // The microphone is denied after pairing, so the press and release happen without it and
        // the app shows its own ask dialog.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val send = a.findViewById<View>(R.id.sendImageView)
        touch(send, MotionEvent.ACTION_DOWN)
        touch(send, MotionEvent.ACTION_UP)
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_allow).performClick()
        assertEquals(727, shadowOf(a).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The grant arrives only after ACTION_UP, so Alice's private mRecorder field must still be
        // null.
        a.onRequestPermissionsResult(727, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertNull(SingleActivity::class.java.getDeclaredField("mRecorder").apply { isAccessible = true }.get(a))
    }

    @Test
    fun searchAsksForTheFirstMissingItemAndSearchesOnReturn() {
        // With everything off and no permissions, the first search asks through the app's dialog,
        // and allowing starts a request with code 5772.
        setReady(gps = false, wifiOn = false, bluetooth = false)
        val a = device("Alice")
        search(a)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_allow).performClick()
        assertEquals(5772, shadowOf(a).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(*perms)
        // Answering the location permission leads straight to the location settings screen, which
        // is started for a result.
        a.onRequestPermissionsResult(5772, arrayOf(perms[0]), intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(a).nextStartedActivityForResult.let {
            assertEquals(7586, it.requestCode)
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, it.intent.action)
        }

        // With GPS on, the next missing item is Wi-Fi, offered in an AlertDialog whose positive
        // button turns it on.
        setReady(gps = true, wifiOn = false, bluetooth = false)
        search(a)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(wifi.isWifiEnabled)

        // Bluetooth comes last: search starts the system enable prompt and waits for its result.
        search(a)
        val prompt = shadowOf(a).nextStartedActivityForResult
        assertEquals(7286, prompt.requestCode)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.action)
        setReady(gps = true, wifiOn = true, bluetooth = true)
        val b = device("Bob")
        search(b)
        idle()
        // Bob, already searching, sees nobody while Alice waits on the prompt. RESULT_OK makes her
        // search, after which each device lists the other.
        assertEquals(listOf<String>(), names(b))
        shadowOf(a).receiveResult(prompt.intent, android.app.Activity.RESULT_OK, null)
        idle()
        assertEquals(listOf("Alice"), names(b))
        assertEquals(listOf("Bob"), names(a))
    }
}
