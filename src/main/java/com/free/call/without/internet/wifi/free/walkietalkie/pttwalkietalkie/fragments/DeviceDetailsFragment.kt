/*
 * Shows a chosen Wi-Fi P2P peer with connect and disconnect buttons, then checks over a TCP socket
 * that both devices are in the same talk mode before opening the matching screen. The connect
 * click hands a WifiP2pConfig to the host activity. onConnectionInfoAvailable then starts the
 * exchange: in single mode the group owner runs SocketServerThread and the other peer runs
 * MyClientTask against it on SocketServerPORT. Each side stores the peer's mode string in
 * SplashActivity's shared isGoingTo. A two-second timer then reads isGoingTo and navigates, shows
 * the wrong-mode dialog, or only closes the shared serverSocket.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.fragments

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.ConnectionActivity
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.GroupModeActivity
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.MainActivity
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SingleModeActivity
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.isGoingTo
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.isSingle
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.myClientTask
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.path
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.pathRunnable
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.serverSocket
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.socketServerThread
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.net.UnknownHostException

/**
 * showDetails must run before the connect click, because the click does nothing until device is
 * set.
 */
class DeviceDetailsFragment : Fragment(R.layout.fragement_device_details), WifiP2pManager.ConnectionInfoListener {

    private var device: WifiP2pDevice? = null
    /**
     * Holds at most one open dialog. A repeated connect click dismisses the old one, and
     * onConnectionInfoAvailable dismisses it once the link is up.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Non-null only while a mode check is pending. onFinish clears it, so onDestroy closes the
     * socket only when the timer never finished.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Client half of the mode exchange: one message out, one reply in, on a background thread.
     */
    class MyClientTask(
        private val dstAddress: String,
        private val dstPort: Int,
        private val msgToServer: String
    ) : AsyncTask<Void?, Void?, Void?>() {
        private var response = ""
        /**
         * writeUTF and readUTF use a two-byte length prefix, so both ends must use the Data
         * streams. The reply reaches isGoingTo only on success. After an exception isGoingTo keeps
         * its previous value, and only response gets the error text.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            var socket: Socket? = null
            var dataOutputStream: DataOutputStream? = null
            var dataInputStream: DataInputStream? = null
            try {
                // The constructor connects immediately, so an unreachable owner or a port with no
                // listener ends in the IOException branch.
                socket = Socket(dstAddress, dstPort)
                dataOutputStream = DataOutputStream(
                    socket.getOutputStream()
                )
                dataInputStream = DataInputStream(socket.getInputStream())

                dataOutputStream.writeUTF(msgToServer)
                response = dataInputStream.readUTF()
                isGoingTo = response
            } catch (e: UnknownHostException) {
                e.printStackTrace()
                response = "UnknownHostException: $e"
            } catch (e: IOException) {
                e.printStackTrace()
                response = "IOException: $e"
            } finally {
                // Each close has its own try, so one failing close does not skip the others.
                if (socket != null) {
                    try {
                        socket.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return null
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses push-button WPS toward the stored address. The cast throws ClassCastException
        // unless the host activity implements DeviceListFragment.DeviceActionListener.
        view.findViewById<View>(R.id.btn_connect).setOnClickListener {
            val config = WifiP2pConfig()
            if (device != null) {
                config.deviceAddress = device!!.deviceAddress
                config.wps.setup = WpsInfo.PBC
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                progressDialog = ProgressDialog.show(
                  activity, "Press back to cancel",
                  "Connecting to :" + device!!.deviceAddress, true, true,
                  { })
                (activity as DeviceListFragment.DeviceActionListener).connect(config)
                // The buttons swap as soon as the request is sent, before any connection result
                // arrives.
                view.findViewById<View>(R.id.btn_disconnect)
                    .visibility = View.VISIBLE
                view.findViewById<View>(R.id.btn_connect).visibility = View.GONE
            }
        }

        if (isSingle) {
            view.findViewById<View>(R.id.tv_groupOwner).visibility = View.GONE
        }

        // Restores the connect button first, then asks the host activity to tear the link down.
        view.findViewById<View>(R.id.btn_disconnect)
            .setOnClickListener {
                view.findViewById<View>(R.id.btn_connect)
                    .visibility = View.VISIBLE
                view.findViewById<View>(R.id.btn_disconnect)
                    .visibility = View.GONE
                (activity as DeviceListFragment.DeviceActionListener).disconnect()
            }
    }

    override fun onConnectionInfoAvailable(info: WifiP2pInfo) {

        // The owner IP is now known.
        if (progressDialog != null && progressDialog?.isShowing == true) {
            progressDialog!!.dismiss()
        }
        SplashActivity.info = info
        // view!! throws if this callback arrives after the fragment's view is destroyed.
        view!!.visibility = View.VISIBLE

            view?.findViewById<Button>(R.id.btn_connect)!!.visibility = View.GONE
            view?.findViewById<Button>(R.id.btn_disconnect)!!.visibility = View.VISIBLE


        // Group mode hands off to pathRunnable. In single mode the owner listens and the other
        // peer connects to groupOwnerAddress. For example, the client sends "single", the owner
        // stores it and replies with its own mode, and the client stores that reply.
        if (!isSingle) {
            pathRunnable.run()
        } else {
            if (SplashActivity.info != null) {
                    if (SplashActivity.info!!.isGroupOwner) {
                        // SocketServerThread is passed as a Runnable, so its run() executes on
                        // this new thread, and the reference is kept in socketServerThread.
                        socketServerThread = Thread(SocketServerThread()).also {
                            it.start()
                        }
                    } else {
                        // path is the message the client sends to the owner.
                        path = "single"
                        myClientTask = MyClientTask(
                            SplashActivity.info!!.groupOwnerAddress.hostAddress,
                            SocketServerThread.SocketServerPORT,
                            path!!
                        ).also {
                            it.execute()
                        }
                    }
            }
                }

        view?.findViewById<ProgressBar>(R.id.progressBarDetailsFrag)?.visibility = View.VISIBLE
        // Gives the socket exchange two seconds before isGoingTo is read. The one-second ticks are
        // only logged. A later call or onDestroy cancels a timer that has not finished.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(leftTimeInMilliseconds: Long) {
                // Truncates to whole seconds; for example, 1999 ms gives 1.999, which becomes 1.
                val seconds = (leftTimeInMilliseconds.toFloat() * 0.001f).toInt()

                Log.i("tick",seconds.toString())

            }

            override fun onFinish() {
                countDownTimer = null
                // An empty isGoingTo means no mode exchange finished within the two seconds. In
                // that case nothing navigates; the server socket is closed and the progress bar
                // hidden.
                if (isGoingTo != "") {
                    // Navigates only when the peer's mode equals this device's mode. For example,
                    // a peer reply of "group" while isSingle is true falls to the else branch and
                    // shows the wrong-mode dialog.
                    if (isGoingTo == "single" && isSingle) {
                        val i = Intent(activity, SingleModeActivity::class.java)
                        // CLEAR_TOP removes activities above an existing instance of the target,
                        // and NEW_TASK lets the start happen through the activity context captured
                        // here.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(i)
                        // Closing the server socket also ends the owner's accept loop.
                        closeServerSocket()
                    } else if (isGoingTo == "group" && !isSingle) {
                        val i = Intent(activity, GroupModeActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(i)
                        closeServerSocket()
                    }
                    else
                    {
                        showWrongModeMessage()

                        closeServerSocket()
                    }
                } else {
                    closeServerSocket()
                }

                view?.findViewById<ProgressBar>(R.id.progressBarDetailsFrag)?.visibility = View.GONE
            }


        }

        countDownTimer!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pending mode check would reach a detached fragment, so it is cancelled and the server
        // socket it would have closed is closed here.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            closeServerSocket()
        }
    }

    /**
     * Closing makes a blocked accept() throw, which ends SocketServerThread.run. serverSocket is
     * not set to null here, so a later call closes the same, already closed, socket again.
     */
    private fun closeServerSocket() {
        if (serverSocket != null) {
            try {
                serverSocket!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Updates the UI with device data
     *
     * @param device the device to be displayed
     */
    fun showDetails(device: WifiP2pDevice?) {
        // Only stores the device and reveals the view; no text fields are filled. It throws if the
        // view does not exist yet.
        this.device = device
        this.view!!.visibility = View.VISIBLE
    }

    /**
     * Clears the UI fields, hides the details and shows the scan button again.
     */
    fun resetViews() {
        // Requires the host to be ConnectionActivity, whose btnScanDevices card is shown again.
        view?.findViewById<View>(R.id.btn_connect)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_groupOwner)?.text = ""
        view!!.visibility = View.GONE
        (activity as ConnectionActivity?)!!.findViewById<CardView>(R.id.btnScanDevices)!!.visibility=View.VISIBLE
    }

/**
 * The dialog cannot be cancelled or dismissed by touch. Its OK button is the only exit: it
 * disconnects and returns to MainActivity. activity!! requires the fragment to be attached.
 */
fun showWrongModeMessage(){

    val dialog = Dialog(activity!!)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_wrong_activity)
    // Uses full width and content height on a transparent window, so the layout's own background
    // is what shows.
    dialog.window!!.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    val btn = dialog.findViewById<Button>(R.id.okBtnWrongActivityDialog)
    btn.setOnClickListener {
        (activity as ConnectionActivity?)!!.disconnect()
        val i = Intent(activity, MainActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
        dialog.dismiss()
    }
    dialog.show()

}


    /**
     * A server socket that accepts connections, stores the mode the peer sent
     * and answers with this device's own mode.
     */
    class SocketServerThread : Thread() {
        /**
         * Binds SocketServerPORT each time it runs; if the port is still bound, the constructor
         * throws and the thread ends at once. Each accepted peer gets one readUTF and one
         * writeUTF, and the loop lasts until accept() fails, for example after closeServerSocket.
         */
        override fun run() {
            var socket: Socket? = null
            var dataInputStream: DataInputStream? = null
            var dataOutputStream: DataOutputStream? = null
            try {
                serverSocket = ServerSocket(SocketServerPORT)
                while (true) {
                    socket = serverSocket!!.accept()
                    dataInputStream = DataInputStream(socket.getInputStream())
                    dataOutputStream = DataOutputStream(socket.getOutputStream())
                    // Each peer overwrites isGoingTo, so the last peer before the timer fires
                    // decides the result.
                    isGoingTo = dataInputStream.readUTF()

                    // The reply is this device's own mode, which the client stores as its
                    // isGoingTo.
                    dataOutputStream.writeUTF(if (isSingle) "single" else "group")
                    // Each peer's socket, and its streams with it, is released before the next accept.
                    socket.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (socket != null) {
                    try {
                        socket.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }


        /**
         * Client and server both use this port: MyClientTask receives it, and SocketServerThread
         * binds it.
         */
        companion object {
            /**
             * The port that the client side passes to MyClientTask.
             */
            const val SocketServerPORT = 8080
        }
    }
}
