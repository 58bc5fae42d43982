/*
 * Runs the email step of registration as a tab inside a contact-details parent fragment. Each edit
 * to either field re-validates the address and updates two check icons, the OK button and the
 * parent's bothTabsFilled flag; OK disables both buttons before sending a create-account request.
 * validateInput computes everything in locals and writes the email, emailValid and emailsMatch
 * fields only at its end, and createAccount reads them from there. The parent supplies the flow
 * fragment, the scroll view and part of the tab's visibility, so without it these fall back to
 * null or false.
 */
package app.register.contact

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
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
import app.util.ViewUtils
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

class RegisterEnterEmailTab : BaseRegisterFragment(), LoginScreen {

    private var emailValid: Boolean = false
    private var emailsMatch: Boolean = false
    // Private, so it has no getter that would clash with BaseRegisterFragment.getEmail() (the flow's).
    private var email: String = ""

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.track("Register Progress Step 1 - Email")
    }

    /**
     * Same ordered checks as the submit path elsewhere: empty first, then mismatch, then bad
     * format, and the first failure shows its error key and stops. TabOkClickListener has already
     * disabled both buttons, so a failed check leaves them disabled until enableButtons re-enables
     * them.
     */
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

        val acceptMarketing = requireView().findViewById<Checkbox>(R.id.acceptMarketingCheckBox)!!.isChecked
        // A local copy keeps the address the request was sent with for the success handler.
        val email = this@RegisterEnterEmailTab.email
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

    private fun validateInput() {
        val email = requireView().findViewById<EditText>(R.id.emailEditText)!!.text.toString().trim()
        val isEmailValid = EmailValidator.isValid(email)

        if (requireView().findViewById<ImageView>(R.id.validImageView)!!.visibility == View.GONE && isEmailValid) {
            requireView().findViewById<ImageView>(R.id.validImageView)!!.scaleX = 0f
            requireView().findViewById<ImageView>(R.id.validImageView)!!.scaleY = 0f

            requireView().findViewById<ImageView>(R.id.validImageView)!!.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(Interpolators.standard)
                .start()
        }

        requireView().findViewById<ImageView>(R.id.validImageView)!!.visibility = if (isEmailValid) View.VISIBLE else View.GONE

        val confirmMatches = requireView().findViewById<EditText>(R.id.confirmEditText)!!.text.toString().trim() ==
                requireView().findViewById<EditText>(R.id.emailEditText)!!.text.toString().trim()

        if (requireView().findViewById<ImageView>(R.id.confirmValidImageView)!!.visibility == View.GONE && isEmailValid && confirmMatches) {
            requireView().findViewById<ImageView>(R.id.confirmValidImageView)!!.scaleX = 0f
            requireView().findViewById<ImageView>(R.id.confirmValidImageView)!!.scaleY = 0f

            requireView().findViewById<ImageView>(R.id.confirmValidImageView)!!.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(Interpolators.standard)
                .start()
        }

        requireView().findViewById<ImageView>(R.id.confirmValidImageView)!!.visibility =
            if (isEmailValid && confirmMatches) View.VISIBLE else View.GONE

        // Tells the parent whether this tab is complete; with no parent the assignment is skipped.
        parentListener?.bothTabsFilled = (isEmailValid && confirmMatches)
        ViewUtils.setDisabled(requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton), !(isEmailValid && confirmMatches))

        // The fields are written last, so during the UI updates above they still hold the previous
        // validation's values.
        emailValid = isEmailValid
        emailsMatch = confirmMatches
        this.email = email
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ActivityHelper.findMainActivity(this)?.removeListener(this)
    }

    override fun enableButtons(dialog: ErrorDialogFragment) {
        requireView().findViewById<View>(R.id.okButton)!!.isEnabled = true
        requireView().findViewById<View>(R.id.cancelButton)!!.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityHelper.findMainActivity(this)?.addListener(this)

        // The prefill is set before the watchers are attached, so it fires none; the direct
        // validateInput call then sets the icons, the button and the parent flag for it.
        requireView().findViewById<EditText>(R.id.emailEditText)!!.setText(prefilledEmail())

        validateInput()
        requireView().findViewById<EditText>(R.id.emailEditText)!!.addTextChangedListener(TabEmailTextWatcher(this))
        requireView().findViewById<EditText>(R.id.emailEditText)!!.onFocusChangeListener = TabEmailFocusListener(this)
        // Both fields share the same focus behaviour.
        requireView().findViewById<EditText>(R.id.confirmEditText)!!.onFocusChangeListener = TabEmailFocusListener(this)
        requireView().findViewById<EditText>(R.id.confirmEditText)!!.addTextChangedListener(TabEmailTextWatcher(this))

        // The flow fragment comes through the parent, so without a parent the box starts
        // unchecked.
        requireView().findViewById<Checkbox>(R.id.acceptMarketingCheckBox)!!.isChecked = flowFragment?.acceptMarketing ?: false
        requireView().findViewById<LinearLayout>(R.id.acceptMarketingCheckBoxRow)!!.setOnClickListener(AcceptMarketingClickListener(this))
        requireView().findViewById<View>(R.id.cancelButton)!!.setOnClickListener(CancelRegistrationClickListener(this))
        requireView().findViewById<View>(R.id.okButton)!!.setOnClickListener(TabOkClickListener(this))

        requireView().findViewById<TextView>(R.id.termsTextView)!!.movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.termsTextView)!!.setLinksClickable(true)
        requireView().findViewById<TextView>(R.id.privacyTextView)!!.movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.privacyTextView)!!.setLinksClickable(true)

        // The localization callbacks reach the tab only through this weak reference, so keeping
        // them does not keep the tab reachable.
        val self = WeakReference(this)
        SupercellId.sharedServices.localization.registerText("register_terms_text", TermsTextCallback(self))
        SupercellId.sharedServices.localization.registerText("register_privacy_text", PrivacyTextCallback(self))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_enter_email_tab_page, container, false)
    }

    /**
     * The base check and the parent's userVisibleHint must both be true; a missing parent counts
     * as not visible.
     */
    override fun isTabVisible(): Boolean {
        return super.isTabVisible() && (parentListener?.userVisibleHint ?: false)
    }

    /**
     * Null when the tab is not hosted directly in a RegisterContactDetailsFragment; every use goes
     * through a safe call.
     */
    val parentListener: RegisterContactDetailsFragment?
        get() = parentFragment as? RegisterContactDetailsFragment

    /**
     * The flow lookup goes through the parent, so the marketing default and keyboard dismissal
     * depend on it.
     */
    override fun getFlowFragment(): RegisterFlowFragment? = parentListener?.flowFragment

    /** The address the flow already holds (from the pending registration), else empty. */
    private fun prefilledEmail(): String = getEmail() ?: ""

    /** Re-validates the tab after each change of either field. */
    private class TabEmailTextWatcher(private val tab: RegisterEnterEmailTab) : TextWatcher {
        /**
         * Runs after every edit, including one that empties a field, so the icons, the button and
         * the parent flag follow each change.
         */
        override fun afterTextChanged(s: Editable?) = tab.validateInput()
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * A focused field is scrolled into the parent's scroll view. When it loses focus, the keyboard
     * is hidden once focus has moved, unless another text field took it.
     */
    private class TabEmailFocusListener(private val tab: RegisterEnterEmailTab) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                // Nothing scrolls if there is no parent or it has no scroll view.
                tab.parentListener?.scrollView?.let { ViewUtils.scrollToView(it, v) }
            } else {
                v.post { tab.flowFragment?.dismissKeyboard { EditTextFilter.INSTANCE.invoke(it) as Boolean } }
            }
        }
    }

    /** Both buttons are disabled until the request ends in an error dialog or the next page. */
    private class TabOkClickListener(private val tab: RegisterEnterEmailTab) : View.OnClickListener {
        override fun onClick(v: View?) {
            tab.disableButtons()
            tab.createAccount()
        }
    }

    /**
     * Counterpart of enableButtons, called before each submit attempt.
     */
    private fun disableButtons() {
        requireView().findViewById<View>(R.id.okButton)!!.isEnabled = false
        requireView().findViewById<View>(R.id.cancelButton)!!.isEnabled = false
    }
}
