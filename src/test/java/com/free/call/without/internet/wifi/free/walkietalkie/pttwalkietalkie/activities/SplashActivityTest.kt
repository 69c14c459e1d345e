package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.Manifest
import android.view.View
import android.widget.Button
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun startButtonShowsAfterFourSecondsAndOpensUserActivity() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val start = activity.findViewById<View>(R.id.btnStartApp)
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, start.visibility)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, start.visibility)

        activity.findViewById<View>(R.id.txtPrivacyPolicy).performClick()
        val privacy = ShadowDialog.getLatestDialog()
        privacy.findViewById<Button>(R.id.btnOkPrivacyPolicy).performClick()
        assertEquals(false, privacy.isShowing)

        start.performClick()
        assertEquals(UserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
