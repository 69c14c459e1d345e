/*
 * Shows a full-screen splash that starts banner, interstitial and native ad loads, then after four
 * seconds lets the user open a privacy dialog or press start. Start checks the microphone and
 * fine-location permissions; once both are granted it opens MainActivity if a device name is
 * stored, or UserActivity if not. The companion object holds process-wide state shared with the
 * Wi-Fi Direct screens: the P2P manager, channel, receiver, connection info, socket server and
 * client task, and navigation flags. It also offers helpers to test the location mode and to tear
 * down a P2P connection. pathRunnable reschedules itself every second once posted, and it needs
 * info to be set first.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.constatnt.MySHaredPreferncesClass
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.fragments.DeviceDetailsFragment
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.GroupModal
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.Receiver
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.AdsManager
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.ApplovinAdsMgr
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.MyAdsMobNativeAd

import java.net.ServerSocket
import java.util.ArrayList

class SplashActivity : AppCompatActivity() {
    private lateinit var sharedPreferences: SharedPreferences


    /**
     * Everything here is static, so it outlives this activity and is shared by every screen that
     * reads or writes it; nullable fields stay null until another screen sets them.
     */
    companion object {
        var groupModalArrayList: ArrayList<GroupModal>? = null
        var manager: WifiP2pManager? = null
        var channel: WifiP2pManager.Channel? = null
        var receiver: Receiver? = null
        var info: WifiP2pInfo? = null
        var myClientTask: DeviceDetailsFragment.MyClientTask? = null
        var socketServerThread: Thread? = null
        const val SAMPLE_RATE = 8000
        private const val SAMPLE_INTERVAL = 20
        private const val SAMPLE_SIZE = 2
        const val BUF_SIZE = 1600
        const val BUFFER = 1024
        const val SHARED_PREFS = "SHARED_PREFS"
        const val USER_NAME = "USER_NAME"
        const val IS_NEVER_SHOW_CHECKED = "is_never_show_checked"
        var isComingFromSplash = false
        var isComingFromMainActivity = false
        const val permissionCode = 100
        const val requestPermissionCode = 101
        var userName = ""
        var path: String? = null
        var selectedGoingTo = ""
        var serverSocket: ServerSocket? = null
        /** Where the Wi-Fi Direct screens broadcast names, voice and the end message. */
        var broadcastAddress = "192.168.49.255"
        val permissionsRequired = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        var isGoingTo = ""
        var isSingle = false

        /**
         * The no-argument Handler binds to the Looper of the thread that first touches this
         * companion, so pathRunnable runs on that thread.
         */
        var pathHandler: Handler = Handler()

        // Re-posts itself every second: the group owner starts the socket server, a client connects to the owner
        var pathRunnable: Runnable = object : Runnable {
            override fun run() {

                // Rescheduling comes before the work, so the loop keeps going even if the body
                // throws; it stops only when the callback is removed from pathHandler.
                pathHandler.postDelayed(this, 1000)
                // info must be non-null before the first post, or the !! throws.
                if (info!!.isGroupOwner) {
                    // Each tick on the group owner starts a fresh thread, and the old reference in
                    // socketServerThread is overwritten.
                    socketServerThread = Thread(DeviceDetailsFragment.SocketServerThread())
                    socketServerThread!!.start()

                } else {
                    path = "group"
                    // The client side connects to the owner's address on the fixed server port,
                    // tagging the request with path "group".
                    val host: String = info!!.groupOwnerAddress.hostAddress
                    myClientTask = DeviceDetailsFragment.MyClientTask(
                        host,
                        DeviceDetailsFragment.SocketServerThread.SocketServerPORT,
                        path!!
                    )
                    myClientTask!!.execute()

                }

            }
        }

        /**
         * Returns true for any location mode other than off. If the setting cannot be read, the
         * exception is logged and the result stays false, so callers treat an unknown state as
         * disabled.
         */
        fun isLocationEnabled(context: Context): Boolean {
            var locationMode = 0
            var isLocationEnabled = false
            try {
                locationMode = Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.LOCATION_MODE
                )
                isLocationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
            return isLocationEnabled
        }

        /**
         * Does nothing when manager is null. Otherwise it fires four asynchronous requests back to
         * back on channel: cancel a pending connect, clear local services, clear service requests,
         * remove the group. It does not wait for any callback, and each result is only logged, so
         * a failure leaves that part of the P2P state in place.
         */
        fun disconnectCommunication() {


            if (manager != null) {
                manager!!.cancelConnect(channel, object : WifiP2pManager.ActionListener {
                    override fun onSuccess() {
                        Log.e("*", "success1 ")
                    }

                    override fun onFailure(reason: Int) {
                        Log.e("*", "failed1")
                    }
                })
                manager!!.clearLocalServices(channel, object : WifiP2pManager.ActionListener {
                    override fun onSuccess() {
                        Log.e("*", "success2 ")
                    }

                    override fun onFailure(reason: Int) {
                        Log.e("*", "failed2 ")

                    }
                })
                manager!!.clearServiceRequests(channel, object : WifiP2pManager.ActionListener {
                    override fun onSuccess() {
                        Log.e("*", "success3 ")
                    }

                    override fun onFailure(reason: Int) {
                        Log.e("*", "failed3 ")
                    }
                })


                manager!!.removeGroup(channel, object : WifiP2pManager.ActionListener {
                    override fun onFailure(reasonCode: Int) {
                        Log.e("*", "failed4 ")
                    }

                    override fun onSuccess() {
                        Log.e("*", "success4 ")
                    }
                })


            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requesting no title must happen before setContentView, or the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)


        // These ad loads are only started here; they do not block the splash, and their results
        // are handled inside the ad helpers.
        AdsManager.loadFBBanner(
            findViewById(R.id.admob_layout_top),
            findViewById(R.id.topLine),
            this
        )

        AdsManager.loadAdmobBannerSimple(findViewById(R.id.admobbottom), this)
        AdsManager.loadFbInterstitialAd(this)
        MyAdsMobNativeAd.loadFBNativeAd(this)
        ApplovinAdsMgr.loadApplovinInterstitial(this)


        // The prefs handle uses the same SHARED_PREFS name that the constants expose, so other
        // screens reading that file see the same values.
        sharedPreferences = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE)


        // After 4000 ms on the main looper, the progress bar is hidden and the start button and
        // privacy link are shown. If the activity is already gone, the posted runnable still runs
        // and touches its views.
        Handler().postDelayed(Runnable {

            findViewById<ProgressBar>(R.id.progressBarSplash).visibility = View.GONE
            findViewById<ImageButton>(R.id.btnStartApp).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtPrivacyPolicy).visibility = View.VISIBLE


        }, 4000)

        findViewById<TextView>(R.id.txtPrivacyPolicy).setOnClickListener {
            showPrivacyDialog()
        }
        findViewById<ImageButton>(R.id.btnStartApp).setOnClickListener {
            // Every tap runs the permission check again, so a user who denied permissions can
            // retry from here.
            checkPermissions()
        }
    }


    /**
     * If either permission is missing, the whole array is requested so that one grant dialog
     * covers both. A tap shows at most one explanation (microphone first, then location) or makes
     * the request, never both.
     */
    private fun checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
        ) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permissionsRequired[0]
                )
            ) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Need Permission")
                builder.setMessage("This app needs to use microphone.")
                builder.setPositiveButton(
                    "Allow"
                ) { dialog, which ->
                    dialog.cancel()
                    ActivityCompat.requestPermissions(
                        this,
                        permissionsRequired,
                        permissionCode
                    )
                }
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog, which -> dialog.cancel() }
                builder.show()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permissionsRequired[1]
                )
            ) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Need Permission")
                builder.setMessage("This app needs to use location.")
                builder.setPositiveButton(
                    "Allow"
                ) { dialog, which ->
                    dialog.cancel()
                    ActivityCompat.requestPermissions(
                        this,
                        permissionsRequired,
                        permissionCode
                    )
                }
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog, which -> dialog.cancel() }
                builder.show()
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(
                    this,
                    permissionsRequired,
                    permissionCode
                )
            }
        } else {
            // Both permissions are already granted, so no dialog is shown.
            startNextActivity()
        }
    }

    /**
     * A stored device name equal to "empty" means no name has been saved yet, which sends the user
     * to UserActivity to enter one.
     */
    private fun startNextActivity() {
        // The flag is set before either activity starts, so the next screen can tell it was opened
        // from the splash.
        isComingFromSplash = true
        if (MySHaredPreferncesClass(this).getDeviceNameValue() != "empty") {
            val intent = Intent(applicationContext, MainActivity::class.java)
            // NEW_TASK is needed because the intent is started from the application context rather
            // than this activity. This activity is not finished here, and the back handler below
            // closes the whole task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Only the MainActivity route carries this extra; the UserActivity route omits it.
            intent.putExtra("mainAdsValue", true)
            startActivity(intent)
        } else {
            val i = Intent(applicationContext, UserActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
        }
    }

    /**
     * This only acts for requestPermissionCode, and only when both permissions are now granted;
     * any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestPermissionCode) {
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED
            ) {
                startNextActivity()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for permissionCode come from the requests made in checkPermissions or from the
        // dialog below. Both send the full two-item array, so index 0 is the microphone and index
        // 1 is location.
        if (requestCode == permissionCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startNextActivity()
            } else {
                // The combined explanation appears only when the system would show a rationale for
                // both permissions. For example, if the microphone was denied with "don't ask
                // again" and location was denied normally, the microphone rationale is false, so
                // nothing is shown and the user must tap start again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permissionsRequired[0]
                    ) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permissionsRequired[1]
                    )
                ) {

                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Need Permission")
                    builder.setMessage("This app needs to use microphone & location.")
                    builder.setPositiveButton(
                        "Allow"
                    ) { dialog, which ->
                        dialog.cancel()
                        // Allow asks for both permissions again, so the result comes back to this
                        // method.
                        ActivityCompat.requestPermissions(
                            this,
                            permissionsRequired,
                            permissionCode
                        )
                    }
                    builder.setNegativeButton(
                        "Cancel"
                    ) { dialog, which -> dialog.cancel() }
                    builder.show()
                }

                // Permission was denied or request was cancelled
            }
        }
    }

    /**
     * Back closes every activity in this task instead of only popping the splash.
     */
    override fun onBackPressed() {
        ActivityCompat.finishAffinity(this)
    }


    private fun showPrivacyDialog() {

        // A plain Dialog with its own layout. It cannot be closed by tapping outside, but back or
        // the OK button closes it.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.dialog_privacy_policy)
        // The window is forced to full width after the content is set, and the transparent
        // background lets the layout's own shape show through.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)

        dialog.findViewById<Button>(R.id.btnOkPrivacyPolicy).setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.show()
    }



}
