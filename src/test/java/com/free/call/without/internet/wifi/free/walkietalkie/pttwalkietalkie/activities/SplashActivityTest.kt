/*
 * Tests SplashActivity's launch screen. The start button and privacy link appear after a
 * four-second delay, and start requests the microphone and location permissions together. The
 * saved device name decides where start leads. pressStart idles past the delay before clicking,
 * and answer checks the pending request before feeding results back. opened drains the queue of
 * started intents, so each test sees what was started only up to its own answer.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.constatnt.MySHaredPreferncesClass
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun pressStart(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 4000 ms of looper time, because the start button appears only at four seconds, as the
        // first test checks.
        ShadowLooper.idleMainLooper(4000, MILLISECONDS)
        activity.findViewById<View>(R.id.btnStartApp).performClick()
        return activity
    }

    /** The app's own screens started so far (the permission prompt names no component). */
    private fun SplashActivity.opened() =
        generateSequence { shadowOf(this).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    private fun SplashActivity.answer(vararg results: Int) {
        val request = shadowOf(this).lastRequestedPermission
        // The request must carry the class's code and both permissions in this order, so the
        // results line up with them by position.
        assertEquals(SplashActivity.permissionCode, request.requestCode)
        assertEquals(listOf(RECORD_AUDIO, ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    @Test
    fun launchShowsStartAndPrivacyLinkAfterFourSecondsAndBackCloses() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val start = activity.findViewById<View>(R.id.btnStartApp)
        val link = activity.findViewById<View>(R.id.txtPrivacyPolicy)
        // Still hidden at 3.5 s and shown at 4 s, so the delay falls between the two.
        ShadowLooper.idleMainLooper(3500, MILLISECONDS)
        assertEquals(View.GONE, start.visibility)
        ShadowLooper.idleMainLooper(500, MILLISECONDS)
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals(View.VISIBLE, link.visibility)

        link.performClick()
        val privacy = ShadowDialog.getLatestDialog()
        assertTrue(privacy.isShowing)
        privacy.findViewById<View>(R.id.btnOkPrivacyPolicy).performClick()
        assertFalse(privacy.isShowing)

        // Back finishes the splash at once, with no dialog.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startRequestsBothPermissionsThenOpensUserActivityWhenNoNameIsSaved() {
        val activity = pressStart()
        // Nothing starts before the answer; with both permissions granted and no saved name, the
        // next screen is UserActivity.
        assertEquals(listOf<String>(), activity.opened())
        shadowOf(app).grantPermissions(RECORD_AUDIO, ACCESS_FINE_LOCATION)
        activity.answer(PERMISSION_GRANTED, PERMISSION_GRANTED)
        assertEquals(listOf(UserActivity::class.java.name), activity.opened())
    }

    @Test
    fun oneMissingPermissionRequestsBothAndARefusalStaysOnSplash() {
        // Only the microphone is granted, yet both permissions are requested, and a denied
        // location keeps the app on the splash.
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        val activity = pressStart()
        activity.answer(PERMISSION_GRANTED, PERMISSION_DENIED)
        assertEquals(listOf<String>(), activity.opened())
    }

    @Test
    fun savedNameRoutesStartToMainActivityWithAds() {
        shadowOf(app).grantPermissions(RECORD_AUDIO, ACCESS_FINE_LOCATION)
        // A saved name skips both the permission request and UserActivity.
        MySHaredPreferncesClass(app).deviceNameValue = "Ann"
        val activity = pressStart()
        assertNull(shadowOf(activity).lastRequestedPermission)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // mainAdsValue must be true, and building MainActivity from this intent checks that it
        // sets up with it.
        assertTrue(intent.getBooleanExtra("mainAdsValue", false))
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }
}
