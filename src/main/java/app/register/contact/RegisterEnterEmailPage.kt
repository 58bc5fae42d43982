/*
 * Runs the email step of registration as a standalone page. The user types an address twice, and
 * each edit re-validates it and updates two check icons and the OK button; OK then sends a
 * create-account request. validateInput is the only writer of the email, emailValid and
 * emailsMatch fields, and createAccount only reads them, so a submit acts on whatever the last
 * validation saw. onViewCreated wires the fields, the checkbox, the buttons and the localized
 * terms and privacy links, and registers the page with the main activity, which onDestroyView
 * undoes.
 */
package app.register.contact

import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ActivityHelper
import app.animation.Interpolators
import app.requireView
import app.error.ErrorDialogFragment
import app.error.LoginScreen
import app.util.EmailValidator
import app.util.LinkSpanner
import app.util.ViewUtils
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

class RegisterEnterEmailPage : BaseRegisterFragment(), LoginScreen {

    /**
     * These start as false and empty, so a submit before any validation reports missing data.
     */
    private var emailValid: Boolean = false
    private var emailsMatch: Boolean = false
    // Private, so it has no getter that would clash with BaseRegisterFragment.getEmail() (the flow's).
    private var email: String = ""

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.track("Register Progress Step 1")
    }

    private fun createAccount() {
        if (email.isEmpty()) {
            ActivityHelper.findMainActivity(this)?.showError("missing_required_data")
            return
        }

        if (!emailsMatch) {
            ActivityHelper.findMainActivity(this)?.showError("email_addresses_do_not_match")
            return
        }

        if (!emailValid) {
            ActivityHelper.findMainActivity(this)?.showError("invalid_email_address")
            return
        }

        // Copied into a local so the success handler gets the address that was actually sent, even
        // if the field changes while the request is pending.
        val email = this@RegisterEnterEmailPage.email
        val acceptMarketing = requireView().findViewById<Checkbox>(R.id.acceptMarketingCheckBox)!!.isChecked
        // Both handlers run on the UI thread through Kovenant's successUi and failUi, and the
        // success handler also receives the submitted email and marketing flag.
        SupercellId.sharedServices.apiClient.post(
                "/api/account/create",
                mapOf(
                        "lang" to SupercellId.sharedServices.localization.currentLanguage(),
                        "accept_marketing" to if (acceptMarketing) "true" else "false",
                        "g-recaptcha-response" to "null",
                        "email" to email
                )
        ).successUi { RegisterEmailResponseHandler(this, email, acceptMarketing).invoke(it) }
                .failUi { CreateAccountErrorHandler(this).invoke(it) }
    }

    /**
     * Runs once from onViewCreated and again from each text change. A check icon pops in from
     * scale 0 to 1 over 300 ms only when it goes from hidden to shown. An icon that is already
     * visible is not re-animated, and an icon is hidden whenever its condition fails.
     */
    private fun validateInput() {
        email = requireView().findViewById<EditText>(R.id.emailEditText)!!.text.toString().trim()
        emailValid = EmailValidator.isValid(email)

        if (requireView().findViewById<ImageView>(R.id.validImageView)!!.visibility == View.GONE && emailValid) {
            requireView().findViewById<ImageView>(R.id.validImageView)!!.scaleX = 0f
            requireView().findViewById<ImageView>(R.id.validImageView)!!.scaleY = 0f

            requireView().findViewById<ImageView>(R.id.validImageView)!!.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(
                    Interpolators.standard
            ).start()
        }

        requireView().findViewById<ImageView>(R.id.validImageView)!!.visibility = if (emailValid) View.VISIBLE else View.GONE

        emailsMatch = requireView().findViewById<EditText>(R.id.confirmEditText)!!.text.toString().trim() ==
                requireView().findViewById<EditText>(R.id.emailEditText)!!.text.toString().trim()

        if (requireView().findViewById<ImageView>(R.id.confirmValidImageView)!!.visibility == View.GONE && emailValid && emailsMatch) {
            requireView().findViewById<ImageView>(R.id.confirmValidImageView)!!.scaleX = 0f
            requireView().findViewById<ImageView>(R.id.confirmValidImageView)!!.scaleY = 0f

            requireView().findViewById<ImageView>(R.id.confirmValidImageView)!!.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(
                    Interpolators.standard
            ).start()
        }

        // The confirm icon and the enabled OK button both need a valid address as well as a match,
        // not a match alone.
        requireView().findViewById<ImageView>(R.id.confirmValidImageView)!!.visibility = if (emailValid && emailsMatch) View.VISIBLE else View.GONE
        ViewUtils.setDisabled(requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton), !(emailValid && emailsMatch))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the addListener in onViewCreated, so the activity stops calling this screen once
        // its view is gone.
        ActivityHelper.findMainActivity(this)?.removeListener(this)
    }

    /**
     * Error-dialog callback that re-enables both buttons; the dialog argument is not used.
     */
    override fun enableButtons(dialog: ErrorDialogFragment) {
        requireView().findViewById<View>(R.id.okButton)!!.isEnabled = true
        requireView().findViewById<View>(R.id.cancelButton)!!.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityHelper.findMainActivity(this)?.addListener(this)

        // The prefill is set before any watcher is attached, so it fires none; validateInput is
        // then called directly to size up the prefilled text.
        requireView().findViewById<EditText>(R.id.emailEditText)!!.setText(prefilledEmail())

        validateInput()
        requireView().findViewById<EditText>(R.id.emailEditText)!!.addTextChangedListener(EmailTextWatcher(this))
        requireView().findViewById<EditText>(R.id.emailEditText)!!.onFocusChangeListener = EmailFocusListener(this)
        requireView().findViewById<EditText>(R.id.confirmEditText)!!.onFocusChangeListener = PhoneFocusListener(this)
        requireView().findViewById<EditText>(R.id.confirmEditText)!!.addTextChangedListener(EmailTextWatcher(this))

        requireView().findViewById<Checkbox>(R.id.acceptMarketingCheckBox)!!.isChecked = flowFragment?.acceptMarketing ?: false
        requireView().findViewById<LinearLayout>(R.id.acceptMarketingCheckBoxRow)!!.setOnClickListener(AcceptMarketingClickListener(this))
        requireView().findViewById<View>(R.id.cancelButton)!!.setOnClickListener(CancelRegistrationClickListener(this))
        requireView().findViewById<View>(R.id.okButton)!!.setOnClickListener(SubmitPinClickListener(this))

        // LinkMovementMethod makes the URL spans in these texts respond to taps.
        requireView().findViewById<TextView>(R.id.termsTextView)!!.movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.termsTextView)!!.setLinksClickable(true)
        requireView().findViewById<TextView>(R.id.privacyTextView)!!.movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.privacyTextView)!!.setLinksClickable(true)

        // The localization callbacks reach the page only through a weak reference, so keeping them
        // does not keep the page reachable.
        var self = WeakReference(this)
        SupercellId.sharedServices.localization.registerText("register_terms_text", TermsLinkHandler(self))
        SupercellId.sharedServices.localization.registerText("register_privacy_text", PrivacyLinkHandler(self))
    }

    fun linkify(text: CharSequence, target: String): CharSequence {
        // Falls back to the unspanned text when applySpan returns null.
        return LinkSpanner.applySpan(text, null, URLSpan(target), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ?: text
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_enter_email_page, container, false)
    }

    /** The address the flow already holds (from the pending registration), else empty. */
    private fun prefilledEmail(): String = getEmail() ?: ""

    /** Null while there is no view. Cached by id in ViewCacheFragment's viewCache. */
    fun findCachedView(id: Int): View? {
        // The map is created on first use, and only hits are stored. An id looked up before the
        // view exists, or one missing from it, is searched again on the next call.
        val cache = viewCache ?: HashMap<Any?, Any?>().also { viewCache = it }
        return cache[id] as View? ?: view?.findViewById<View>(id)?.also { cache[id] = it }
    }

    /** Static forwarders for the Java listeners and callbacks. */
    companion object {
        @JvmStatic
        fun createAccountFrom(page: RegisterEnterEmailPage) = page.createAccount()

        @JvmStatic
        fun validateInputFrom(page: RegisterEnterEmailPage) = page.validateInput()

        @JvmStatic
        fun linkifyFrom(page: RegisterEnterEmailPage, text: CharSequence, target: String): CharSequence = page.linkify(text, target)
    }
}
