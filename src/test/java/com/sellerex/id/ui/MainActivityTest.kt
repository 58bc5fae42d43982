package com.sellerex.id.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.auth.NavAreaState
import app.auth.phone.Entry
import app.error.MaintenanceStep
import com.sellerex.id.IdConfiguration
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.TestDelegate
import com.sellerex.id.util.RemoteConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private var hasGameAccountToken = false

    @Before
    fun setUp() {
        SupercellId.remoteConfiguration = RemoteConfiguration(null)
    }

    private fun open(forcedView: String?): MainActivity {
        SupercellId.setupWithDelegate(RuntimeEnvironment.getApplication(),
            TestDelegate(IdConfiguration("game", "prod", "", hasGameAccountToken = hasGameAccountToken)))
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        SupercellId.present(game, forcedView)
        val intent: Intent = shadowOf(game).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun presentRoutesTheWindowByTheGamesState() {
        // No token and no saved accounts: the login flow.
        assertTrue(open(null).getBackStackEntries().single() is Entry)
        // A token, no account to show and the tutorial done: the start screen with its login button.
        hasGameAccountToken = true
        val start = open(null)
        assertTrue(start.getBackStackEntries().single() is NavAreaState)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(start.findViewById<View>(R.id.loginButton)!!.isShown)
        // A forced view wins.
        assertTrue(open("maintenance").getBackStackEntries().single() is MaintenanceStep)
    }

    @Test
    fun backOnTheLastEntryDismissesTheWindow() {
        val activity = open(null)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
        assertEquals(1, activity.getBackStackEntries().size)
    }
}
