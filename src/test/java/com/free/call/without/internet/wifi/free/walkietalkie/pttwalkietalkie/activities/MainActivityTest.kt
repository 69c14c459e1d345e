/*
 * Robolectric tests drive MainActivity: the two mode buttons, the drawer, the change-name, share
 * and rate-us menu items, and the exit dialog. main is built lazily, so each test gets one
 * activity, created the first time it is used. Clicks set the companion fields of SplashActivity,
 * and reset() puts them back after each test so later tests start clean. started() takes the next
 * launched intent from the shadow's queue, so each call checks one launch in order.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The activity is created on first use, so a test can change package-manager settings before
     * that first use.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * The link is rebuilt from the package name on each read.
     */
    private val storeLink get() = "https://play.google.com/store/apps/details?id=" + main.packageName

    @After
    fun reset() {
        SplashActivity.isComingFromMainActivity = false
        SplashActivity.isSingle = false
        SplashActivity.selectedGoingTo = ""
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next launch.
     */
    private fun started() = shadowOf(main).nextStartedActivity

    private fun click(id: Int) = main.findViewById<View>(id).performClick()

    /**
     * performIdentifierAction runs the item's selection handler just as a tap in the drawer would.
     */
    private fun drawerItem(id: Int) = main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)

    @Test
    fun modeButtonsOpenTheirScreensAndMenuOpensAndClosesTheDrawer() {
        click(R.id.btnSingleMode)
        assertEquals(SingleActivity::class.java.name, started().component!!.className)

        // isSingle is set to true before the group click, so the false value checked below shows
        // the click resets it.
        SplashActivity.isSingle = true
        click(R.id.btnGroupMode)
        val group = started()
        assertEquals(ConnectionActivity::class.java.name, group.component!!.className)
        // The group button also passes connectionAdsValue as true to the connection screen.
        assertTrue(group.getBooleanExtra("connectionAdsValue", false))
        assertFalse(SplashActivity.isSingle)
        assertEquals("group", SplashActivity.selectedGoingTo)

        click(R.id.btnMenu)
        val drawer = main.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
        // Robolectric draws no frames: run the one that ends the slide.
        ShadowLooper.idleMainLooper(1, SECONDS)
        drawer.computeScroll()
        ShadowLooper.idleMainLooper()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        click(R.id.btnMenu)
        ShadowLooper.idleMainLooper(1, SECONDS)
        drawer.computeScroll()
        ShadowLooper.idleMainLooper()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerChangeNameShareAndRateUs() {
        drawerItem(R.id.change_user_name)
        // Pressing Change in the dialog opens UserActivity and marks that the user came from the
        // main screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.changeUserNameDialogBtnChange).performClick()
        assertEquals(UserActivity::class.java.name, started().component!!.className)
        assertTrue(SplashActivity.isComingFromMainActivity)

        drawerItem(R.id.share)
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent whose text is the web store link.
        assertEquals(storeLink, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        drawerItem(R.id.rate_us)
        // By default, rate us opens a market: link for this package.
        assertEquals("market://details?id=" + main.packageName, started().dataString)
    }

    @Test
    fun rateUsOpensTheWebLinkWhenNoStoreAppHandlesTheMarketLink() {
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        // Only the web link resolves to an activity, here a browser.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)), browser)
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // market link fails and the web link is opened instead.
        shadowOf(app).checkActivities(true)
        drawerItem(R.id.rate_us)
        assertEquals(storeLink, started().dataString)
    }

    @Test
    fun backShowsExitDialogWhereCancelClosesItAndQuitClosesTheApp() {
        main.onBackPressed()
        val first = ShadowDialog.getLatestDialog()
        first.findViewById<View>(R.id.exitDialogBtnCancel).performClick()
        // Cancel closes the dialog without finishing the activity.
        assertFalse(first.isShowing)

        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.exitDialogBtnQuit).performClick()
        // Quit finishes the activity, which isFinishing shows.
        assertTrue(main.isFinishing)
    }
}
