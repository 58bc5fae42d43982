/*
 * Checks that maintenance replaces the window's back stack with a single MaintenanceStep, whether
 * it comes from the stored flag at open or is switched later by a new remote configuration.
 * Turning it off returns to a single NavAreaState. The maintenance button finishes the window and
 * clears the engine's open-window flag. When maintenance starts over the FAQ opened from the
 * profile, the NavAreaFragment stays added and attached.
 */
package app.error

import android.support.v4.view.ViewPager
import android.view.View
import app.auth.NavAreaState
import app.requireView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.util.RemoteConfiguration
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {
    private val game = TestGame()

    @After
    fun close() = game.close()

    /** The server's configuration switches maintenance while the window is open. */
    private fun maintenance(on: Boolean) {
        // Only the maintenance key is set in the new configuration; idling runs the main-thread
        // work the change triggers before the caller asserts.
        SupercellId.remoteConfiguration = RemoteConfiguration(JSONObject().put("maintenance", on))
        game.idle()
    }

    @Test
    fun theStoredFlagShowsMaintenanceUntilItIsOff() {
        game.config(hasGameAccountToken = true)
        // The stored flag alone, with no remote configuration set yet, makes maintenance the
        // window's first and only entry.
        game.flags(maintenance = true)
        val window = game.openWindow()
        assertTrue(window.getBackStackEntries().single() is MaintenanceStep)
        maintenance(false)
        assertTrue(window.getBackStackEntries().single() is NavAreaState)
        maintenance(true)
        assertTrue(window.getBackStackEntries().single() is MaintenanceStep)

        game.click(game.fragment<MaintenanceFragment>().requireView().findViewById<View>(R.id.button)!!)
        assertTrue(window.isFinishing)
        assertFalse(TitanEngineAccounts.windowOpen)
    }

    /** Over the FAQ opened from the profile, the maintenance step gets the nav area the profile left. */
    @Test
    fun maintenanceOverTheProfilesFaq() {
        game.signIn(game.account("a@example.com"))
        val window = game.openWindow()
        // Page 1 of the tab pager holds the FAQ button that is clicked next.
        window.findViewById<ViewPager>(R.id.tabPager)!!.currentItem = 1
        game.idle()
        game.click(window.findViewById(R.id.infoButtonFaq)!!)
        maintenance(true)
        assertTrue(window.getBackStackEntries().single() is MaintenanceStep)
        // The nav fragment is tagged with its class's toString(), so the lookup builds the same
        // string.
        val nav = window.supportFragmentManager.findFragmentByTag(NavAreaFragment::class.java.toString())!!
        assertTrue(nav.isAdded && nav.view!!.isAttachedToWindow)
    }
}
