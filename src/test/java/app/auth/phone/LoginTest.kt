/*
 * Drives the login window against a test game and its server under Robolectric. Each test opens
 * the window, clicks and types through the flow pager's pages, and checks the page index, the
 * error keys and the engine's account state. The helpers build on each other (openLogin, send,
 * enterAddress, enterPin, logIn), so a test that starts at logIn passes every earlier page's
 * checks first. As the awaits show, pager page 0 takes the address, 2 the PIN, 3 the confirmation
 * and 4 the finish.
 */
package app.auth.phone

import android.support.v4.app.Fragment
import android.support.v4.view.FlowPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.AuthenticationFragment
import app.auth.NavAreaFragment
import app.requireView
import com.sellerex.id.IdPendingLogin
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.UserIdentifierType
import com.sellerex.id.view.PinEntryView
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Logging in from the game's window: address → PIN → confirm → the engine binds or loads the account. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Each test gets its own game, which is closed after the test.
     */
    private val game = TestGame()
    private lateinit var window: MainActivity

    @After
    fun close() = game.close()

    private inline fun <reified T : Fragment> page(): T = game.fragment()
    /**
     * Fails the test with a NullPointerException when the id is missing on the page.
     */
    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!
    private fun pageIndex() = page<LoginFlowFragment>().find<FlowPager>(R.id.flowPager).currentItem
    /**
     * Error popups are found by their fragment tag and then closed with their OK button.
     */
    private fun dismissError() = game.click(game.fragments().first { it.tag == "popupDialog" }.find(R.id.errorOkButton))

    /** Opens the login window (SMS on) at the email and phone tabs. */
    private fun openLogin() {
        game.flags(smsEnabled = true)
        window = game.openWindow("login")
        game.click(page<EmailEntryStep>().find(R.id.okButton))
    }

    /** Sends the address from tab 0 (email) or 1 (phone); returns that tab. */
    private fun send(tab: Int, address: String): Fragment {
        // The tabs sit in the first child of the tab bar; index 0 is email and index 1 is phone.
        game.click((page<SmsCodeStep>().find<ViewGroup>(R.id.tabBarView).getChildAt(0) as ViewGroup).getChildAt(tab))
        val page = if (tab == 1) page<PhoneEntryFragment>() else page<EmailEntryFragment>()
        game.type(page.find(if (tab == 1) R.id.phoneEditText else R.id.emailEditText), address)
        game.click(page.find(R.id.okButton))
        return page
    }

    /** Sends the address; the engine holds it as the pending login while the PIN page asks for the PIN. */
    private fun enterAddress(tab: Int, address: String) {
        openLogin()
        // Full alpha on OK shows that the button wasn't greyed out by an error.
        assertEquals(1f, send(tab, address).find<View>(R.id.okButton).alpha)
        game.await { pageIndex() == 2 }
        // Whichever of email or phone was set is compared, so one line covers both tabs.
        assertEquals(address, TitanEngineAccounts.pendingLogin.let { it?.email ?: it?.phone })
    }

    private fun enterPin(pin: String) {
        page<PinEntryFragment>().find<PinEntryView>(R.id.pinEditText).setPin(pin)
        assertEquals(1f, page<PinEntryFragment>().find<View>(R.id.okButton).alpha)
        game.click(page<PinEntryFragment>().find(R.id.okButton))
    }

    /** Logs in through the tab with the PIN the server sent, and confirms on the page with this heading. */
    private fun logIn(tab: Int, address: String, heading: String) {
        enterAddress(tab, address)
        enterPin(game.server.lastPin(address))
        game.await { pageIndex() == 3 }
        assertEquals(SupercellId.sharedServices.localization.getText(heading), page<ConfirmFragment>().find<TextView>(R.id.titleTextView).text.toString())
        game.click(page<ConfirmFragment>().find(R.id.okButton))
    }

    /** A new account is bound by the engine (then the finish page closes); a bound one is loaded. */
    private fun bindThenLoad(tab: Int, newAddress: String, boundAddress: String) {
        game.config(hasGameAccountToken = true)
        // The address goes into the email slot for tab 0 and into the phone slot for tab 1; the
        // other slot stays null.
        val (email, phone) = if (tab == 1) null to newAddress else newAddress to null
        val new = game.account(email, phone, bound = false, saved = false)
        logIn(tab, newAddress, "log_in_connect_game_heading")
        // A new account stops at the finish page (4), and the window closes only on that page's
        // OK. The bound account below closes the window right after confirm.
        game.await { pageIndex() == 4 }
        assertEquals(new.supercellId, TitanEngineAccounts.current?.supercellId)
        game.click(page<FinishStep>().find(R.id.okButton))
        assertTrue(window.isFinishing)

        // email?.let keeps the same slot for the second account: with tab 1 it gets phone
        // "+4915198765432" and email null.
        val bound = game.account(email?.let { boundAddress }, phone?.let { boundAddress }, saved = false)
        logIn(tab, boundAddress, "log_in_load_game_heading")
        game.await { window.isFinishing }
        assertEquals(bound.supercellId, TitanEngineAccounts.current?.supercellId)
    }

    @Test
    fun emailLoginBindsOrLoads() = bindThenLoad(0, "new@example.com", "old@example.com")

    @Test
    fun phoneLoginBindsOrLoads() = bindThenLoad(1, "+4915123456789", "+4915198765432")

    @Test
    fun startScreenOpensLoginAndCloses() {
        game.config(hasGameAccountToken = true)
        window = game.openWindow()
        game.click(page<AuthenticationFragment>().find(R.id.loginButton))
        // The login button opens the flow at its first page. Back then returns to the start
        // screen, whose close button ends the window and clears the engine's open flag.
        assertEquals(0, pageIndex())
        window.onBackPressed()
        game.idle()
        game.click(page<NavAreaFragment>().find(R.id.close_button))
        assertTrue(window.isFinishing)
        assertFalse(TitanEngineAccounts.windowOpen)
    }

    @Test
    fun withSmsOffTheEmailPageOpensTheServersUri() {
        game.account("a@example.com")
        window = game.openWindow("login")
        game.click(page<EmailEntryStep>().find(R.id.okButton))
        game.type(page<EnterEmailPage>().find(R.id.emailEditText), "a@example.com")
        game.click(page<EnterEmailPage>().find(R.id.okButton))
        game.await { shadowOf(window).peekNextStartedActivity() != null }
        // The address is URL-encoded, so @ becomes %40.
        assertEquals(game.server.url + "/login?email=a%40example.com", shadowOf(window).nextStartedActivity.dataString)
        val state = SupercellId.sharedServices.authStateProvider.authSessionState
        assertEquals("a@example.com" to UserIdentifierType.EMAIL, state.userIdentifier to state.userIdentifierType)
    }

    @Test
    fun addressChecksShowTheirErrorAndGiveTheButtonsBack() {
        openLogin()
        for ((tab, input, key) in listOf(Triple(0, "", "missing_required_data"), Triple(0, "a@b", "invalid_email_address"),
                Triple(1, "", "missing_required_data"), Triple(1, "12", "invalid_phone_number"),
                Triple(1, "+800 1234 5678", "region_not_supported"), Triple(1, "+49 12", "invalid_phone_number"))) {
            val page = send(tab, input)
            // The input is the assertion message, so it names the failing case. Each error greys
            // the OK button to 0.5 and disables it until the popup is dismissed.
            assertEquals(input, key, game.errorKey())
            assertEquals(0.5f, page.find<View>(R.id.okButton).alpha)
            assertFalse(page.find<View>(R.id.okButton).isEnabled)
            dismissError()
            assertTrue(page.find<View>(R.id.okButton).isEnabled)
        }
    }

    @Test
    fun wrongPinAndAccountBoundElsewhereShowErrors() {
        game.config(hasGameAccountToken = true)
        game.account("a@example.com", bound = false)
        enterAddress(0, "a@example.com")
        val pin = game.server.lastPin("a@example.com")
        // A PIN that can't be the right one: one more, wrapped to six digits, so 999999 gives
        // 000000.
        enterPin("%06d".format((pin.toInt() + 1) % 1000000))
        game.await { game.errorKey() != null }
        assertEquals("invalid_pin", game.errorKey())
        dismissError()
        enterPin(pin)
        game.await { pageIndex() == 3 }
        game.click(page<ConfirmFragment>().find(R.id.okButton))
        // With the right PIN, the confirm step ends in the already-bound error rather than a bound
        // account.
        game.await { game.errorKey() != null }
        assertEquals("gameclient_error_accountAlreadyBound", game.errorKey())
    }

    @Test
    fun anUnboundAccountWithoutAGameAccountIsNotFound() {
        // Without config(hasGameAccountToken = true), this login ends in binding_not_found right
        // after the PIN.
        game.account("a@example.com", bound = false)
        enterAddress(0, "a@example.com")
        enterPin(game.server.lastPin("a@example.com"))
        game.await { game.errorKey() != null }
        assertEquals("binding_not_found", game.errorKey())
    }

    @Test
    fun aPendingLoginOpensAtThePinPageAndCancelClearsIt() {
        // A pending login set before opening makes the window start at the PIN page (2), with its
        // address in the subtitle. Cancel then clears the pending login and closes the window.
        TitanEngineAccounts.pendingLogin = IdPendingLogin("a@example.com", null, true)
        window = game.openWindow()
        assertEquals(2, pageIndex())
        assertEquals("Enter the PIN we sent to a@example.com.", page<PinEntryFragment>().find<TextView>(R.id.subtitleTextView).text.toString())
        game.click(page<PinEntryFragment>().find(R.id.cancelButton))
        assertNull(TitanEngineAccounts.pendingLogin)
        assertTrue(window.isFinishing)
    }
}
