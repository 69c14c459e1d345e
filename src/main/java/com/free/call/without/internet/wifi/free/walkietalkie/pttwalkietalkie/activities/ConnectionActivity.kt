/*
 * Runs a Wi-Fi Direct peer screen. On creation it gets the platform P2P manager and a channel,
 * stores them with a Receiver in SplashActivity's shared companion fields, and makes the scan card
 * start discovery. The first resume either shows an info dialog or scans, depending on a stored
 * preference and SplashActivity.isSingle. Every resume registers a fresh receiver for four P2P
 * broadcasts, and pause unregisters it. The list and detail fragments call back through
 * DeviceActionListener to show, connect, disconnect or cancel, all through the shared manager and
 * channel.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.channel
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.manager
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.SplashActivity.Companion.receiver
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.fragments.DeviceDetailsFragment
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.fragments.DeviceListFragment
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.fragments.DeviceListFragment.DeviceActionListener
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.Receiver
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.AdsManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * ChannelListener lets the system report channel loss to onChannelDisconnected.
 * DeviceActionListener is the set of calls the fragments make into this activity.
 */
class ConnectionActivity : AppCompatActivity(), WifiP2pManager.ChannelListener,
    DeviceActionListener {

    private lateinit var editor: SharedPreferences.Editor
    private lateinit var sharedPreferences: SharedPreferences
    private val intentFilter = IntentFilter()
    /**
     * Becomes true after the first channel re-initialization and is not cleared in this class, so
     * a later loss in the same instance only logs.
     */
    private var retryChannel = false
    /**
     * Follows the dialog's checkbox, and onResume reloads it from preferences when a value is
     * stored. When true, the info dialog is skipped.
     */
    private var isNeverShowChecked = false
    /**
     * Gates the dialog-or-scan step in onResume. It starts true, is cleared on that resume, and is
     * set again when location is off, so the resume after returning from location settings tries
     * again.
     */
    private var isLocating = true
    /**
     * Set by a discovery failure. Its only effect is in disconnect: if the group removal then
     * fails, the activity is recreated, and the new instance starts with it false.
     */
    private var isFailed = false
    private var isWifiP2pEnabled = false

    fun setIsWifiP2pEnabled(isWifiP2pEnabled: Boolean) {
        this.isWifiP2pEnabled = isWifiP2pEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_connection)
        // Banners are added only for Play installs. Without them the two banner containers stay
        // empty and bottomLine keeps its layout visibility.
        if (AdsManager.isAppInstalledFromPlay(this)) {
            loadAdMobAdSimple()
            loadAdMobAdMediated()
            intent.getBooleanExtra("connectionAdsValue", false)
        }
        // Must be assigned before onResume reads it. onCreate runs first, so the lateinit is set
        // by then.
        sharedPreferences = getSharedPreferences(SplashActivity.SHARED_PREFS, MODE_PRIVATE)
        // These four actions are the broadcasts the receiver gets once onResume registers it with
        // this filter.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
        // Stored in SplashActivity's companion. Every later call here uses manager!!, so it relies
        // on this assignment.
        manager = getSystemService(WIFI_P2P_SERVICE) as WifiP2pManager
        // Loss of this channel reaches onChannelDisconnected.
        channel = manager!!.initialize(this, mainLooper, this)
        // onResume builds another Receiver before registering, so the one registered and later
        // unregistered is that newer instance.
        receiver = Receiver(manager!!, channel!!, this)
        val mScanView = findViewById<CardView>(R.id.btnScanDevices)
        // A tap scans directly, without the info dialog or the preference check.
        mScanView.setOnClickListener { startScanningDevices() }
    }

    /**
     * Closing the dialog by an outside touch or back dismisses it without saving the flag and
     * without scanning. Only OK persists the checkbox state and starts discovery.
     */
    private fun informationDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_info_group_connection)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val btnOK = dialog.findViewById<Button>(R.id.okBtnInfoDialog)
        val chkNeverShow = dialog.findViewById<CheckBox>(R.id.neverShowAgainText)
        // The field changes on every toggle, but it reaches preferences only when OK is pressed.
        chkNeverShow.setOnCheckedChangeListener { _, isChecked -> isNeverShowChecked = isChecked }
        btnOK.setOnClickListener {
            dialog.dismiss()
            editor = sharedPreferences.edit()
            editor.putBoolean(
                SplashActivity.IS_NEVER_SHOW_CHECKED,
                isNeverShowChecked
            )
            // apply writes in the background, and the in-memory field already holds the value for
            // the rest of this instance.
            editor.apply()
            startScanningDevices()
        }
        dialog.show()
    }

    override fun showDetails(device: WifiP2pDevice) {
        val detailFragment = supportFragmentManager.findFragmentById(R.id.fragment_detail) as DeviceDetailsFragment
        detailFragment.showDetails(device)
    }

    override fun connect(config: WifiP2pConfig) {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without fine location nothing is requested; the caller's dialog is closed and the
            // user told.
            connectFailed()
            return
        }
        // Success needs nothing here: the connection broadcast brings the details.
        manager!!.connect(channel, config, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {}
            override fun onFailure(errorCode: Int) {
                connectFailed()
            }
        })
    }

    /**
     * Shared by the missing-permission path and the connect failure callback. The detail fragment
     * is looked up as nullable, so a missing fragment or dialog only skips the dismiss. Callbacks
     * come on the main looper passed to initialize, so the dialog and the Toast are touched on the
     * UI thread.
     */
    private fun connectFailed() {
        val progressDialog = (supportFragmentManager.findFragmentById(R.id.fragment_detail) as DeviceDetailsFragment?)?.progressDialog
        if (progressDialog != null && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        Toast.makeText(this, "Connect failed. Retry.", Toast.LENGTH_SHORT).show()
    }

    /**
     * Resets the detail views first, then sends four asynchronous requests in this order: cancel a
     * pending connection, clear local services, clear service requests and remove the group. Each
     * reports back separately. Only the group removal result has an effect; the others are just
     * logged.
     */
    override fun disconnect() {
        val detailFragment = supportFragmentManager.findFragmentById(R.id.fragment_detail) as DeviceDetailsFragment
        detailFragment.resetViews()
        manager!!.cancelConnect(channel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.e("*", "success1 ")
            }

            override fun onFailure(reasonCode: Int) {
                Log.e("*", "failed1")
            }
        })
        manager!!.clearLocalServices(channel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.e("*", "success2 ")
            }

            override fun onFailure(error: Int) {
                Log.e("*", "failed2 ")
            }
        })
        manager!!.clearServiceRequests(channel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.e("*", "success3 ")
            }

            override fun onFailure(error: Int) {
                Log.e("*", "failed3 ")
            }
        })
        manager!!.removeGroup(channel, object : WifiP2pManager.ActionListener {
            override fun onFailure(reasonCode: Int) {
                Log.e("*", "failed4 ")
                // Recreates only on the discovery-failure path. An ordinary disconnect whose
                // removal fails just logs.
                if (isFailed) {
                    recreate()
                }
            }

            override fun onSuccess() {
                Log.e("*", "success4 ")
                // The fragment may have no view by the time this callback arrives, so the view is
                // checked before requireView.
                if (detailFragment.view != null) {
                    detailFragment.requireView().visibility = View.GONE
                }
            }
        })
    }

    override fun onChannelDisconnected() {
        // On the first loss with a manager present, peers and details are cleared before a new
        // channel is made. Any further loss in this instance lands in the else branch.
        if (manager != null && !retryChannel) {
            resetData()
            retryChannel = true
            // The new channel replaces the lost one for later calls and reports loss back here.
            channel = manager!!.initialize(this, mainLooper, this)
        } else {
            Log.e(
                "**",
                "Severe! Channel is probably lost permanently. Try Disable/Re-Enable P2P."
            )
        }
    }

    override fun cancelDisconnect() {
        // Before a manager exists, a cancel request does nothing.
        if (manager != null) {
            val deviceFragment = supportFragmentManager.findFragmentById(R.id.fragment_list) as DeviceListFragment?
            val device = deviceFragment!!.device
            // Connected or no device: tear down; available or invited: cancel the pending connection
            if (device == null || device.status == WifiP2pDevice.CONNECTED) {
                disconnect()
            } else if (device.status == WifiP2pDevice.AVAILABLE || device.status == WifiP2pDevice.INVITED) {
                // Failed and unavailable devices fall through with nothing done.
                manager!!.cancelConnect(
                    channel,
                    object : WifiP2pManager.ActionListener {
                        override fun onSuccess() {}
                        override fun onFailure(reasonCode: Int) {}
                    })
            }
        }
    }

    /**
     * Splits on API level because runtime permissions and the location requirement apply from
     * Marshmallow on. On M and above the location setting must be on, then Wi-Fi, then
     * fine-location permission, before discoverPeers is called. Below M only Wi-Fi is checked.
     */
    private fun startScanningDevices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("**", "Is Marshmallow and above")
            val context = applicationContext
            if (SplashActivity.isLocationEnabled(context)) {
                val wifiManager = context.getSystemService(WIFI_SERVICE) as WifiManager
                if (wifiManager.isWifiEnabled) {
                    // onInitiateDiscovery runs before the permission check. It is called even when
                    // this method then returns to ask for permission.
                    val deviceFragment =
                        supportFragmentManager.findFragmentById(R.id.fragment_list) as DeviceListFragment?
                    deviceFragment!!.onInitiateDiscovery()
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Without the permission, no discovery starts: the permission is asked
                        // for, and a tap on the scan button scans once it is granted.
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            SplashActivity.permissionCode
                        )
                        return
                    }
                    manager!!.discoverPeers(channel, object : WifiP2pManager.ActionListener {
                        override fun onSuccess() {
                            Log.e("**", "OnSuccess : Discover Peers")
                        }

                        override fun onFailure(reasonCode: Int) {
                            Log.e(
                                "**",
                                "OnFailure : Discover Peers : $reasonCode"
                            )
                            // Marks the failure before tearing down, so a failed group removal in
                            // that disconnect recreates the activity.
                            isFailed = true
                            disconnect()
                        }
                    })
                } else {
                    // After asking Wi-Fi to turn on, the activity is recreated. The new instance
                    // starts with isLocating true, so its first resume runs the dialog-or-scan
                    // step again.
                    wifiManager.isWifiEnabled = true
                    this.recreate()
                }
            } else {
                // Set before the settings screen opens, so the resume that follows retries the
                // scan.
                isLocating = true
                val locationManager =
                    getSystemService(LOCATION_SERVICE) as LocationManager
                // If GPS is on while isLocationEnabled still reported false, no dialog is shown
                // and nothing else happens here.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    val alertDialog = AlertDialog.Builder(this)
                    alertDialog
                        .setTitle("Location Needed")
                        .setMessage("Location is not enabled, which is required in discovery process of near by devices.")
                        .setPositiveButton(
                            "Ok"
                        ) { dialog, _ ->
                            dialog.dismiss()
                            // Returning from the system location settings resumes this activity,
                            // which retries because isLocating is true.
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }.show()
                }
            }
        } else {
            Log.e("**", "Is below Marshmallow")
            val wifiManager =
                applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            if (wifiManager.isWifiEnabled) {
                val deviceFragment: DeviceListFragment? =
                    supportFragmentManager.findFragmentById(R.id.fragment_list) as DeviceListFragment?
                if (deviceFragment != null) {
                    deviceFragment.onInitiateDiscovery()
                    manager!!.discoverPeers(channel, object : WifiP2pManager.ActionListener {
                        override fun onSuccess() {
                            Log.e("**", "OnSuccess : Discover Peers")
                        }

                        override fun onFailure(reasonCode: Int) {
                            Log.e(
                                "**",
                                "OnFailure : Discover Peers : $reasonCode"
                            )
                            isFailed = true
                            disconnect()
                        }
                    })
                } else {
                    Log.e("**", "Fragment DeviceList is null")
                }
            } else {
                // Same recovery as the Marshmallow branch: request Wi-Fi on, then recreate.
                wifiManager.isWifiEnabled = true
                this.recreate()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        if (isLocating) {
            isLocating = false
            // When SplashActivity.isSingle is true, the dialog and preference are bypassed and
            // scanning starts at once.
            if (!SplashActivity.isSingle) {
                // Reads the stored value only if one exists. Otherwise the in-memory value is
                // kept, false on a fresh instance.
                if (sharedPreferences.contains(SplashActivity.IS_NEVER_SHOW_CHECKED)) {
                    isNeverShowChecked = sharedPreferences.getBoolean(
                        SplashActivity.IS_NEVER_SHOW_CHECKED, false
                    )
                }
                if (!isNeverShowChecked) {
                    informationDialog()
                } else {
                    startScanningDevices()
                }
            } else {
                startScanningDevices()
            }
        }
        // A new Receiver is built on every resume and stored in the shared field, so onPause
        // unregisters this exact instance. It is built with the current channel, including one
        // made by onChannelDisconnected.
        receiver = Receiver(manager!!, channel!!, this)
        try {
            // A registration error is printed, and the resume continues without the receiver.
            registerReceiver(receiver, intentFilter)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    public override fun onPause() {
        super.onPause()
        if (receiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. That case is caught and printed.
                unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Public and non-private, used here after channel loss. The non-null casts mean both fragments
     * must be in the layout when it runs.
     */
    fun resetData() {
        val deviceFragment = supportFragmentManager.findFragmentById(R.id.fragment_list) as DeviceListFragment
        deviceFragment.clearPeers()
        val detailFragment = supportFragmentManager.findFragmentById(R.id.fragment_detail) as DeviceDetailsFragment
        detailFragment.resetViews()
    }

    /**
     * super is not called, so back does not finish this activity by itself. It tears down the P2P
     * state, then starts MainActivity with CLEAR_TOP, which closes activities above an existing
     * MainActivity in the task.
     */
    override fun onBackPressed() {
        disconnect()
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Adds a banner to the top container. The ad unit and size are set before loadAd, since an
     * AdView needs both before a request. The listener only logs.
     */
    private fun loadAdMobAdSimple() {
        val adsBanner = findViewById<LinearLayout>(R.id.connectionTopBannerAds)
        val mAdView = AdView(this)
        mAdView.adUnitId = resources.getString(R.string.admob_banner)
        adsBanner.addView(mAdView)
        val adSize = AdsManager.getAdsMobBannerAdsSize(this)
        mAdView.setAdSize(adSize)
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {}
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(
                    ContentValues.TAG,
                    "onAdLoaded Splash: " + loadAdError.code
                )
            }

            override fun onAdOpened() {
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdOpened")
            }

            override fun onAdClicked() {
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdClicked")
            }

            override fun onAdClosed() {
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdCloses")
            }
        }
        mAdView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Same banner setup in the bottom container. bottomLine appears only after an ad loads, and on
     * failure it turns INVISIBLE, which keeps its layout space.
     */
    private fun loadAdMobAdMediated() {
        val bottomLine = findViewById<View>(R.id.bottomLine)
        val adsBanner = findViewById<LinearLayout>(R.id.connectionBottomBannerAds)
        val mAdView = AdView(this)
        mAdView.adUnitId = resources.getString(R.string.admob_banner)
        adsBanner.addView(mAdView)
        val adSize = AdsManager.getAdsMobBannerAdsSize(this)
        mAdView.setAdSize(adSize)
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                bottomLine.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(ContentValues.TAG, "onAdLoaded Splash: " + loadAdError.code)
                bottomLine.visibility = View.INVISIBLE
            }

            override fun onAdOpened() {
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdOpened")
            }

            override fun onAdClicked() {
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdClicked")
            }

            override fun onAdClosed() {
                Log.d(ContentValues.TAG, "onAdLoaded Splash: AdCloses")
            }
        }
        mAdView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Static view references that this class neither assigns nor reads.
     */
    companion object {
        var txtYourDeviceName: TextView? = null

        var btnScanDevices: CardView? = null
    }
}
