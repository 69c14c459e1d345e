/*
 * Tests UserActivity, where the device name is entered. Saving writes the name to both
 * MySHaredPreferncesClass and SplashActivity's preference file and opens MainActivity, while an
 * empty field shows an error. Back either offers to exit or, when the screen was reached from
 * MainActivity, saves. The static SplashActivity.isComingFromMainActivity flag decides what back
 * does, so reset clears it before and after every test to keep one test's value out of the next.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.content.Context.MODE_PRIVATE
import android.view.View
import android.widget.EditText
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.constatnt.MySHaredPreferncesClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun reset() {
        SplashActivity.isComingFromMainActivity = false
    }

    private fun user() = Robolectric.buildActivity(UserActivity::class.java).setup().get()

    private fun UserActivity.type(name: String) = findViewById<EditText>(R.id.userNameInput).setText(name)

    /**
     * nextStartedActivity removes what it returns, and this gives null when nothing was started.
     */
    private fun UserActivity.started() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun saveStoresTheNameWhereEveryReaderLooksAndOpensMain() {
        val activity = user()
        activity.type("Ann")
        activity.findViewById<View>(R.id.btnSaveUser).performClick()
        // Checked in both stores: the helper class and SplashActivity's preference file under
        // USER_NAME.
        assertEquals("Ann", MySHaredPreferncesClass(app).deviceNameValue)
        val prefs = app.getSharedPreferences(SplashActivity.SHARED_PREFS, MODE_PRIVATE)
        assertEquals("Ann", prefs.getString(SplashActivity.USER_NAME, null))
        assertEquals(MainActivity::class.java.name, activity.started())
    }

    @Test
    fun emptyNameShowsTheFieldErrorAndStays() {
        val activity = user()
        activity.findViewById<View>(R.id.btnSaveUser).performClick()
        assertEquals("Field Can not be empty", activity.findViewById<EditText>(R.id.userNameInput).error?.toString())
        assertNull(activity.started())
        // The stored value must stay the "empty" the helper reports when nothing has been saved.
        assertEquals("empty", MySHaredPreferncesClass(app).deviceNameValue)
    }

    @Test
    fun backShowsExitDialogWhereCancelClosesItAndQuitClosesTheApp() {
        val activity = user()
        activity.onBackPressed()
        val first = ShadowDialog.getLatestDialog()
        first.findViewById<View>(R.id.exitDialogBtnCancel).performClick()
        assertFalse(first.isShowing)
        // Cancel closes only the dialog, and the next back opens a fresh one.
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        val second = ShadowDialog.getLatestDialog()
        assertTrue(second.isShowing)
        second.findViewById<View>(R.id.exitDialogBtnQuit).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backAfterMainsChangeNameRunsSaveInsteadOfTheExitDialog() {
        SplashActivity.isComingFromMainActivity = true
        val activity = user()
        activity.type("Bob")
        activity.onBackPressed()
        // No exit dialog appears: back saves the typed name, opens Main and clears the flag.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("Bob", MySHaredPreferncesClass(app).deviceNameValue)
        assertEquals(MainActivity::class.java.name, activity.started())
        assertFalse(SplashActivity.isComingFromMainActivity)
    }
}
