/*
 * Runs registration flows against the test server: by email and by phone from the start screen, a
 * pending registration resuming on its PIN page, cancel, the terms and privacy links, and the
 * errors each page reports for bad input. Progress is read from the flow pager's page, where 2 is
 * the PIN page and 3 the confirmation page. submitError closes each error dialog and checks that
 * the buttons work again, so a test can chain several bad inputs on one page.
 */
package app.register.contact

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.FlowPager
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.auth.NavAreaState
import app.auth.RegisterLinkSpan
import app.error.RegionListDialogFragment
import app.login.callbacks.ProfileLayoutSpec
import com.sellerex.id.IdPendingRegistration
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.PinEntryView
import com.sellerex.titan.TestGame
import com.sellerex.titan.engine.TitanEngineAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    private val game = TestGame()
    private lateinit var window: MainActivity

    @After
    fun close() = game.close()

    /** The game holds a token but no account: the window opens on the start screen; registration starts. */
    private fun register(smsEnabled: Boolean = false) {
        game.flags(smsEnabled = smsEnabled)
        game.config(hasGameAccountToken = true)
        window = game.openWindow()
        startRegistration()
    }

    /** The start screen's register link, then the intro page's OK. */
    private fun startRegistration() {
        val link = window.findViewById<TextView>(R.id.register)!!
        (link.text as Spanned).let { it.getSpans(0, it.length, RegisterLinkSpan::class.java).single().onClick(link) }
        game.idle()
        game.click(find<ContactStepFragment>().findCachedView(R.id.okButton)!!)
    }

    /** The engine holds a pending registration: the window opens on its flow. */
    private fun openPending(email: String?, phone: String?) {
        // Stored on the engine before the window opens, so the window starts on this
        // registration's flow.
        TitanEngineAccounts.pendingRegistration = IdPendingRegistration(email, phone, false)
        game.config(hasGameAccountToken = true)
        window = game.openWindow()
    }

    private inline fun <reified T : Fragment> find(manager: FragmentManager = window.supportFragmentManager): T =
        game.fragments(manager).filterIsInstance<T>().first()

    private fun <T : View> Fragment.at(id: Int): T = view!!.findViewById(id)!!
    private fun Fragment.field(id: Int) = at<EditText>(id)
    private fun Fragment.button(id: Int) = at<View>(id)
    /**
     * A getter, so each read gets the pager's current page.
     */
    private val page get() = (find<RegisterFlowFragment>().findCachedView(R.id.flowPager) as FlowPager).currentItem

    /** Taps OK; the error shown, whose dialog is then closed with its OK; the buttons are enabled again after it. */
    private fun Fragment.submitError(): String? {
        game.click(button(R.id.okButton))
        game.await { game.errorKey() != null }
        // The key is read before the dialog is closed, so the value returned is the error that was
        // shown.
        return game.errorKey().also {
            game.click(window.supportFragmentManager.findFragmentByTag("popupDialog")!!.button(R.id.errorOkButton))
            assertNull(game.errorKey())
            assertTrue(button(R.id.okButton).isEnabled && button(R.id.cancelButton).isEnabled)
        }
    }

    /** Enters the PIN the server sent to [address] on the PIN page and waits for the confirmation page. */
    private fun confirmPin(address: String) {
        game.await { page == 2 }
        val pin = find<EnterPinFragment>()
        // The test server records the PIN it sent to each address.
        pin.at<PinEntryView>(R.id.pinEditText).setPin(game.server.lastPin(address))
        game.click(pin.button(R.id.okButton))
        game.await { page == 3 }
        // Confirming the PIN clears the engine's pending registration.
        assertNull(TitanEngineAccounts.pendingRegistration)
    }

    /** Taps the text's link; the URL of the page it opens. */
    private fun linkTarget(text: TextView): String? {
        (text.text as Spanned).let { it.getSpans(0, it.length, URLSpan::class.java).single().onClick(text) }
        // Each nextStartedActivity read takes the next recorded intent; anything that is not
        // ACTION_VIEW, or no intent at all, gives null.
        return shadowOf(window).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
    }

    @Test
    fun registersByEmailFromTheStartScreen() {
        register()
        val email = find<RegisterEnterEmailPage>()
        game.type(email.field(R.id.emailEditText), "new@example.com")
        // The confirmation has spaces around it and still passes, so the comparison ignores them.
        game.type(email.field(R.id.confirmEditText), " new@example.com ")
        game.click(email.button(R.id.okButton))
        confirmPin("new@example.com")
        assertEquals("new@example.com", TitanEngineAccounts.current.email)
        game.click(find<ConfirmationFragment>().button(R.id.okButton))
        assertTrue(window.getBackStackEntries().last() is ProfileLayoutSpec)
    }

    @Test
    fun registersByPhoneWithTheRegionPicked() {
        register(smsEnabled = true)
        val phone = find<RegisterPhoneFragment>()
        game.click(phone.button(R.id.phoneRegionButton))
        val picker = find<RegionListDialogFragment>(phone.childFragmentManager)
        game.type(picker.field(R.id.searchField), "United Kingdom")
        val list = picker.at<RecyclerView>(R.id.list)
        // Picks among the laid-out rows; first() fails the test if "United Kingdom" is not one of
        // them.
        game.click((0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.region_name)?.text == "United Kingdom" })
        assertEquals("+44", phone.at<TextView>(R.id.region_code).text.toString())
        // The flag and code are drawn over the region button, not under it.
        assertTrue(phone.at<View>(R.id.phoneRegionButton).z <= (phone.at<View>(R.id.region_code).parent as View).z)
        // The typed spaces are dropped and the picked "+44" is put in front, giving
        // "+447400123456" both for the PIN lookup and for the stored phone.
        game.type(phone.field(R.id.phoneEditText), "7400 123456")
        game.click(phone.button(R.id.okButton))
        confirmPin("+447400123456")
        assertEquals("+447400123456", TitanEngineAccounts.current.phone)
    }

    @Test
    fun pendingRegistrationOpensOnItsPinPage() {
        openPending("new@example.com", null)
        // A pending registration with an email opens straight on page 2.
        assertEquals(2, page)
        assertEquals("Enter the PIN we sent to new@example.com.", find<EnterPinFragment>().at<TextView>(R.id.subtitleTextView).text.toString())
    }

    @Test
    fun cancelClearsThePendingRegistrationAndLeaves() {
        openPending(null, "+447400123456")
        game.click(find<EnterPinFragment>().button(R.id.cancelButton))
        assertNull(TitanEngineAccounts.pendingRegistration)
        // Cancel leaves the flow and returns the window to a single NavAreaState.
        assertTrue(window.getBackStackEntries().single() is NavAreaState)
    }

    @Test
    fun termsAndPrivacyTextsOpenTheirUrls() {
        register()
        val urls = listOf("register_terms_url", "register_privacy_url").map { SupercellId.sharedServices.localization.getText(it) }
        val links = { screen: Fragment -> listOf(linkTarget(screen.at(R.id.termsTextView)), linkTarget(screen.at(R.id.privacyTextView))) }
        val email = find<RegisterEnterEmailPage>()
        assertEquals(urls, links(email))
        // After cancelling, SMS is turned on and registration starts again from the start screen;
        // this time both the email tab and the phone page carry the links.
        game.click(email.button(R.id.cancelButton))
        game.flags(smsEnabled = true)
        startRegistration()
        assertEquals(urls, links(find<RegisterEnterEmailTab>()))
        assertEquals(urls, links(find<RegisterPhoneFragment>()))
    }

    @Test
    fun emailTabRefusesEmptyMismatchedInvalidAndTakenAddresses() {
        // The taken account is stored in lowercase but typed with a capital, so the server's check
        // ignores case.
        game.account("taken@example.com")
        register(smsEnabled = true)
        val tab = find<RegisterEnterEmailTab>()
        // Both fields are still empty.
        assertEquals("missing_required_data", tab.submitError())
        game.type(tab.field(R.id.emailEditText), "new@example.com")
        game.type(tab.field(R.id.confirmEditText), "other@example.com")
        assertEquals("email_addresses_do_not_match", tab.submitError())
        // "new@example" has no dot after the @ and is refused as invalid.
        game.type(tab.field(R.id.emailEditText), "new@example")
        game.type(tab.field(R.id.confirmEditText), "new@example")
        assertEquals("invalid_email_address", tab.submitError())
        game.type(tab.field(R.id.emailEditText), "Taken@example.com")
        game.type(tab.field(R.id.confirmEditText), "Taken@example.com")
        assertEquals("already_registered", tab.submitError())
        game.type(tab.field(R.id.emailEditText), "new@example.com")
        game.type(tab.field(R.id.confirmEditText), "new@example.com")
        game.click(tab.button(R.id.okButton))
        game.await { page == 2 }
    }

    @Test
    fun phoneTabRefusesEmptyForeignAndShortNumbers() {
        register(smsEnabled = true)
        val phone = find<RegisterPhoneFragment>()
        assertEquals("missing_required_data", phone.submitError())
        // Too few digits for any region.
        game.type(phone.field(R.id.phoneEditText), "12")
        assertEquals("invalid_phone_number", phone.submitError())
        // The code given here is not one the supported regions cover.
        game.type(phone.field(R.id.phoneEditText), "+800 1234 5678")
        assertEquals("region_not_supported", phone.submitError())
        // The region is known, but the number after it is too short.
        game.type(phone.field(R.id.phoneEditText), "+49 12")
        assertEquals("invalid_phone_number", phone.submitError())
    }

    @Test
    fun pinPageRefusesPartialAndWrongPins() {
        openPending("new@example.com", null)
        val pin = find<EnterPinFragment>()
        // A partial PIN and a full but wrong one both give invalid_pin, and the flow stays on page
        // 2.
        pin.at<PinEntryView>(R.id.pinEditText).setPin("12")
        assertEquals("invalid_pin", pin.submitError())
        pin.at<PinEntryView>(R.id.pinEditText).setPin("123456")
        assertEquals("invalid_pin", pin.submitError())
        assertEquals(2, page)
    }
}
