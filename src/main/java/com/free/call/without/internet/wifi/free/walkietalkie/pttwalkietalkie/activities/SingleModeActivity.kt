/*
 * Runs a one-to-one push-to-talk session over UDP broadcast on the local network. Once per
 * interval, until a peer answers, it broadcasts "<ip>,<name>" on CONNECTION_PORT and waits for the
 * same message from another address. The first reply from another device sets receivedIpAddress
 * and connectionStatus "true", stops discovery, starts playback and starts polling for an end
 * message. While the send button is held, a thread records microphone PCM and broadcasts it on
 * PORT. On release, a thread plays packets that arrive on PORT from any address except this
 * device's. Either side ends the session by broadcasting "false" on CONNECTION_END_PORT, which
 * leads to socket teardown and, a second later, a launch of MainActivity.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.AdsManager
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.MyAdsMobNativeAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Timer
import java.util.TimerTask

import kotlin.text.Charsets

class SingleModeActivity : AppCompatActivity() {
    var manager: WifiP2pManager? = null
    var channel: WifiP2pManager.Channel? = null
    var mWifi: NetworkInfo? = null
    var myUserName: String? = null
    /**
     * Written on the UI thread and read in the loop condition of both audio threads. Volatile
     * makes a change visible to those threads without locking.
     */
    @Volatile
    var sending = false
    var sendThread: Thread? = null
    var receiveThread: Thread? = null
    var connectingText: TextView? = null
    /**
     * Delay in milliseconds between discovery rounds and between end-message polls. At 1000 there
     * is one of each per second.
     */
    var interval = 1000
    /**
     * Action of every local intent this activity sends. The payload text travels under the STATUS
     * extra.
     */
    private var broadCastAction = "action_broadcast"
    /**
     * Null until a peer is found, then "true" (set on the UI thread), then "false" when ending.
     * "false" is set either by the disconnect dialog or from the peer's end message. sendBroadcast
     * branches on it: null only logs, "true" streams audio, and any other value sends the end
     * message.
     */
    @Volatile
    var connectionStatus: String? = null
    var sharedPreferences: SharedPreferences? = null
    /**
     * Each discovery tick replaces these, so only the latest sender and receiver tasks can be
     * cancelled.
     */
    var connectionSenderTask: AsyncTask<Void, Void, Void>? = null
    var connectionReceiverTask: AsyncTask<Void, Void, Void>? = null
    var endConnectionAsyncTask: AsyncTask<Void, Void, Void>? = null
    var STATUS = "status"
    /**
     * The three ports separate discovery (CONNECTION_PORT), audio (PORT) and the end message
     * (CONNECTION_END_PORT). Both peers must use the same numbers.
     */
    var CONNECTION_PORT = 8000
    var PORT = 8125
    var CONNECTION_END_PORT = 8222

    /**
     * Unbound-port socket that carries the discovery announcements.
     */
    var backgroundSendSocket: DatagramSocket? = null

    /**
     * Runs while the activity object is constructed, before onCreate. DatagramSocket() binds an
     * ephemeral local port. On SocketException the trace is printed and the field keeps its
     * previous value.
     */
    init {
        try {
            if (backgroundSendSocket != null) {
                if (backgroundSendSocket!!.isConnected) {
                    backgroundSendSocket!!.disconnect()
                }
                if (!backgroundSendSocket!!.isClosed) {
                    backgroundSendSocket!!.close()
                    backgroundSendSocket = null
                }
                backgroundSendSocket = DatagramSocket()
            } else {
                backgroundSendSocket = DatagramSocket()
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
    }

    /**
     * Empty until discovery hears a peer. A non-empty value ends the discovery loop, and it makes
     * the disconnect dialog take the end-message path. It is also the only source address from
     * which end messages are accepted. It is reset to "" on the UI thread when the peer's end
     * message arrives.
     */
    var receivedIpAddress = ""

    /**
     * Holds the part of the peer's announcement after its first comma.
     */
    var receivedUserName = ""
    var receiveSocket: DatagramSocket? = null


    /**
     * Binds receiveSocket to PORT with broadcast enabled, so it receives the audio that peers
     * broadcast to that port. If binding throws, the trace is printed and the field stays unset.
     */
    init {
        try {
            if (receiveSocket != null) {
                if (receiveSocket!!.isConnected) {
                    receiveSocket!!.disconnect()
                }
                if (!receiveSocket!!.isClosed) {
                    receiveSocket!!.close()
                    receiveSocket = null
                }
                receiveSocket = DatagramSocket(PORT)
                receiveSocket!!.broadcast = true
            } else {
                receiveSocket = DatagramSocket(PORT)
                receiveSocket!!.broadcast = true
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    var backgroundReceiveSocket: DatagramSocket? = null


    init {
        try {
            backgroundReceiveSocket = DatagramSocket(CONNECTION_PORT, InetAddress.getByName("0.0.0.0"))
            backgroundReceiveSocket!!.broadcast = true
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        } catch (e: SocketException) {
            e.printStackTrace()
        }
    }

    /**
     * Carries audio packets. Its broadcast flag is set inside the send thread before the first
     * packet goes out.
     */
    var chatSendSocket: DatagramSocket? = null

    init {
        try {
            if (chatSendSocket != null) {
                if (chatSendSocket!!.isConnected) {
                    chatSendSocket!!.disconnect()
                }

                if (!chatSendSocket!!.isClosed) {
                    chatSendSocket!!.close()
                    chatSendSocket = null
                }
                chatSendSocket = DatagramSocket()
            } else {
                chatSendSocket = DatagramSocket()
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
    }

    /**
     * Carries only the one-off "false" end message.
     */
    var endSendSocket: DatagramSocket? = null

    init {
        try {
            if (endSendSocket != null) {
                if (endSendSocket!!.isConnected) {
                    endSendSocket!!.disconnect()
                }
                if (!endSendSocket!!.isClosed) {
                    endSendSocket!!.close()
                    endSendSocket = null
                }
                endSendSocket = DatagramSocket()
            } else {
                endSendSocket = DatagramSocket()
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for as long as the session activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_single_mode)

        // Banner ads load only when AdsManager.isAppInstalledFromPlay returns true.
        if (AdsManager.isAppInstalledFromPlay(this)){
            loadAdmobMediated()
            loadAdmobSimple()
        }

        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        manager = getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        channel = manager!!.initialize(this, mainLooper, null)

        // The user name is read from the preferences file named by SplashActivity.SHARED_PREFS,
        // under the key SplashActivity.USER_NAME.
        sharedPreferences = getSharedPreferences(SplashActivity.SHARED_PREFS, Context.MODE_PRIVATE)
        if (sharedPreferences!!.contains(SplashActivity.USER_NAME)) {
            myUserName = sharedPreferences!!.getString(SplashActivity.USER_NAME, "")
        }
        val myUserNameFormat = String.format("You: %s", myUserName)
        findViewById<TextView>(R.id.ipAddressTxtSingle).text=myUserNameFormat
        connectingText = findViewById(R.id.connectingText)


        val sendButton = findViewById<AppCompatButton>(R.id.send)
        // Returning true consumes ACTION_DOWN, which is what makes the view deliver the matching
        // ACTION_UP or ACTION_CANCEL.
        sendButton.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {


                    findViewById<TextView>(R.id.transmittingTxtSingle).text="Transmitting"
                    // sending is set before the receive thread is touched. The playback loop tests
                    // !sending, so it stops once its current blocking receive returns.
                    sending = true
                    if (receiveThread != null) {
                        if (!receiveThread!!.isInterrupted) {
                            receiveThread!!.interrupt()
                            receiveThread = null
                        }
                    }
                    // Each press starts a new send thread. What it does depends on
                    // connectionStatus at that moment.
                    sendBroadcast()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Clearing sending ends the send loop after its current read. receiveBroadcast
                    // then starts a fresh playback thread.
                    sending = false
                    if (sendThread != null) {
                        if (!sendThread!!.isInterrupted) {
                            sendThread!!.interrupt()
                            sendThread = null
                        }
                    }

                    receiveBroadcast()
                    findViewById<TextView>(R.id.transmittingTxtSingle).text="Receiving"
                }
            }
            true
        }

        findViewById<Button>(R.id.endConnectionBtn).setOnClickListener { onBackPressed() }
        startRepeatingTask()
    }

    /**
     * Starts a max-priority thread that decides its work from connectionStatus. With "true" it
     * streams microphone audio until sending turns false. With any other non-null value it
     * broadcasts the end message once and then runs endConnectionTasks. With null, as when send is
     * pressed before a peer is found, it only logs.
     */
    private fun sendBroadcast() {
        sendThread = Thread {
            if (connectionStatus != null) {
                if (connectionStatus == "true") {
                    var record: AudioRecord? = null
                    try {
                        // The recorder's internal buffer is ten times the minimum for mono 16-bit
                        // PCM at SAMPLE_RATE, while each read pulls BUF_SIZE bytes. For example, a
                        // minimum of 1,280 bytes gives a 12,800-byte internal buffer.
                        val minBufferSize = AudioRecord.getMinBufferSize(SplashActivity.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
                        val bufferSize = minBufferSize * 10
                        record = AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SplashActivity.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
                        chatSendSocket!!.broadcast = true
                        val buffer = ByteArray(SplashActivity.BUF_SIZE)


                        while (sending) {
                            if (record.state == AudioRecord.STATE_INITIALIZED) {
                                // startRecording is called on every pass of the loop. Each pass
                                // captures up to buffer.size bytes.
                                record.startRecording()
                                val bytesRead = record.read(buffer, 0, buffer.size)
                                // read returns the byte count or a negative error code. Only
                                // positive counts are sent, and only those bytesRead bytes go into the
                                // packet.
                                if (bytesRead > 0) {
                                    // Audio goes to the broadcast address on PORT, where
                                    // every peer's receiveSocket listens.
                                    val addr = InetAddress.getByName(SplashActivity.broadcastAddress)
                                    val packet = DatagramPacket(buffer, bytesRead, addr, PORT)
                                    chatSendSocket!!.send(packet)
                                    Log.i("sending", "sending packets....")
                                    Log.e("**", "sent regular broadcast")
                                }
                            }
                        }
                    } catch (e: IOException) {
                        Log.e("Ex", "IOException: " + e.message)
                    } finally {
                        // Also after a failed send, so the microphone is never left held.
                        if (record?.state == AudioRecord.STATE_INITIALIZED) {
                            record.stop()
                            record.release()
                        }
                    }
                } else {
                    try {
                        endSendSocket!!.broadcast = true
                        val endMessage = "false".toByteArray()
                        val broadcastAddress = InetAddress.getByName(SplashActivity.broadcastAddress)
                        // The length 5 is the byte count of "false". The peer decodes exactly the
                        // received bytes and compares them with "false".
                        val packet = DatagramPacket(endMessage, 5, broadcastAddress, CONNECTION_END_PORT)
                        endSendSocket!!.send(packet)
                        Log.e("**", "sent end broadcast")
                        // Runs on this send thread, not the UI thread. endConnectionTasks posts
                        // its view changes through runOnUiThread.
                        endConnectionTasks()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } else {
                Log.e("**", "connection is null")
            }
        }
        sendThread!!.priority = Thread.MAX_PRIORITY
        sendThread!!.start()
    }

    private fun getIpAddress(): String {
        var outputMsg = ""
        try {
            val networkInterfacesEnumeration = NetworkInterface.getNetworkInterfaces()
            while (networkInterfacesEnumeration.hasMoreElements()) {
                val networkInterface = networkInterfacesEnumeration.nextElement()
                val inetAddressesEnumeration = networkInterface.inetAddresses

                while (inetAddressesEnumeration.hasMoreElements()) {
                    val inetAddress = inetAddressesEnumeration.nextElement()

                    // The last site-local address found wins
                    if (inetAddress.isSiteLocalAddress) {
                        outputMsg = inetAddress.hostAddress
                    }
                }

            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
            // On failure, the error text is appended to whatever address had been found before the
            // exception.
            outputMsg = outputMsg + "Something Wrong! refresh your connection " + ex + "\n"
        }

        return outputMsg
    }

    /**
     * Starts a max-priority thread that blocks on receiveSocket while sending is false. It plays
     * each packet not sent by this device and republishes the payload as text in a local
     * broadcast. getIpAddress is called again for every packet.
     */
    private fun receiveBroadcast() {
        receiveThread = Thread {
            // Each receive thread owns its track: an earlier thread still blocked in receive()
            // keeps and releases its own.
            var track: AudioTrack? = null
            try {
                // Mono 16-bit PCM at SAMPLE_RATE matches the sender's recording format, so the
                // received bytes play back as captured. The stream buffer is BUF_SIZE bytes, the
                // same size as one outgoing read.
                track = AudioTrack(AudioManager.STREAM_MUSIC, SplashActivity.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, SplashActivity.BUF_SIZE, AudioTrack.MODE_STREAM)

                val buffer = ByteArray(SplashActivity.BUF_SIZE)
                val packet = DatagramPacket(buffer, buffer.size)
                while (!sending) {
                    receiveSocket!!.receive(packet)
                    Log.e("**", "receiving packets....")

                    val ipAddress = getIpAddress()
                    if (packet.address.hostAddress != ipAddress) {
                        if (track!!.state == AudioTrack.STATE_INITIALIZED) {
                            // play is started once; later packets are only written into the
                            // running track.
                            if (track!!.playState != AudioTrack.PLAYSTATE_PLAYING) {
                                track!!.play()
                            } else {
                                Log.e("**", "Play State01 : " + track!!.state)
                            }

                            // Only packet.length bytes are written, so a short datagram does not
                            // replay bytes left from a longer earlier one.
                            track!!.write(packet.data, 0, packet.length)
                        }
                        Log.e("**", "Packet received from: " + packet.address.hostAddress)
                        val msg = String(packet.data, Charsets.UTF_8).trim { it <= ' ' }
                        val intent = Intent(broadCastAction)
                                .putExtra(STATUS, msg)
                        // Listeners registered for broadCastAction get the decoded payload under
                        // STATUS.
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                    }
                }
            } catch (e: IOException) {
                Log.e("**", "Oops : " + e.message)
            } catch (e: IllegalStateException) {
                e.printStackTrace()


            } finally {
                // Reached when sending became true or when the closed socket ended receive. The
                // track is released so the next receiveBroadcast can create a fresh one.
                if (track != null) {
                    if (track!!.state == AudioTrack.STATE_INITIALIZED) {
                        track!!.stop()
                        track!!.flush()
                        track!!.release()
                    }
                }
            }
        }
        receiveThread!!.priority = Thread.MAX_PRIORITY
        receiveThread!!.start()
    }


    fun connectionSender() {
        connectionSenderTask = object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg voids: Void?): Void? {


                try {
                    var myName: String? = ""
                    if (sharedPreferences!!.contains(SplashActivity.USER_NAME)) {
                        myName = sharedPreferences!!.getString(SplashActivity.USER_NAME, "")
                    }
                    // The name is "" when the key is absent. The peer keeps everything after the
                    // first comma, so a name that itself contains commas still arrives whole.
                    val ipAndUserName = "" + getIpAddress() + "," + myName;
                    Log.e("**", ipAndUserName)
                    val data = ipAndUserName.toByteArray(Charsets.UTF_8)
                    val broadcastAddress = InetAddress.getByName(SplashActivity.broadcastAddress)
                    val packet = DatagramPacket(data, data.size, broadcastAddress, CONNECTION_PORT)
                    backgroundSendSocket!!.send(packet)

                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return null
            }
        }

        connectionSenderTask!!.execute()

    }

    /**
     * Waits in an AsyncTask for one announcement on CONNECTION_PORT. Its receive blocks until a
     * datagram arrives. Because execute() queues AsyncTasks on one serial executor, tasks
     * submitted later start only after it returns. This includes announcements and end polls. A
     * packet from this device's own address ends the task without a result.
     */
    fun connectionReceiver() {
        connectionReceiverTask = object : AsyncTask<Void, Void, Void>() {
            override  fun doInBackground(vararg voids: Void?): Void? {
                try {
                    Log.e("Listen", "Looking to connect");
                    val buffer = ByteArray(SplashActivity.BUFFER)
                    val packet = DatagramPacket(buffer, buffer.size)
                    backgroundReceiveSocket!!.receive(packet)

                    if (packet.address.hostAddress != getIpAddress()) {
                        Log.e("**", "received ip : " + packet.address.hostAddress)
                        // The peer's address comes from the packet's source, not from the IP text
                        // inside the message.
                        receivedIpAddress = packet.address.hostAddress
                        receivedUserName = String(packet.data, 0, packet.length, Charsets.UTF_8)
                        // The message is "<ip>,<user name>"
                        receivedUserName = receivedUserName.substring(receivedUserName.indexOf(',') + 1)
                        val intent = Intent(broadCastAction)
                                .putExtra(STATUS, receivedUserName)
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                        // View updates and connectionStatus = "true" are posted to the UI thread.
                        // Until this runs, a press of send only logs.
                        runOnUiThread {
                            findViewById<TextView>(R.id.receivedIpText).text=receivedIpAddress
                            if (receivedIpAddress != "") {
                                connectingText!!.visibility = View.GONE
                                findViewById<TextView>(R.id.transmittingTxtSingle).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.receivedIpText).text="Connected to: %s".format(receivedUserName)
                                connectionStatus = "true"
                            }
                        }


                    }

                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
                return null
            }
        }
        connectionReceiverTask!!.execute()
    }

    // Announces this device and listens for a peer until one is found
    private var mHandlerTask: Runnable = object : Runnable {
        // The task reposts itself before doing any work, so the cycle continues at interval until
        // stopRepeatingTask removes it. The stop check reads receivedIpAddress, which an earlier
        // tick's receiver sets. The loop therefore ends on a tick after the peer is found.
        override fun run() {
            mHandler!!.postDelayed(this, interval.toLong())
            connectionSender()
            connectionReceiver()
            if (receivedIpAddress != "") {
                stopRepeatingTask()
            }
        }
    }

    /**
     * Created during construction on the main thread, so the posted runnables run on the main
     * looper.
     */
    var mHandler: Handler? = Handler()
    var timer: Timer? = null
    var endConnectionHandler: Handler? = Handler()
    /**
     * Each interval starts one more receiveEndBroadcast task. endConnectionTasks removes the
     * pending post.
     */
    private var endConnectionTask: Runnable = object : Runnable {
        override fun run() {
            endConnectionHandler!!.postDelayed(this, interval.toLong())
            receiveEndBroadcast()
        }
    }

    /**
     * The first tick runs immediately; later ticks follow at interval.
     */
    private fun startRepeatingTask() {
        mHandlerTask.run()
    }

    private fun startEndConnectionTask() {
        endConnectionTask.run()
    }

    /**
     * Called on the main thread once a peer is known. It removes the pending discovery tick,
     * cancels the latest discovery tasks and closes both discovery sockets. Closing a socket makes
     * a receive blocked on it throw. It then starts playback and binds a fresh end-message socket
     * before end polling begins.
     */
    fun stopRepeatingTask() {
        mHandler!!.removeCallbacks(mHandlerTask)
        if (connectionSenderTask != null && connectionReceiverTask != null) {

            connectionSenderTask!!.cancel(true)
            connectionReceiverTask!!.cancel(true)


            if (backgroundSendSocket != null) {
                if (!backgroundSendSocket!!.isClosed) {
                    backgroundSendSocket!!.disconnect()
                    backgroundSendSocket!!.close()
                    Log.e("**", "send socket stopped")
                }
            }

            if (backgroundReceiveSocket != null) {
                if (!backgroundReceiveSocket!!.isClosed) {
                    backgroundReceiveSocket!!.disconnect()
                    backgroundReceiveSocket!!.close()
                    Log.e("**", "receive socket stopped")
                }
            }

            Log.e("**", "received ip timer stopped")


        }
        // Playback starts as soon as the peer is known, without any button press.
        receiveBroadcast()

        try {
            // Any earlier end socket is closed before CONNECTION_END_PORT is bound again, so the
            // new bind does not find the port held by this activity.
            if (backgroundEndReceiveSocket != null) {
                if (backgroundEndReceiveSocket!!.isConnected) {
                    backgroundEndReceiveSocket!!.disconnect()
                }
                if (!backgroundEndReceiveSocket!!.isClosed) {
                    backgroundEndReceiveSocket!!.close()
                }
                backgroundEndReceiveSocket = null
                backgroundEndReceiveSocket = DatagramSocket(CONNECTION_END_PORT, InetAddress.getByName("0.0.0.0"))
                backgroundEndReceiveSocket!!.broadcast = true
            } else {
                backgroundEndReceiveSocket = DatagramSocket(CONNECTION_END_PORT, InetAddress.getByName("0.0.0.0"))
                backgroundEndReceiveSocket!!.broadcast = true
            }
            // Reached only when the bind succeeded. On an exception, end polling never starts.
            startEndConnectionTask()
        } catch (e: SocketException) {
            e.printStackTrace()
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        }
    }


    /**
     * Ends the session from the send thread, an end-poll task or the dialog on the UI thread. It
     * stops scheduled discovery and end polling, cancels the tasks, interrupts the audio threads
     * and closes the sockets. It then shows the progress bar and launches MainActivity after 1000
     * ms.
     */
    fun endConnectionTasks() {

        SplashActivity.disconnectCommunication()



        if (mHandler != null) {
            mHandler!!.removeCallbacks(mHandlerTask)
        }

        if (connectionSenderTask != null) {
            if (!connectionSenderTask!!.isCancelled) {
                // cancel(true) flags the task and interrupts its worker. The field is cleared only
                // if isCancelled then reports true. A task that had already finished returns false
                // from cancel and stays referenced.
                connectionSenderTask!!.cancel(true)
            }
            if (connectionSenderTask!!.isCancelled) {
                connectionSenderTask = null
            }
        }

        if (connectionReceiverTask != null) {
            if (!connectionReceiverTask!!.isCancelled) {
                connectionReceiverTask!!.cancel(true)
            }
            if (connectionReceiverTask!!.isCancelled) {
                connectionReceiverTask = null
            }
        }

        if (endConnectionHandler != null) {
            endConnectionHandler!!.removeCallbacks(endConnectionTask)
        }

        if (endConnectionAsyncTask != null) {
            if (!endConnectionAsyncTask!!.isCancelled) {
                endConnectionAsyncTask!!.cancel(true)
            }
        }



        // Neither audio loop tests the interrupt flag. The playback loop ends when receiveSocket
        // is closed below and its blocked receive throws.
        if (sendThread != null) {
            if (!sendThread!!.isInterrupted) {
                sendThread!!.interrupt()
            }
            if (sendThread!!.isInterrupted) {
                sendThread = null
            }
        }

        if (receiveThread != null) {
            if (!receiveThread!!.isInterrupted) {
                receiveThread!!.interrupt()
            }
            if (receiveThread!!.isInterrupted) {
                receiveThread = null
            }
        }






        if (backgroundSendSocket != null) {
            if (backgroundSendSocket!!.isConnected) {
                backgroundSendSocket!!.disconnect()
            }
            if (!backgroundSendSocket!!.isClosed) {
                backgroundSendSocket!!.close()
            }
            Log.e("**", "send socket stopped")
        }

        if (backgroundReceiveSocket != null) {
            if (backgroundReceiveSocket!!.isConnected) {
                backgroundReceiveSocket!!.disconnect()
            }
            if (!backgroundReceiveSocket!!.isClosed) {
                backgroundReceiveSocket!!.close()
            }
            Log.e("**", "receive socket stopped")
        }

        if (chatSendSocket != null) {
            if (chatSendSocket!!.isConnected) {
                chatSendSocket!!.disconnect()
            }
            if (!chatSendSocket!!.isClosed) {
                chatSendSocket!!.close()
            }
        }

        // Closing receiveSocket makes the playback thread's pending receive throw, which runs its
        // finally block and releases its AudioTrack.
        if (receiveSocket != null) {
            if (receiveSocket!!.isConnected) {
                receiveSocket!!.disconnect()
            }
            if (!receiveSocket!!.isClosed) {
                receiveSocket!!.close()
            }
        }



        if (backgroundSendSocket != null) {
            if (backgroundSendSocket!!.isConnected) {
                backgroundSendSocket!!.disconnect()
            }
            if (!backgroundSendSocket!!.isClosed) {
                backgroundSendSocket!!.close()
            }
        }

        if (backgroundReceiveSocket != null) {
            if (backgroundReceiveSocket!!.isConnected) {
                backgroundReceiveSocket!!.disconnect()
            }
            if (!backgroundReceiveSocket!!.isClosed) {
                backgroundReceiveSocket!!.close()
            }
        }



        if (backgroundEndReceiveSocket != null) {
            if (backgroundEndReceiveSocket!!.isConnected) {
                backgroundEndReceiveSocket!!.disconnect()
            }
            if (!backgroundEndReceiveSocket!!.isClosed) {
                backgroundEndReceiveSocket!!.close()
            }
        }

        timer = Timer()
        // The progress bar is shown through runOnUiThread because this method can run off the UI
        // thread.
        runOnUiThread {
            val progressBar: ProgressBar = findViewById(R.id.progressBarOneToOne)
            progressBar.visibility = View.VISIBLE
        }
        // The launch runs on the Timer's own thread after one second. onDestroy cancels it if the
        // activity goes away first.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                val intent = Intent(applicationContext, MainActivity::class.java)
                // CLEAR_TOP removes activities stacked above an existing MainActivity in the task.
                // NEW_TASK allows starting from this non-activity thread context.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }, 1000)
    }

    override fun onDestroy() {

        // timer is set only by endConnectionTasks, so this cleanup applies only after a teardown
        // has begun. purge drops the cancelled task from the queue.
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            val progressBar: ProgressBar = findViewById(R.id.progressBarOneToOne)
            progressBar.visibility = View.GONE
        }
        super.onDestroy()
    }

    /**
     * Back asks for confirmation instead of leaving directly. The end-connection button also
     * routes here.
     */
    override fun onBackPressed() {
        showDisconnectDialog()
    }


    var backgroundEndReceiveSocket: DatagramSocket? = null
    /**
     * Each task performs one receive on backgroundEndReceiveSocket, and endConnectionTask starts a
     * new task every interval. Only datagrams from receivedIpAddress count. Their payload is
     * stored in connectionStatus, so "false" tears the session down here. Any other text, e.g.
     * "x", makes the next press of send take the end-message branch.
     */
    fun receiveEndBroadcast() {
        endConnectionAsyncTask = object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg voids: Void?): Void? {
                try {


                    Log.e("**", "Looking to End");
                    val buffer = ByteArray(SplashActivity.BUFFER)
                    val packet = DatagramPacket(buffer, buffer.size)
                    backgroundEndReceiveSocket!!.receive(packet)

                    if (packet.address.hostAddress == receivedIpAddress) {
                        Log.e("**", "received End broadcast")
                        connectionStatus = String(packet.data, 0, packet.length, Charsets.UTF_8)
                        val intent = Intent(broadCastAction)
                                .putExtra(STATUS, connectionStatus)
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                        runOnUiThread {
                            // This reset is posted to the UI thread, so endConnectionTasks below
                            // may start before it is applied.
                            receivedIpAddress = ""
                            findViewById<TextView>(R.id.receivedIpText).text=receivedIpAddress

                        }

                        if (connectionStatus == "false") {
                            Log.e("**", "Ending broadcast")
                            endConnectionTasks()

                        }
                    }


                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
                return null
            }
        }
        endConnectionAsyncTask!!.execute()

    }

    /**
     * Builds a title-less, full-width dialog that back can cancel but an outside touch cannot. Yes
     * with no peer tears down at once. Yes with a peer sets connectionStatus to "false" and calls
     * sendBroadcast, whose thread sends the end message to the peer before running
     * endConnectionTasks.
     */
    private fun showDisconnectDialog() {
        val disconnectDialog = Dialog(this)
        disconnectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        disconnectDialog.setContentView(R.layout.dialog_disconnect)
        disconnectDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
       disconnectDialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        disconnectDialog.setCanceledOnTouchOutside(false)
        disconnectDialog.setCancelable(true)
        val yesBtn: Button = disconnectDialog.findViewById(R.id.disconnectDialogBtnYes)
        val noBtn: Button = disconnectDialog.findViewById(R.id.disconnectDialogBtnNo)

        yesBtn.setOnClickListener {
            disconnectDialog.dismiss()
            if (receivedIpAddress == "") {
                Log.e("**", "onBackPressed : received ip = \" \"")
                endConnectionTasks()
            } else {
                Log.e("**", "onBackPressed : received ip = has ip running in else")
                connectionStatus = "false"
                sendBroadcast()
            }
        }
        noBtn.setOnClickListener { disconnectDialog.dismiss() }
        // The container is looked up in the activity's layout, not the dialog's.
        MyAdsMobNativeAd.showFbNative(this, findViewById(R.id.fb_native_ad_container))
        disconnectDialog.show()
    }

    /**
     * Adds a banner AdView to the singleBottomads container, using the unit id from resources and
     * the size from AdsManager. It then requests an ad. The size and unit id are set before
     * loadAd, and the listener only logs.
     */
    private fun loadAdmobMediated() {

        val container=findViewById<LinearLayout>(R.id.singleBottomads)
        val mAdView = AdView(this)
        mAdView.adUnitId = resources.getString(R.string.admob_banner)
        container.addView(mAdView)

        val adSize = AdsManager.getAdsMobBannerAdsSize(this)
        mAdView.adSize = adSize

        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {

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
     * Same as loadAdmobMediated, but the banner goes into the singleTopBannerAds container.
     */
    private fun loadAdmobSimple() {

        val container=findViewById<LinearLayout>(R.id.singleTopBannerAds)
        val mAdView = AdView(this)
        mAdView.adUnitId = resources.getString(R.string.admob_banner)
        container.addView(mAdView)

        val adSize = AdsManager.getAdsMobBannerAdsSize(this)
        mAdView.adSize = adSize

        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {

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
}
