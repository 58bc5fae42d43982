/*
 * Drives the login flow into an empty-email error and checks that the error dialog shows the
 * localized heading and description for that error key. It also checks that the dialog's OK
 * removes it and enables the page's OK button again, and that a second error replaces the first
 * instead of stacking.
 */
package app.error

import android.view.View
import android.widget.TextView
import app.auth.phone.EmailEntryStep
import app.auth.phone.EnterEmailPage
import app.requireView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.titan.TestGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorDialogTest {
    private val game = TestGame()

    @After
    fun close() = game.close()

    @Test
    fun anErrorShowsItsTextAndOkGivesTheScreenBack() {
        val window = game.openWindow("login")
        // The first step's OK moves on to the email page, and that page's OK with nothing typed
        // raises missing_required_data.
        game.click(game.fragment<EmailEntryStep>().requireView().findViewById(R.id.okButton)!!)
        val ok = game.fragment<EnterEmailPage>().requireView().findViewById<View>(R.id.okButton)!!
        game.click(ok)
        // A lambda, so each call reads the fragment list again; singleOrNull gives null when there
        // is no dialog or more than one, so text() fails the test in either case.
        val popup = { game.fragments().filterIsInstance<ErrorDialogFragment>().singleOrNull() }
        val text = { id: Int -> popup()!!.requireView().findViewById<TextView>(id)!!.text.toString() }
        val texts = SupercellId.sharedServices.localization
        assertEquals(texts.getText("error_missing_required_data_heading"), text(R.id.errorTitleTextView))
        assertEquals(texts.getText("error_missing_required_data_description"), text(R.id.errorTextTextView))
        // While the dialog is up, the page's OK button stays disabled.
        assertFalse(ok.isEnabled)

        game.click(popup()!!.requireView().findViewById(R.id.errorOkButton)!!)
        assertNull(popup())
        assertTrue(ok.isEnabled)

        // One popup at a time: a second error takes the place of the first.
        window.showError("invalid_email_address")
        // Idling between the two calls lets the first dialog be added before the second one
        // arrives, so the test sees a real replacement.
        game.idle()
        window.showError("generic")
        game.idle()
        assertEquals("generic", game.errorKey())
        assertEquals(texts.getText("error_generic_heading"), text(R.id.errorTitleTextView))
    }
}
