/*
 * Collects a user name, stores it, and opens MainActivity. On save, the name goes into three
 * places: the static SplashActivity.userName, the deviceNameValue property of
 * MySHaredPreferncesClass, and the SHARED_PREFS file under USER_NAME. Pressing back either replays
 * the save button, when SplashActivity.isComingFromMainActivity is set, or shows a bottom-anchored
 * exit dialog with quit, cancel and rate buttons and a native ad. Rating tries the store app's
 * market URI first and falls back to the web store page.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues.TAG
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.constatnt.MySHaredPreferncesClass
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.AdsManager
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.MyAdsMobNativeAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class UserActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before the click listener is attached, so the listener never sees it
     * uninitialized.
     */
    private lateinit var mySHaredPreferncesClass: MySHaredPreferncesClass
    /**
     * Replaced with a fresh editor on every save; nothing else reads it.
     */
    private var editor: SharedPreferences.Editor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user)

        AdsManager.loadFBBanner(
            findViewById<LinearLayout>(R.id.userBottomBannerAds),
            null,
            this
        )

        MyAdsMobNativeAd.showFbNative(this, findViewById(R.id.fb_native_ad_container))

        mySHaredPreferncesClass = MySHaredPreferncesClass(this)

        findViewById<Button>(R.id.btnSaveUser).setOnClickListener {


            // The emptiness test compares against "" exactly, so a name of only spaces such as "
            // " is accepted and saved.
            if (findViewById<EditText>(R.id.userNameInput) != null &&
                !findViewById<EditText>(R.id.userNameInput).text.toString().equals("")
            ) {

                SplashActivity.userName = findViewById<EditText>(R.id.userNameInput).text.toString()
                mySHaredPreferncesClass.deviceNameValue= SplashActivity.userName
                // The Wi-Fi Direct screens read the name from SHARED_PREFS / USER_NAME.
                editor = getSharedPreferences(SplashActivity.SHARED_PREFS, MODE_PRIVATE).edit()
                // apply() writes to disk asynchronously, but the new value is visible at once to
                // later reads of the same preferences in this process.
                editor!!.putString(SplashActivity.USER_NAME, SplashActivity.userName).apply()

                val intent = Intent(applicationContext, MainActivity::class.java)
                // If MainActivity is already in the task, CLEAR_TOP finishes the activities above
                // it, this one included, rather than stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // On empty input the error appears on the field and no navigation happens.
                findViewById<EditText>(R.id.userNameInput).setError("Field Can not be empty");
            }


        }

    }

    override fun onBackPressed() {

        // The flag is cleared before replaying the click, so if that click fails on an empty name
        // the next back press falls through to the exit dialog.
        if (SplashActivity.isComingFromMainActivity) {
            SplashActivity.isComingFromMainActivity = false
            findViewById<Button>(R.id.btnSaveUser).callOnClick()
        } else {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_exit)
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Touching outside does not dismiss the dialog, but the back key still cancels it
            // because it is cancelable.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)

            val exitDialogBtnQuit = dialog.findViewById<Button>(R.id.exitDialogBtnQuit)
            val exitDialogBtnCancel =
                dialog.findViewById<Button>(R.id.exitDialogBtnCancel)
            val exitDialogBtnRateUs =
                dialog.findViewById<Button>(R.id.exitDialogBtnRateUs)

            exitDialogBtnQuit.setOnClickListener {
                dialog.dismiss()
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                finishAffinity()
            }
            exitDialogBtnRateUs.setOnClickListener { rateApp() }
            exitDialogBtnCancel.setOnClickListener { dialog.dismiss() }

            MyAdsMobNativeAd.showFbNative(this, dialog.findViewById(R.id.fb_native_ad_container))

            dialog.show()
        }
    }

    private fun rateApp() {
        try {
            startActivity(rateIntentForUrl("market://details?id="))
        } catch (e: ActivityNotFoundException) {
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details?id="))
        }

    }

    private fun rateIntentForUrl(url: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s%s", url, packageName)))
        // NO_HISTORY keeps the store screen out of this app's back stack once the user leaves it.
        var flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        // API 21 and later get NEW_DOCUMENT; older versions get CLEAR_TASK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags = flags or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        } else {
            flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        intent.addFlags(flags)
        return intent
    }

    //---------------------------------------------------------------------------------ADS ADMOB BANNER ADS------>
    private fun onLoadAdsMobAds() {

        // Builds an AdMob banner in code and adds it to the same container that onCreate passes to
        // the banner loader. Its size comes from AdsManager, and its listener only logs.
        val mAdView = AdView(this@UserActivity)
        mAdView.adUnitId = resources.getString(R.string.admob_banner)
        val containerLayout =
            findViewById<LinearLayout>(R.id.userBottomBannerAds)
        containerLayout.addView(mAdView)

        val adSize = AdsManager.getAdsMobBannerAdsSize(this)
        mAdView.setAdSize(adSize)

        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {}
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Only the numeric error code is logged, under the ContentValues TAG.
                Log.d(TAG, "onAdLoaded Splash: " + adError.code)
            }

            override fun onAdOpened() {
                Log.d(TAG, "onAdLoaded Splash: AdOpened")

            }

            override fun onAdClicked() {
                Log.d(TAG, "onAdLoaded Splash: AdClicked")

            }

            override fun onAdClosed() {
                Log.d(TAG, "onAdLoaded Splash: AdCloses")

            }
        }
        val adRequest = AdRequest.Builder()
            .build()

        mAdView.loadAd(adRequest)
    }

}
