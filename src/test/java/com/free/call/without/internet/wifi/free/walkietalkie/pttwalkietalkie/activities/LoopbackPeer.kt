/*
 * Shared, process-wide helpers hold the state of the other phone for the talk-screen tests. The
 * order of calls is start() first, then hold() on a screen, then the sends and until() waits, and
 * stop() last. start() clears the recorded audio and installs the speaker listener and the
 * microphone source. stop() closes every recorded socket and removes the speaker listener.
 * released(), closed() and running() let tests check that a screen let go of its speaker,
 * microphone, sockets and threads.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.media.AudioRecord
import android.media.AudioTrack
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The other phone for the Wi-Fi Direct talk screens, on loopback only: it sends datagrams from
 * 127.0.0.x to the screen at 127.0.0.1, feeds the microphone with MIC bytes and keeps what the
 * speaker plays.
 */
object LoopbackPeer {
    const val PEER = "127.0.0.2"
    /**
     * The two fill bytes differ, so a chunk shows whether it came from the peer's voice or from
     * the microphone.
     */
    const val VOICE: Byte = 0x11
    const val MIC: Byte = 0x22
    /**
     * A copy-on-write list lets the thread that writes to the AudioTrack add chunks while the test
     * thread reads them.
     */
    val played = CopyOnWriteArrayList<ByteArray>()
    /** The speakers that played and the microphones that were read. */
    private val tracks = CopyOnWriteArraySet<AudioTrack>()
    private val recorders = CopyOnWriteArraySet<AudioRecord>()
    private val speaker = ShadowAudioTrack.OnAudioDataWrittenListener { t, data, _ -> tracks.add(t); played.add(data) }
    /**
     * A plain list is enough because only the test thread calls hold, stop and closed.
     */
    private val held = ArrayList<DatagramSocket>()

    /** Points the screens at loopback, saves the name as UserActivity does, hooks mic and speaker. */
    fun start() {
        SplashActivity.broadcastAddress = "127.0.0.1"
        // commit() writes synchronously, so the name is stored before the screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREFS", 0).edit()
            .putString("USER_NAME", "Me").commit()
        played.clear()
        tracks.clear()
        recorders.clear()
        ShadowAudioTrack.addAudioDataListener(speaker)
        // Each AudioRecord created from now on is recorded, and its reads return MIC bytes.
        ShadowAudioRecord.setSourceProvider { r ->
            recorders.add(r)
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(b: ByteArray, off: Int, size: Int, blocking: Boolean): Int {
                    runCatching { Thread.sleep(20) } // a real read is not cut short by interrupt()
                    b.fill(MIC, off, off + size)
                    return size
                }
            }
        }
    }

    /** True once every speaker and microphone used so far is released. */
    fun released() = recorders.all { it.state == AudioRecord.STATE_UNINITIALIZED } &&
        tracks.all { it.state == AudioTrack.STATE_UNINITIALIZED }

    /**
     * This is true once any AudioRecord has been created, whether or not it has been read yet.
     */
    fun recording() = recorders.isNotEmpty()

    /** True when every socket the screen held is closed. */
    fun closed() = held.all { it.isClosed }

    /** How many live threads are running [method] of [screen]'s class. */
    fun running(screen: Any, method: String) = Thread.getAllStackTraces().values.count { stack ->
        stack.any { it.className == screen.javaClass.name && it.methodName.startsWith(method) }
    }

    /** Remembers the sockets a screen holds now (its teardown may drop them unclosed). */
    fun hold(screen: Any) {
        // Only fields declared on the screen's own class are scanned, including those whose type
        // is a DatagramSocket subclass. Null fields are skipped, and a socket found twice is
        // simply closed twice.
        held += screen.javaClass.declaredFields.filter { DatagramSocket::class.java.isAssignableFrom(it.type) }
            .mapNotNull { it.isAccessible = true; it.get(screen) as DatagramSocket? }
    }

    /** Closes them all: blocked workers end and the fixed ports are free for the next test. */
    fun stop(screen: Any?) {
        screen?.let { hold(it) }
        // Closing a socket makes a worker blocked in receive() fail, which ends that worker.
        held.forEach { it.close() }
        held.clear()
        ShadowAudioTrack.removeAudioDataListener(speaker)
        SplashActivity.info = null
        // Clearing these statics keeps one test's group info and list from carrying into the next.
        SplashActivity.groupModalArrayList = null
    }

    fun send(port: Int, data: ByteArray, from: String = PEER) =
        DatagramSocket(0, InetAddress.getByName(from)).use {
            it.send(DatagramPacket(data, data.size, InetAddress.getByName("127.0.0.1"), port))
        }

    fun send(port: Int, text: String, from: String = PEER) = send(port, text.toByteArray(), from)

    /** True once the speaker has played a chunk made only of [b]. */
    fun heard(b: Byte) = played.any { c -> c.isNotEmpty() && c.all { it == b } }

    /** Runs the main thread's posted work until [done] holds, for at most 5 s. */
    fun until(done: () -> Boolean) {
        // The deadline is 5 s, written in nanoseconds.
        val end = System.nanoTime() + 5_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // done() is checked after every idle, including the last one before the deadline.
            // After that, check() throws IllegalStateException with "timed out".
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
