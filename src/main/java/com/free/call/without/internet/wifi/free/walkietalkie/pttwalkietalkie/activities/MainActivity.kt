/*
 * Home screen of the app: loads banner, interstitial and native ads, routes the user to single or
 * group mode, and offers rename, share and rate actions in a navigation drawer. onCreate wires
 * every button and the drawer, and drawer taps pass through setupDrawerContent to
 * selectDrawerItem. Screens share state through properties on SplashActivity (isComingFromSplash,
 * isSingle, selectedGoingTo, isComingFromMainActivity) rather than only through intent extras.
 * Rating goes through rateApp, which builds its intents with rateIntentForUrl. The back key is
 * replaced by an interstitial plus an exit dialog.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues.TAG
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.facebook.ads.NativeAdLayout
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.AdsManager
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.ApplovinAdsMgr
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.MyAdsMobNativeAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Runs on every creation, including recreation after a configuration change, because
        // onCreate runs again.
        SplashActivity.isComingFromSplash = false
        // Starts an AdMob interstitial load up front; onBackPressed later falls back to
        // AdsManager.onShowAdsMobInterstitialSimple when no AppLovin interstitial is ready.
        AdsManager.loadAdMobInterstitialSimple(this@MainActivity)
        // The extra defaults to false, so only an intent that explicitly puts mainAdsValue = true
        // triggers the immediate AppLovin interstitial.
        val mainAdsVal = intent.getBooleanExtra("mainAdsValue", false)
        if (mainAdsVal) {
            ApplovinAdsMgr.showApplovinIntersitial(this@MainActivity)
        }

        val mainTopBanner: LinearLayout = findViewById(R.id.mainTopBannerAds)
        // The top container gets a Facebook banner, and the bottom container below gets an AdMob
        // banner.
        AdsManager.loadFBBanner(mainTopBanner, null, this@MainActivity)


        val mainBottomBanner: LinearLayout = findViewById(R.id.mainBottomAds)
        AdsManager.loadAdmobBannerSimple(mainBottomBanner, this@MainActivity)

        val navView = findViewById<NavigationView>(R.id.nav_view);
        setupDrawerContent(navView);
        val btnMenu: ImageView = findViewById(R.id.btnMenu)
        val btnSingle: ImageView = findViewById(R.id.btnSingleMode)
        val btnGroup: ImageView = findViewById(R.id.btnGroupMode)

        // The DrawerLayout is looked up on every tap. If it is not open at START it opens, and
        // otherwise it closes, so the button acts as a toggle.
        btnMenu.setOnClickListener { view: View? ->
            if (!findViewById<DrawerLayout>(R.id.mainDrawerLayout).isDrawerOpen(Gravity.START)) {
                findViewById<DrawerLayout>(R.id.mainDrawerLayout).openDrawer(Gravity.START)
            } else {
                findViewById<DrawerLayout>(R.id.mainDrawerLayout).closeDrawer(Gravity.START)
            }
        }

        // Single mode passes its own ad extra and, unlike the group button, leaves
        // SplashActivity.isSingle untouched.
        btnSingle.setOnClickListener { view: View? ->
            val intent = Intent(this@MainActivity, SingleActivity::class.java)
            intent.putExtra("singleAdsValue", true)
            startActivity(intent)
        }

        btnGroup.setOnClickListener { view: View? ->
            SplashActivity.isSingle = false
            launchConnectionActivity("group")
        }

        val drawerLayout: DrawerLayout = findViewById(R.id.mainDrawerLayout)
        // A Kotlin object implementing this Java interface must override all four methods, so the
        // three empty ones are required.
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerOpened(drawerView: View) {
                // Runs on each opening, so opening the drawer repeatedly repeats the check.
                AdsManager.isAppInstalledFromPlay(this@MainActivity)
            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })
    }

    /**
     * The destination is handed over through SplashActivity.selectedGoingTo instead of an extra,
     * and the only caller here passes "group".
     */
    private fun launchConnectionActivity(goingTo: String) {
        val intent = Intent(this@MainActivity, ConnectionActivity::class.java)
        SplashActivity.selectedGoingTo = goingTo
        // CLEAR_TOP removes any activities above an existing ConnectionActivity instead of stacking
        // them under a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("connectionAdsValue", true)
        startActivity(intent)
    }

    private fun setupDrawerContent(navigationView: NavigationView) {
        // Returning true marks the tapped item as selected in the NavigationView.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            selectDrawerItem(menuItem)
            true
        }
    }

    private fun selectDrawerItem(menuItem: MenuItem) {
        // An item id that is not listed does nothing, but the drawer below still closes.
        when (menuItem.itemId) {
            R.id.change_user_name -> {
                showChangeName()
            }

            R.id.share -> {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                // The link is built from the runtime packageName, so the shared text matches
                // whichever package is installed.
                val link = "https://play.google.com/store/apps/details?id=$packageName"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share With Friends")
                sendIntent.putExtra(Intent.EXTRA_TEXT, link)
                startActivity(Intent.createChooser(sendIntent, "Share with"))
            }

            R.id.rate_us -> {
                rateApp()
            }
        }
        findViewById<DrawerLayout>(R.id.mainDrawerLayout).closeDrawers()
    }

    private fun rateApp() {
        try {
            // The market scheme is tried first, and startActivity throws ActivityNotFoundException
            // when no installed app handles it.
            startActivity(rateIntentForUrl("market://details?id="))
        } catch (e: ActivityNotFoundException) {
            // No store app could handle the link, open it in the browser instead
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details?id="))
        }
    }

    private fun rateIntentForUrl(url: String): Intent {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(String.format("%s%s", url, packageName))
        )
        // NO_HISTORY keeps the store page off the back stack once the user leaves it.
        // MULTIPLE_TASK plus the document flag below opens it as a separate task.
        var flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                flags or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            } else {
                flags or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
            }
        intent.addFlags(flags)
        return intent
    }

    private fun showChangeName() {
        // The dialog has no title and wraps its content, and its transparent window background
        // lets the layout's own background show. Back cancels it, but touching outside it does
        // not.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_change_user_name)
        // The dialog window is non-null after construction, so the !! here does not throw.
        dialog.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        val btnCancel = dialog.findViewById<Button>(R.id.changeUserNameDialogBtnCancel)
        val btnChange = dialog.findViewById<Button>(R.id.changeUserNameDialogBtnChange)

        btnCancel.setOnClickListener { view: View -> dialog.dismiss() }
        // This handler starts UserActivity without dismissing the dialog, and it sets
        // isComingFromMainActivity first so the flag is already set when that activity opens.
        btnChange.setOnClickListener { view: View? ->
            SplashActivity.isComingFromMainActivity = true
            val intent = Intent(applicationContext, UserActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        // The native ad container comes from the dialog layout and is filled before the dialog is
        // shown.
        val fbNative: NativeAdLayout = dialog.findViewById(R.id.fb_native_ad_container)
        MyAdsMobNativeAd.showFbNative(this, fbNative)
        dialog.show()
    }

    /**
     * super is not called, so Back never finishes the activity directly. Each press shows an
     * interstitial and then the exit dialog, and only the dialog's quit button closes the app.
     */
    override fun onBackPressed() {
        // The null check runs first, so the !! on the second getInterstitialAd call is only
        // reached when the first call returned non-null.
        if(ApplovinAdsMgr.getInterstitialAd() != null && ApplovinAdsMgr.getInterstitialAd()!!.isReady){
            ApplovinAdsMgr.showApplovinIntersitial(this@MainActivity)
        }else{
            AdsManager.onShowAdsMobInterstitialSimple(this)
        }
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exit)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        val btnExit = dialog.findViewById<Button>(R.id.exitDialogBtnQuit)
        val btnCancel = dialog.findViewById<Button>(R.id.exitDialogBtnCancel)
        val btnRateUs = dialog.findViewById<Button>(R.id.exitDialogBtnRateUs)
        val fbNative: NativeAdLayout = dialog.findViewById(R.id.fb_native_ad_container)
        MyAdsMobNativeAd.showFbNative(this, fbNative)

        btnExit.setOnClickListener { view: View? ->
            dialog.dismiss()
            // finishAffinity closes this activity and the activities below it in the task that
            // share its affinity, not just this screen.
            ActivityCompat.finishAffinity(this)
        }

        // The rate button leaves the dialog open, so it is still there after returning from the
        // store.
        btnRateUs.setOnClickListener { view: View? ->
            rateApp()
        }

        btnCancel.setOnClickListener { view: View? -> dialog.dismiss() }
        dialog.show()
    }

    /**
     * Builds an AdMob banner in code inside the bottom container. The AdView is added to the
     * container before its size is set, the container is shown on load and hidden when the ad is
     * closed, and load failures are only logged with their error code.
     */
    private fun loadAdMobMediated(){
        val adContainer = findViewById<LinearLayout>(R.id.mainBottomAds)
        val mAdView = AdView(this)
        // The ad unit id comes from R.string.admob_banner, the same resource loadAdMobSimple uses.
        mAdView.adUnitId = getResources().getString(R.string.admob_banner)
        adContainer.addView(mAdView)
        // The banner size is computed by AdsManager.getAdsMobBannerAdsSize for this activity
        // rather than being a fixed AdSize constant.
        val adSize: AdSize = AdsManager.getAdsMobBannerAdsSize(this)
        mAdView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        mAdView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                adContainer.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // TAG is the imported ContentValues.TAG constant, not a tag declared in this
                // class.
                Log.d(TAG, "onAdLoaded Splash: " + loadAdError.getCode())
            }

            override fun onAdOpened() {
                Log.d(TAG, "onAdLoaded Splash: AdOpened")
            }

            override fun onAdClicked() {
                Log.d(TAG, "onAdLoaded Splash: AdClicked")
            }

            override fun onAdClosed() {
                adContainer.visibility = View.GONE
                Log.d(TAG, "onAdLoaded Splash: AdCloses")
            }
        })
        mAdView.loadAd(adRequest)
    }

    /**
     * Same steps as loadAdMobMediated, but the banner goes into the top container used by the
     * Facebook banner in onCreate.
     */
    private fun loadAdMobSimple(){
        val adContainer = findViewById<LinearLayout>(R.id.mainTopBannerAds)
        val mAdView = AdView(this)
        mAdView.adUnitId = getResources().getString(R.string.admob_banner)
        adContainer.addView(mAdView)
        val adSize: AdSize = AdsManager.getAdsMobBannerAdsSize(this)
        mAdView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        mAdView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                adContainer.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(TAG, "onAdLoaded Splash: " + loadAdError.getCode())
            }

            override fun onAdOpened() {
                Log.d(TAG, "onAdLoaded Splash: AdOpened")
            }

            override fun onAdClicked() {
                Log.d(TAG, "onAdLoaded Splash: AdClicked")
            }

            override fun onAdClosed() {
                // Hiding the container on close collapses the top banner area until visibility is
                // changed again.
                adContainer.visibility = View.GONE
                Log.d(TAG, "onAdLoaded Splash: AdCloses")
            }
        })

        // The request is sent only after the listener is attached, so onAdLoaded or
        // onAdFailedToLoad always reaches that listener.
        mAdView.loadAd(adRequest)
    }
}
