/*
 * Tests the profile a signed-in account sees: connected games listed before the others, the
 * settings tab and its consents reaching the server, the help link, the FAQ keeping the profile's
 * top area, logout, and how errors show for a token the server does not know. open() must run
 * before find, children or settingsTab, because window is lateinit. serverSettings reads the
 * server's state through its own HTTP request, separate from the app's client.
 */
package app.login.callbacks

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.ViewAnimator
import app.faq.ui.BackStackEntry
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** The profile the engine opens for a game signed in with an account. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val game = TestGame()

    @After
    fun close() = game.close()

    private lateinit var window: MainActivity

    private fun open(account: IdAccount, helpLink: String? = null) {
        game.signIn(account)
        // helpLink is the last argument and defaults to null. The configuration is set after
        // signIn and before openWindow, so it is in place when the window opens.
        TitanEngineAccounts.config = IdConfiguration("titan", "prod", game.server.url, "en", true, helpLink)
        window = game.openWindow()
    }

    private fun <T : View> find(id: Int): T = window.findViewById<T>(id)!!

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    /**
     * Direct children of the group, in layout order.
     */
    private fun children(id: Int) = find<ViewGroup>(id).let { group -> (0 until group.childCount).map { group.getChildAt(it) } }

    /**
     * Game rows are the children whose tag is the same object as
     * ConnectedGamesFragment.notConnectedTag (===); any other child of the container is skipped.
     */
    private fun gameRows() = children(R.id.connectedGamesView).filter { it.tag === ConnectedGamesFragment.notConnectedTag }

    /** Opens the settings tab as a user does: a tap on the tab in the top area. */
    private fun settingsTab() {
        val tab = children(R.id.topAreaTabBarView)[1]
        // A DOWN followed by an UP at (1, 1), inside the tab, makes a tap; the event times do not
        // matter here.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        game.idle()
        assertEquals(1, find<ViewPager>(R.id.tabPager).currentItem)
    }

    /** What the server holds for this account (its settings.get answer). */
    private fun serverSettings(token: String): JSONObject = (URL(game.server.url + "/api/account/settings.get").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write("scid_token=$token".toByteArray()) }
        JSONObject(inputStream.reader().readText()).getJSONObject("data")
    }

    @Test
    fun connectedGamesFirstThenTheOthers() {
        val account = game.account("a@example.com")
        // The server connects the account to "harbor" before the window opens. The expected order
        // puts Harbor Tales and Titan, the configured game, as Connected ahead of Sky Run, which
        // is the only one with its install button visible.
        game.server.connect(account.scidToken, "harbor")
        open(account)
        assertEquals("a@example.com", text(find(R.id.top_area), R.id.emailTextView))
        // The game rows arrive asynchronously.
        game.await { gameRows().isNotEmpty() }
        assertEquals(listOf("Harbor Tales", "Titan", "Sky Run"), gameRows().map { text(it, R.id.systemNameLabel) })
        assertEquals(listOf("Connected", "Connected", "Not connected"), gameRows().map { text(it, R.id.systemStatusLabel) })
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), gameRows().map { it.findViewById<View>(R.id.installButton)!!.visibility })
    }

    @Test
    @Config(qualifiers = "land")
    fun settingsShownAndConsentReachesServer() {
        val account = game.account("a@example.com")
        open(account, helpLink = "https://help.example.com/titan")
        settingsTab()
        game.await { children(R.id.profileSubscriptionsContainer).isNotEmpty() }
        assertEquals("a@example.com", find<TextView>(R.id.settingsEmailView).text.toString())
        assertEquals(listOf("Game news", "Events and offers", "Surveys"), children(R.id.profileSubscriptionsContainer).map { text(it, R.id.titleTextView) })

        // The general switch drives email_marketing_permission, and the second subscription's
        // checkbox drives index 1 of marketing_scope_consents.
        game.click(find(R.id.generalSubscribeSwitch))
        game.click(children(R.id.profileSubscriptionsContainer)[1].findViewById(R.id.consentCheckBox)!!)
        // The writes reach the server asynchronously, so the test polls the server itself until
        // consent 1 is true.
        game.await { serverSettings(account.scidToken).getJSONArray("marketing_scope_consents").getJSONObject(1).getBoolean("scope_consent") }
        assertTrue(serverSettings(account.scidToken).getBoolean("email_marketing_permission"))
        assertTrue(children(R.id.profileSubscriptionsContainer)[1].findViewById<CompoundButton>(R.id.consentCheckBox)!!.isChecked)
        // Without a self-help portal, help opens the game's help link.
        game.click(find(R.id.infoButtonHelp))
        assertEquals("https://help.example.com/titan", shadowOf(window).nextStartedActivity.dataString)
        // The FAQ opened from here keeps the profile's top area.
        val topAreaWidth = find<View>(R.id.top_area).layoutParams.width
        game.click(find(R.id.infoButtonFaq))
        assertTrue(window.getBackStackEntries().last() is BackStackEntry)
        assertEquals(topAreaWidth, find<View>(R.id.top_area).layoutParams.width)
    }

    @Test
    fun logoutAsksThenClearsTheAccount() {
        open(game.account("a@example.com"))
        game.await { gameRows().isNotEmpty() }
        settingsTab()
        game.click(find(R.id.logoutButton))
        // The confirmation is found by the "popupDialog" tag; the cast fails the test if some
        // other dialog is there.
        val dialog = window.supportFragmentManager.findFragmentByTag("popupDialog") as ConfirmDialogFragment
        assertEquals("Log out", (dialog.getCachedView(R.id.dialogTitleTextView) as TextView).text.toString())
        game.click(dialog.getCachedView(R.id.okButton)!!)
        assertNull(TitanEngineAccounts.current)
        assertTrue(window.isFinishing)
        // The stored systems are cleared after the window finishes, so the test waits until the
        // preferences are empty.
        game.await { game.context.getSharedPreferences("SupercellIdSystems", Context.MODE_PRIVATE).all.isEmpty() }
    }

    /** A session the server does not know: the games cached from the last time stay, the errors show. */
    @Test
    fun serverErrorsShownInPlace() {
        // The games of an earlier answer, cached: "b" is connected, "a" has no store link.
        game.context.getSharedPreferences("SupercellIdSystems", Context.MODE_PRIVATE).edit()
            .putString("connectedSystems", """[{"system":"b"}]""")
            .putString("availableSystems", """[{"system":"c","systemLocalizedName":"Crow","appStoreLinks":{"android":"https://store/c"}},
                {"system":"a","systemLocalizedName":"Ant"},{"system":"b","systemLocalizedName":"Bee"}]""")
            .commit()
        // The token "gone" is unknown to the server, so it answers invalid_token, while the cached
        // games are still shown.
        open(IdAccount("gone", "gone", "a@example.com", canShowProfile = true))
        game.await { game.errorKey() != null }
        assertEquals("invalid_token", game.errorKey())
        assertEquals(listOf("Bee", "Ant", "Crow"), gameRows().map { text(it, R.id.systemNameLabel) })

        settingsTab()
        game.await { find<TextView>(R.id.profileSubscriptionsErrorTextView).text.isNotEmpty() }
        assertEquals("Please log in again to see your settings.", find<TextView>(R.id.profileSubscriptionsErrorTextView).text.toString())
        // The ViewAnimator switches to the error view instead of the subscription list.
        assertEquals(find<View>(R.id.profileSubscriptionsErrorTextView), find<ViewAnimator>(R.id.profileSubscriptionsViewAnimator).currentView)
    }
}
