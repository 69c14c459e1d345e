/*
 * Runs a push-to-talk group voice session over UDP on the local Wi-Fi network. The initializer
 * creates and binds all six multicast sockets when the activity object is constructed, before
 * onCreate runs. onCreate then takes a multicast lock and starts three activities in parallel: a
 * 100 ms discovery loop that sends "ip,userName" and collects peer names into the RecyclerView
 * list, an audio receive thread, and a thread that waits for an end packet. The talk button flips
 * the shared volatile sending flag to swap between the receive thread and a send thread that
 * streams microphone PCM as datagrams, while connection ("true" or "false") gates every sender.
 * Teardown closes the sockets, stops the threads and the connection objects held in
 * SplashActivity's companion, then returns to MainActivity.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.app.Dialog
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.disconnectCommunication
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.myClientTask
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.pathHandler
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.pathRunnable
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.serverSocket
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.socketServerThread
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.GroupAdapter
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.GroupModal
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.AdsManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import kotlinx.android.synthetic.main.activity_group_mode.*

import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Timer
import java.util.TimerTask

class GroupModeActivity : AppCompatActivity() {
    private var groupAdapter: GroupAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var groupModal: GroupModal? = null
    private var sharedPreferences: SharedPreferences? = null
    private var mWifi: NetworkInfo? = null
    private var wifiManager: WifiManager? = null
    private var multiCastLock: WifiManager.MulticastLock? = null
    /**
     * Tag for the lock made in startRepeatingTask; Android filters multicast Wi-Fi packets unless
     * a MulticastLock is held, so discovery and audio depend on it being acquired.
     */
    private var multiCastLockTag = "WalkieTalkie.MultiCastLock"
    /**
     * Group address that every socket joins in init and leaves during teardown; datagrams
     * themselves are addressed to SplashActivity.broadcastAddress, not to this group.
     */
    private var multiCastGroup = "224.0.0.1"
    /**
     * Intent action for every LocalBroadcastManager message sent from here: received audio text, a
     * peer's address, or the "false" end state.
     */
    private var broadCastAction = "action_broadcast"
    /**
     * Extra key shared by all three broadcasts; its value "status" is also what receivers must
     * look up.
     */
    var status = "status"
    /**
     * Audio port: receiveGroupChatSocket binds it and sendBroadcast addresses voice packets to it.
     */
    private var port = 7023
    /**
     * Discovery port: backgroundReceiveSocket binds it and groupConnectionSender sends
     * "ip,userName" to it each tick.
     */
    private var connectionPort = 7020
    /**
     * End-signal port: backgroundEndReceiveSocket listens here for the five-byte "false" packet
     * that sendBroadcast sends when connection is not "true".
     */
    private var endPort = 7050
    /**
     * Empty until the first foreign discovery packet arrives, then holds the most recent sender's
     * address; the empty test picks the first-peer path in groupConnectionReceiver and the
     * local-only teardown in the disconnect dialog.
     */
    private var receivedIpAddress = ""
    private var receivedUserName: String? = null
    private var groupModalArrayList: ArrayList<GroupModal> = ArrayList()
    private var timer: Timer? = null
    /**
     * Next free slot in elements; slot 0 is reserved for the first peer, so later peers start at
     * 1.
     */
    private var index = 1
    /**
     * Names already listed, used to skip duplicate discovery packets; it starts at 100 slots and
     * doubles when index reaches the end, e.g. index 100 grows it to 200.
     */
    private var elements = arrayOfNulls<String>(100)
    // Execution Threads
    private var endThread: Thread? = null
    /**
     * Replaced on every ACTION_DOWN and cleared on ACTION_UP, so it points only at the latest send
     * thread.
     */
    private var sendThread: Thread? = null
    /**
     * Replaced on every ACTION_UP and at start-up; an earlier receive thread can still be running
     * after this reference moves on.
     */
    private var receiveThread: Thread? = null

    // Handler variables
    private val endHandler = Handler()
    /**
     * Drives mHandlerTask, the 100 ms discovery tick.
     */
    private val mHandler = Handler()

    // Socket Variables
    private var receiveGroupChatSocket: MulticastSocket? = null
    /**
     * Unbound sender for discovery packets, created in init.
     */
    private var backgroundSendSocket: MulticastSocket? = null
    /**
     * Bound to the discovery port; every groupConnectionReceiver task blocks on it.
     */
    private var backgroundReceiveSocket: MulticastSocket? = null
    /**
     * Bound to the end-signal port; each endConnectionReceiver thread does one receive on it.
     */
    private var backgroundEndReceiveSocket: MulticastSocket? = null
    /**
     * Unbound sender for voice packets, used only by the send thread.
     */
    private var sendGroupChatSocket: MulticastSocket? = null
    /**
     * Unbound sender for the single "false" end packet.
     */
    private var sendEndGroupChatSocket: MulticastSocket? = null

    // Transmission state shared between threads
    @Volatile
    private var sending = false
    @Volatile
    private var connection: String? = "true"

    // Async Task variables
    private var groupAsyncSend: AsyncTask<Void?, Void?, Void?>? = null
    private var groupAsyncReceive: AsyncTask<Void?, Void?, Void?>? = null
    /**
     * The order is fixed by the dependencies: the sockets already exist from init, the adapter and
     * list must be ready before discovery adds to them, and startRepeatingTask must acquire the
     * lock before the first discovery tick sends. The audio receiver and the end listener then
     * start on their own threads.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while the session is open, so the talk button stays usable without
        // unlocking.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_group_mode)
        // Banners load only when AdsManager.isAppInstalledFromPlay returns true.
        if (AdsManager.isAppInstalledFromPlay(this)){
            loadAdMobAdSimple()
            loadAdMobMediated()
        }
        sharedPreferences = getSharedPreferences(SplashActivity.SHARED_PREFS, MODE_PRIVATE)
        mWifi =
            (applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).getNetworkInfo(
                ConnectivityManager.TYPE_WIFI
            )
        wifiManager =
            applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        groupRecyclerView.layoutManager = layoutManager
        // The adapter holds the same ArrayList that groupConnectionReceiver appends to, so appends
        // become visible after notifyDataSetChanged.
        groupAdapter = GroupAdapter(groupModalArrayList, applicationContext)
        groupRecyclerView.adapter = groupAdapter
        // Publishes the same list object to SplashActivity; endConnectionReceiver reads its size
        // from there to decide between full teardown and a rediscovery.
        SplashActivity.groupModalArrayList = groupModalArrayList
        // Returning true claims the gesture, so ACTION_UP or ACTION_CANCEL still reaches this
        // listener. sending is set before the other thread is interrupted because both loops test
        // the flag, not the interrupt status.
        groupSend.setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    sending = false
                    if (sendThread != null) {
                        if (!sendThread!!.isInterrupted) {
                            sendThread!!.interrupt()
                            sendThread = null
                        }
                    }
                    // Starts a new receive thread after sending is false, so its loop condition
                    // holds from the first pass.
                    receiveBroadcast()
                    transmittingTxtGroup.text = "Receiving"
                }
                MotionEvent.ACTION_DOWN -> {
                    transmittingTxtGroup.text="Transmitting"
                    sending = true
                    if (receiveThread != null) {
                        if (!receiveThread!!.isInterrupted) {
                            receiveThread!!.interrupt()
                            receiveThread = null
                        }
                    }
                    // A new send thread is started on each press; it streams audio only while
                    // connection is "true".
                    sendBroadcast()
                }
            }
            true
        })
        // Acquires the multicast lock and runs the first discovery tick synchronously; later ticks
        // come from mHandler.
        startRepeatingTask()
        receiveBroadcast()
        // Starts the first end listener directly; endHandlerTask is only scheduled later, after a
        // non-owner rejoin.
        endConnectionReceiver()
    }

    /**
     * Branches on connection: "true" records and sends audio until sending turns false, and any
     * other non-null value sends one "false" packet to the end port. A null connection makes the
     * thread exit at once.
     */
    private fun sendBroadcast() {
        sendThread = Thread {
            if (connection != null) {
                if (connection == "true") {
                    var audioRecorder: AudioRecord? = null
                    try {
                        // The recorder's internal buffer is ten times the platform minimum, e.g. a
                        // 1280-byte minimum gives 12800 bytes, while each read takes only BUF_SIZE
                        // bytes.
                        val minBufferSize = 10 * AudioRecord.getMinBufferSize(
                            SplashActivity.SAMPLE_RATE,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT
                        )
                        audioRecorder = AudioRecord(
                            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                            SplashActivity.SAMPLE_RATE,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            minBufferSize
                        )
                        // Broadcast must be enabled because packets go to
                        // SplashActivity.broadcastAddress.
                        sendGroupChatSocket!!.broadcast = true
                        val buffer = ByteArray(SplashActivity.BUF_SIZE)
                        while (sending) {
                            if (audioRecorder.state == AudioRecord.STATE_INITIALIZED) {
                                audioRecorder.startRecording()
                                // read() blocks until audio is available and returns the byte
                                // count or a negative error code; only positive counts are sent.
                                val bufferReadResult = audioRecorder.read(buffer, 0, buffer.size)
                                if (bufferReadResult > 0) {
                                    // The length is bufferReadResult, so a short read sends only
                                    // the bytes filled and never stale bytes from the reused
                                    // buffer.
                                    val packetOut = DatagramPacket(
                                        buffer,
                                        bufferReadResult,
                                        InetAddress.getByName(SplashActivity.broadcastAddress),
                                        port
                                    )
                                    // Blocks on the network from the send thread; an IOException
                                    // ends streaming for this press and falls through to the
                                    // finally.
                                    sendGroupChatSocket!!.send(packetOut)
                                    Log.i("sending", "sending packets....")
                                }
                            }
                        }
                    } catch (t: IOException) {
                        Log.e("Ex", "IOException: " + t.message)
                    } finally {
                        // Also after a failed send, so the microphone is never left held.
                        if (audioRecorder?.state == AudioRecord.STATE_INITIALIZED) {
                            audioRecorder.stop()
                            audioRecorder.release()
                        }
                    }
                } else {
                    try {
                        // The end packet also goes to the broadcast address, so every device's end
                        // listener on this network can receive it.
                        sendEndGroupChatSocket!!.broadcast = true
                        // toByteArray uses UTF-8, so "false" is exactly 5 bytes, matching the
                        // length passed to the packet.
                        val falseData = "false".toByteArray()
                        val falseSend = DatagramPacket(
                            falseData,
                            5,
                            InetAddress.getByName(SplashActivity.broadcastAddress),
                            endPort
                        )
                        // Sent once with no retry; when it is lost, peers do not learn of the
                        // disconnect.
                        sendEndGroupChatSocket!!.send(falseSend)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Set before start(); the thread is created fresh on each call, so this applies to that
        // thread only.
        sendThread!!.priority = Thread.MAX_PRIORITY
        sendThread!!.start()
    }

    /**
     * Plays voice datagrams from other hosts through a streaming AudioTrack and forwards each
     * payload as text over LocalBroadcastManager. The thread runs until sending turns true or the
     * socket is closed or set to null.
     */
    private fun receiveBroadcast() {
        receiveThread = Thread {
            // Each receive thread owns its track: an earlier thread still blocked in receive()
            // keeps and releases its own.
            var track: AudioTrack? = null
            try {
                // The track uses BUF_SIZE for its buffer, the same size as each datagram buffer,
                // and stays uninitialized if the platform rejects the parameters; later state
                // checks cover that case.
                track = AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    SplashActivity.SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    SplashActivity.BUF_SIZE,
                    AudioTrack.MODE_STREAM
                )
                val receiveData = ByteArray(SplashActivity.BUF_SIZE)
                // One packet object is reused for every receive to avoid allocating per datagram.
                val receivePacket = DatagramPacket(receiveData, receiveData.size)
                // receive() blocks and is not woken by interrupt(), so after ACTION_DOWN this loop
                // exits only once another datagram arrives or the socket is closed or dropped.
                while (!sending && receiveGroupChatSocket != null) {
                    if (receiveGroupChatSocket != null) {
                        receiveGroupChatSocket!!.receive(receivePacket)
                        Log.i("sending", "receiving packets....")
                        // Broadcast packets also reach the sender, so datagrams whose source
                        // equals this device's own address are dropped; ipAddress rescans the
                        // interfaces on every packet.
                        if (receivePacket.address.hostAddress != ipAddress) {
                            if (track!!.state == AudioTrack.STATE_INITIALIZED) {
                                // Playback starts lazily on the first foreign packet and then
                                // stays running until the finally block.
                                if (track!!.playState != AudioTrack.PLAYSTATE_PLAYING) {

                                    track!!.play()
                                }
                                // Writes only receivePacket.length bytes, so a shorter datagram
                                // does not replay the tail of an earlier one.
                                track!!.write(receivePacket.data, 0, receivePacket.length)
                            }
                            Log.e("**", "Packet received from: " + receivePacket.address.hostAddress)
                            // Decodes the whole receive buffer rather than only the received
                            // length, and trim removes leading and trailing characters at or below
                            // space.
                            var data = receivePacket.data.toString(Charsets.UTF_8)
                            data = data.trim { it <= ' ' }
                            val broadcastIntent =
                                Intent(broadCastAction).putExtra(status, data)
                            LocalBroadcastManager.getInstance(applicationContext)
                                .sendBroadcast(broadcastIntent)
                        }
                    }
                }
            } catch (x: IOException) {
                Log.e("**", "Oops" + x.message)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } finally {
                // Released whether or not it ever played, and also when teardown closed the socket.
                if (track != null) {
                    if (track!!.state == AudioTrack.STATE_INITIALIZED) {
                        if (track!!.playState == AudioTrack.PLAYSTATE_PLAYING) {
                            track!!.stop()
                            track!!.flush()
                        }
                        track!!.release()
                    }
                }
            }
        }

        receiveThread!!.priority = Thread.MAX_PRIORITY
        receiveThread!!.start()
    }

    private val ipAddress: String
        get() {
            var ipAddr = ""
            try {
                val enumNetworkInterfaces = NetworkInterface
                    .getNetworkInterfaces()
                while (enumNetworkInterfaces.hasMoreElements()) {
                    val networkInterface = enumNetworkInterfaces
                        .nextElement()
                    val enumInetAddress = networkInterface
                        .inetAddresses
                    while (enumInetAddress.hasMoreElements()) {
                        val inetAddress = enumInetAddress
                            .nextElement()
                        if (inetAddress.isSiteLocalAddress) {
                            ipAddr = inetAddress.hostAddress
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
                ipAddr += "Something Wrong! refresh your connection $e\n"
            }
            return ipAddr
        }

    /**
     * Sends one discovery datagram per call, built from this device's address and the stored user
     * name, to the discovery port through the broadcast address. A tick calls this every 100 ms
     * while connection is "true".
     */
    fun groupConnectionSender() {
        groupAsyncSend = object : AsyncTask<Void?, Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                if (connection != null) {
                    if (connection == "true") {
                        try {
                            val userName = if (sharedPreferences!!.contains(SplashActivity.USER_NAME))
                                "${sharedPreferences!!.getString(SplashActivity.USER_NAME, "")}" else ""
                            val ipAndUserName = "$ipAddress,$userName"
                            val data = ipAndUserName.toByteArray()
                            val packetOut = DatagramPacket(
                                data,
                                data.size,
                                InetAddress.getByName(SplashActivity.broadcastAddress),
                                connectionPort
                            )
                            // A send failure is only logged; the next tick tries again.
                            backgroundSendSocket!!.send(packetOut)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                return null
            }
        }.also { it.execute() }
    }

    /**
     * Each task does a single blocking receive on the discovery port, records a new peer name, and
     * reveals the talk controls. A new task is started every tick, so receives are attempted
     * repeatedly rather than in one long loop.
     */
    fun groupConnectionReceiver() {
        groupAsyncReceive =
            object : AsyncTask<Void?, Void?, Void?>() {
                override fun doInBackground(vararg params: Void?): Void? {
                    if (connection != null) {
                        if (connection == "true") {
                            try {
                                // Broadcast is enabled so discovery packets sent to the broadcast
                                // address are accepted.
                                backgroundReceiveSocket!!.broadcast = true
                                Log.i("Listen", "Looking to connect")
                                val buf = ByteArray(SplashActivity.BUFFER)
                                val receivePacket = DatagramPacket(buf, buf.size)
                                backgroundReceiveSocket!!.receive(receivePacket)
                                // Drops this device's own discovery packet, which loops back
                                // because it was broadcast.
                                if (receivePacket.address.hostAddress != ipAddress) {
                                    Log.i("con", receivePacket.address.hostAddress)
                                    // First-peer path, taken while receivedIpAddress is empty: the
                                    // name goes into elements[0] with no duplicate check, because
                                    // no name has been recorded yet.
                                    if (receivedIpAddress == "") {
                                        receivedIpAddress = receivePacket.address.hostAddress
                                        receivedUserName = String(receivePacket.data, 0, receivePacket.length, Charsets.UTF_8)
                                        receivedUserName = receivedUserName?.substring(receivedUserName!!.indexOf(',') + 1)
                                        elements[0] = receivedUserName
                                        receivedUserName?.let { GroupModal(it) }?.also { groupModal = it }
                                        // The list is mutated only on the UI thread, where the
                                        // adapter reads it; this add is posted before the
                                        // notifyDataSetChanged below, so it runs first.
                                        groupModal!!.let { runOnUiThread { groupModalArrayList.add(it) } }
                                    } else {
                                        // Overwritten with every later sender, so it tracks the
                                        // latest peer rather than the first one.
                                        receivedIpAddress = receivePacket.address.hostAddress
                                        receivedUserName = String(receivePacket.data, 0, receivePacket.length, Charsets.UTF_8)
                                        receivedUserName = receivedUserName?.substring(receivedUserName!!.indexOf(',') + 1)
                                        // Duplicates are detected by name, not address: two peers
                                        // using the same name appear once, and a peer that changes
                                        // its name appears again.
                                        if (elements.contains(receivedUserName)) {
                                            Log.i("same", "Ip exists")
                                        } else {
                                            // Grows the array before writing, e.g. at index 100
                                            // the copy holds 200 slots with the new ones null.
                                            if (index >= elements.size) {
                                                elements = elements.copyOf(elements.size * 2)
                                            }
                                            elements[index] = receivedUserName
                                            receivedUserName?.let { GroupModal(it) }?.also { groupModal = it }
                                            groupModal!!.let { runOnUiThread { groupModalArrayList.add(it) } }
                                            index++
                                        }
                                    }
                                    // Announces the sender's address under the status key to local
                                    // receivers.
                                    val broadcastIntent =
                                        Intent(broadCastAction).putExtra(this@GroupModeActivity.status, receivedIpAddress)
                                    LocalBroadcastManager.getInstance(applicationContext)
                                        .sendBroadcast(broadcastIntent)
                                }
                                // Runs after any discovery packet, including this device's own
                                // echo, so the controls can appear before a peer is listed.
                                runOnUiThread {
                                    connectingGroupTxt.visibility = View.INVISIBLE
                                    groupSend.visibility = View.VISIBLE
                                    groupRecyclerView.visibility = View.VISIBLE
                                    transmittingTxtGroup.visibility = View.VISIBLE
                                    groupAdapter!!.notifyDataSetChanged()
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    return null
                }
            }
        groupAsyncReceive!!.execute()
    }

    /**
     * Reposts itself before launching work, so each run schedules the next 100 ms later and one
     * sender plus one receiver task start per tick until removeCallbacks is called.
     */
    private val mHandlerTask: Runnable = object : Runnable {
        override fun run() {
            mHandler.postDelayed(this, 100)
            groupConnectionSender()
            groupConnectionReceiver()
        }
    }

    /**
     * Full teardown, run on the UI thread: it stops discovery ticks, releases the lock, closes
     * discovery, audio and end sockets, stops the threads, then stops the companion-held
     * connection pieces from SplashActivity. It finishes by starting MainActivity. The discovery
     * sockets close only when both task references are set, which holds once a tick has run.
     */
    private fun stopRepeatingTask() {
        mHandler.removeCallbacks(mHandlerTask)
        multiCastLock?.let { if (it.isHeld) it.release() }
        if (groupAsyncSend != null) {
            if (groupAsyncReceive != null) {
                // cancel(true) interrupts the task threads, but a DatagramSocket receive is not
                // woken by interrupts; the close below makes it throw SocketException, which the
                // task's IOException handler catches.
                groupAsyncSend!!.cancel(true)
                groupAsyncReceive!!.cancel(true)
                if (backgroundSendSocket != null) {
                    if (!backgroundSendSocket!!.isClosed) {
                        try {
                            // The group is left before close; a failure skips the disconnect and
                            // close in the same try but still logs the stop.
                            backgroundSendSocket!!.leaveGroup(
                                InetAddress.getByName(
                                    multiCastGroup
                                )
                            )
                            backgroundSendSocket!!.disconnect()
                            backgroundSendSocket!!.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        Log.i("con", "send socket stopped")
                    }
                }
                if (backgroundReceiveSocket != null) {
                    if (!backgroundReceiveSocket!!.isClosed) {
                        try {
                            backgroundReceiveSocket!!.leaveGroup(
                                InetAddress.getByName(
                                    multiCastGroup
                                )
                            )
                            backgroundReceiveSocket!!.close()
                            // Nulled so later teardown paths find no socket to close again.
                            backgroundReceiveSocket = null
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        Log.i("con", "receive socket stopped")
                    }
                }
                Log.i("con", "received ip timer stopped")
            }
        }
        if (sendGroupChatSocket != null) {
            if (!sendGroupChatSocket!!.isClosed) {
                try {
                    // Closing the audio send socket makes a running send thread's next send throw,
                    // ending its loop through the catch.
                    sendGroupChatSocket!!.leaveGroup(InetAddress.getByName(multiCastGroup))
                    sendGroupChatSocket!!.disconnect()
                    sendGroupChatSocket!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        if (sendThread != null) {
            if (!sendThread!!.isInterrupted) {
                sendThread!!.interrupt()
                sendThread = null
            }
        }
        // Closing this socket wakes a receive thread blocked in receive(); nulling it also fails
        // that thread's loop condition.
        if (receiveGroupChatSocket != null) {
            if (!receiveGroupChatSocket!!.isClosed) {
                try {
                    receiveGroupChatSocket!!.leaveGroup(InetAddress.getByName(multiCastGroup))
                    receiveGroupChatSocket!!.close()
                    receiveGroupChatSocket = null
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        if (receiveThread != null) {
            if (!receiveThread!!.isInterrupted) {
                receiveThread!!.interrupt()
                receiveThread = null
            }
        }
        if (sendEndGroupChatSocket != null) {
            if (!sendEndGroupChatSocket!!.isClosed) {
                try {
                    sendEndGroupChatSocket!!.leaveGroup(InetAddress.getByName(multiCastGroup))
                    sendEndGroupChatSocket!!.disconnect()
                    sendEndGroupChatSocket!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Stops endHandlerTask ticks, which exist only after a non-owner rejoin.
        endHandler.removeCallbacks(endHandlerTask)
        if (endThread != null) {
            if (!endThread!!.isInterrupted) {
                endThread!!.interrupt()
                endThread = null
            }
        }
        if (backgroundEndReceiveSocket != null) {
            if (!backgroundEndReceiveSocket!!.isClosed) {
                try {
                    backgroundEndReceiveSocket!!.leaveGroup(InetAddress.getByName(multiCastGroup))
                    backgroundEndReceiveSocket!!.close()
                    backgroundEndReceiveSocket = null
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Shared connection state owned by SplashActivity is stopped here as well, not only the
        // sockets created by this activity.
        disconnectCommunication()
        pathHandler.removeCallbacks(pathRunnable)
        if (socketServerThread != null) {
            if (!socketServerThread!!.isInterrupted) {
                socketServerThread!!.interrupt()
                socketServerThread = null
            }
        }
        if (myClientTask != null) {
            myClientTask!!.cancel(true)
        }
        if (serverSocket != null) {
            try {
                serverSocket!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val intent = Intent(applicationContext, MainActivity::class.java)
        // CLEAR_TOP removes activities above an existing MainActivity in the stack, and NEW_TASK
        // is also required when this runs outside an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Creates a new lock each call and overwrites the field; with reference counting, every
     * acquire needs its own release, so the non-owner rejoin path releases the old lock before
     * calling this.
     */
    private fun startRepeatingTask() {
        multiCastLock = wifiManager!!.createMulticastLock(multiCastLockTag)
        multiCastLock!!.setReferenceCounted(true)
        multiCastLock!!.acquire()
        // Runs the first tick on the calling thread; that run posts every later tick to mHandler.
        mHandlerTask.run()
    }

    /**
     * Each tick starts a fresh end-listener thread once the previous one has ended. It only runs
     * after a non-owner rejoins discovery.
     */
    private var endHandlerTask: Runnable = object : Runnable {
        override fun run() {
            // Reposts first; isAlive != true also covers a null endThread, so a new listener
            // starts whenever none is running.
            endHandler.postDelayed(this, 100)
            if (endThread?.isAlive != true) {
                endConnectionReceiver()
            }
        }
    }

    /**
     * Starts a one-shot thread that waits for a single datagram on the end port. Only an exact
     * "false" payload acts: connection becomes "false", listeners are notified, and the UI thread
     * either tears everything down or, on a non-owner with other peers, clears the list and
     * restarts discovery. Any other payload ends the thread with no action.
     */
    fun endConnectionReceiver() {
        endThread = Thread {
            try {
                Log.i("end", "looking for false")
                backgroundEndReceiveSocket!!.broadcast = true
                val buffer = ByteArray(SplashActivity.BUFFER)
                val receivePacket = DatagramPacket(buffer, buffer.size)
                backgroundEndReceiveSocket!!.receive(receivePacket)
                // Decoded using the received length, so the comparison below sees exactly "false"
                // with no trailing buffer bytes.
                val data = String(receivePacket.data, 0, receivePacket.length, Charsets.UTF_8)

                if (data == "false") {
                    // Setting connection first stops the discovery tasks and switches
                    // sendBroadcast to end-packet mode before the UI thread acts.
                    connection = data
                    val broadcastIntent = Intent(broadCastAction).putExtra(status, "$connection")
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
                    // The teardown and Handler calls below happen on the UI thread.
                    runOnUiThread {
                        // The packet came from this device, i.e. its own disconnect from the
                        // dialog, so the session ends fully.
                        if (receivePacket.address.hostAddress == ipAddress) {
                            stopRepeatingTask()
                        } else {
                            // Another device left: discovery stops before deciding whether to
                            // rejoin.
                            mHandler.removeCallbacks(mHandlerTask)
                            if (groupAsyncSend != null) {
                                if (groupAsyncReceive != null) {
                                    groupAsyncSend!!.cancel(true)
                                    groupAsyncReceive!!.cancel(true)
                                }
                            }

                            // With exactly one listed entry, nobody else remains known, so the
                            // session ends.
                            if (SplashActivity.groupModalArrayList!!.size == 1) {
                                stopRepeatingTask()
                            } else {
                                // Only a device that is not group owner rejoins; the owner tears
                                // down.
                                if (!SplashActivity.info!!.isGroupOwner) {
                                    // The names seen so far go too, so returning peers are listed
                                    // again.
                                    groupModalArrayList.clear()
                                    elements.fill(null)
                                    index = 1
                                    groupAdapter!!.notifyDataSetChanged()
                                    // Releases the current lock before startRepeatingTask makes
                                    // and acquires a new one, keeping the reference count
                                    // balanced.
                                    multiCastLock!!.release()
                                    // Restored before restarting, so the discovery tasks and
                                    // sendBroadcast work normally again.
                                    connection = "true"
                                    // The restart only happens while endThread is set and not
                                    // interrupted; it is cleared first so endHandlerTask sees no
                                    // live listener and starts a new one.
                                    if (endThread != null) {
                                        if (!endThread!!.isInterrupted) {
                                            endThread!!.interrupt()
                                            endThread = null
                                            startRepeatingTask()
                                            // Cleared so the next peer heard takes the first-peer
                                            // path and fills elements[0] again.
                                            receivedIpAddress = ""
                                            endHandlerTask.run()
                                        }
                                    }
                                } else {
                                    stopRepeatingTask()
                                }
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        endThread!!.priority = Thread.MAX_PRIORITY
        endThread!!.start()
    }

    /**
     * Back does not finish the activity; the dialog decides how the session ends.
     */
    override fun onBackPressed() {
        showDisconnectDialog()
    }

    /**
     * Yes picks one of two exits. With no peer recorded it closes everything locally and opens
     * MainActivity after 1.5 s. Otherwise it sets connection to "false" and sends the end packet,
     * and teardown waits for that packet to come back to this device's end listener from its own
     * address.
     */
    private fun showDisconnectDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_disconnect)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back dismisses the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        val btnYes = dialog.findViewById<Button>(R.id.disconnectDialogBtnYes)
        val btnNo = dialog.findViewById<Button>(R.id.disconnectDialogBtnNo)
        btnYes.setOnClickListener {
            dialog.dismiss()
            // An empty receivedIpAddress means no foreign discovery packet was ever recorded, so
            // there is nobody to notify.
            if (receivedIpAddress == "") {
                Log.e("**", "onBackPressed : received ip = \" \"")
                mHandler.removeCallbacks(mHandlerTask)
                if (groupAsyncSend != null) {
                    if (groupAsyncReceive != null) {
                        groupAsyncSend!!.cancel(true)
                        groupAsyncReceive!!.cancel(true)
                        if (backgroundSendSocket != null) {
                            if (!backgroundSendSocket!!.isClosed) {
                                try {
                                    // A leaveGroup failure is caught here, so disconnect and close
                                    // below still run.
                                    backgroundSendSocket!!.leaveGroup(
                                        InetAddress.getByName(
                                            multiCastGroup
                                        )
                                    )
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                backgroundSendSocket!!.disconnect()
                                backgroundSendSocket!!.close()
                                Log.i("con", "send socket stopped")
                            }
                        }
                        if (backgroundReceiveSocket != null) {
                            if (!backgroundReceiveSocket!!.isClosed) {
                                try {
                                    backgroundReceiveSocket!!.leaveGroup(
                                        InetAddress.getByName(
                                            multiCastGroup
                                        )
                                    )
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                backgroundReceiveSocket!!.disconnect()
                                backgroundReceiveSocket!!.close()
                                Log.i("con", "receive socket stopped")
                            }
                        }
                        // Closing these wakes threads blocked in receive(), which then end through
                        // their IOException handlers.
                        receiveGroupChatSocket?.close()
                        backgroundEndReceiveSocket?.close()
                        multiCastLock?.let { if (it.isHeld) it.release() }
                        pathHandler.removeCallbacks(pathRunnable)
                        if (socketServerThread != null) {
                            if (!socketServerThread!!.isInterrupted) {
                                socketServerThread!!.interrupt()
                                socketServerThread = null
                            }
                        }
                        if (myClientTask != null) {
                            myClientTask!!.cancel(true)
                        }
                        if (serverSocket != null) {
                            try {
                                serverSocket!!.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        disconnectCommunication()
                        // Kept in a field so onDestroy can cancel the pending navigation; the
                        // progress bar covers the 1500 ms wait.
                        timer = Timer()
                        runOnUiThread { progressBarGroup.visibility = View.VISIBLE }
                        timer!!.schedule(object : TimerTask() {
                            override fun run() {
                                val intent =
                                        Intent(applicationContext, MainActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                // Runs on the Timer's thread, so it depends on NEW_TASK because it
                                // is not started from the UI thread.
                                startActivity(intent)
                            }
                        }, 1500)
                    }
                }
            } else {
                Log.e("**", "onBackPressed : received ip = has ip running in else")
                // Makes the discovery tasks stop sending and switches sendBroadcast to end-packet
                // mode.
                connection = "false"
                sendBroadcast()
            }
        }
        btnNo.setOnClickListener { dialog.dismiss() }
        AdsManager.isAppInstalledFromPlay(this)
        dialog.show()
    }

    /**
     * Cancels a pending navigation Timer if one was made, purges its cancelled tasks, and stops
     * SplashActivity's shared connection before the activity is destroyed.
     */
    override fun onDestroy() {
        if (timer != null) {
            progressBarGroup.visibility = View.GONE
            timer!!.cancel()
            timer!!.purge()
        }
        disconnectCommunication()
        super.onDestroy()
    }
    /**
     * Builds a banner in the top container, sized by AdsManager for this screen, and loads it; the
     * listener only logs.
     */
    private fun loadAdMobAdSimple() {
        val adsContainer = findViewById<LinearLayout>(R.id.groupModeTopBannerAds)
        val mAdView = AdView(this)
        mAdView.adUnitId = resources.getString(R.string.admob_banner)
        adsContainer.addView(mAdView)
        val adsMobBannerAdsSize: AdSize = AdsManager.getAdsMobBannerAdsSize(this)
        mAdView.adSize = adsMobBannerAdsSize
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                Log.d(ContentValues.TAG, "onAdLoaded Splash: " + adError.code)
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdOpened")
            }

            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdClicked")
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdCloses")
            }
        }
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    /**
     * Same as the top banner but placed in the bottom container, with the same ad unit id.
     */
    private fun loadAdMobMediated() {
        val adsContainer = findViewById<LinearLayout>(R.id.groupMediaBottomBannerAds)
        val mAdView = AdView(this)
        mAdView.adUnitId = resources.getString(R.string.admob_banner)
        adsContainer.addView(mAdView)
        val adsMobBannerAdsSize: AdSize = AdsManager.getAdsMobBannerAdsSize(this)
        mAdView.adSize = adsMobBannerAdsSize
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                Log.d(ContentValues.TAG, "onAdLoaded Splash: " + adError.code)
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdOpened")
            }

            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdClicked")
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdCloses")
            }
        }
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    /**
     * Runs during construction, before onCreate. Each socket has its own try, so one failure is
     * logged and leaves only that field null or unjoined while the others are still created.
     * Receivers bind the audio, discovery and end ports, and senders get ephemeral ports.
     */
    init {
        try {
            receiveGroupChatSocket = MulticastSocket(port)
            receiveGroupChatSocket!!.joinGroup(InetAddress.getByName(multiCastGroup))
            // Broadcast is enabled here so the audio receiver accepts packets sent to the
            // broadcast address.
            receiveGroupChatSocket!!.broadcast = true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            backgroundSendSocket = MulticastSocket()
            backgroundSendSocket?.joinGroup(InetAddress.getByName(multiCastGroup))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            backgroundReceiveSocket = MulticastSocket(connectionPort)
            backgroundReceiveSocket!!.joinGroup(InetAddress.getByName(multiCastGroup))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            backgroundEndReceiveSocket = MulticastSocket(endPort)
            backgroundEndReceiveSocket!!.joinGroup(InetAddress.getByName(multiCastGroup))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            sendGroupChatSocket = MulticastSocket()
            sendGroupChatSocket!!.joinGroup(InetAddress.getByName(multiCastGroup))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            sendEndGroupChatSocket = MulticastSocket()
            sendEndGroupChatSocket!!.joinGroup(InetAddress.getByName(multiCastGroup))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
