/*
 * Collects an email address on a login tab page, checks it as the user types, and posts it to the
 * account login endpoint. onViewCreated fills the field with initialEmail, runs validateEmail
 * once, and attaches listener objects to the field, the remember row and the buttons.
 * validateEmail keeps the emailValid and email fields in step with the text and copies the result
 * to the parent SmsCodeStep and the OK button. submitLogin reads those cached fields, not the
 * field itself, so it depends on validateEmail having run after the last edit. Login results go to
 * the parent SmsCodeStep and are dropped when the fragment no longer sits under one.
 */
package app.auth.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import app.error.ErrorDialogFragment
import app.error.LoginScreen
import app.ActivityHelper
import app.animation.Interpolators
import app.requireView
import app.util.EmailValidator
import app.util.ViewUtils
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

class EmailEntryFragment: TabPageFragment(), LoginScreen {
    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackScreen("Log In Progress Step 1 - Email")
    }

    /**
     * Result of the last validateEmail run; submitLogin trusts it and does not check the address
     * again.
     */
    private var emailValid = false
    private var email = ""

    private fun submitLogin() {
        // The empty check runs before the validity check, so a blank field reports missing data
        // rather than an invalid address.
        if (email.isEmpty()) {
            ActivityHelper.getMainActivity(this)?.showError("missing_required_data")
            return
        }

        if (!emailValid) {
            ActivityHelper.getMainActivity(this)?.showError("invalid_email_address")
            return
        }

        // Captured before the asynchronous post so both callbacks use the address that was
        // actually sent, even if the field changes meanwhile.
        val actualEmail = email
        // The remember choice is read at submit time and handed to the host together with the
        // response.
        val shouldRememberUser = requireView().findViewById<Checkbox>(R.id.rememberCheckBox)!!.isChecked
        val result = SupercellId.sharedServices.apiClient.post("/api/account/login", mapOf(
                "lang" to SupercellId.sharedServices.localization.currentLanguage(),
                "email" to actualEmail,
                "game" to SupercellId.sharedServices.config.game,
                "env" to SupercellId.sharedServices.config.environment
        ))

        // The kovenant ui callbacks run on the main thread; if the fragment has no SmsCodeStep
        // parent by then, the result is ignored.
        result successUi { response ->
            val host = getTabHost() ?: return@successUi
            host.putLoginResponse(response, actualEmail, shouldRememberUser)
        } failUi { error ->
            val host = getTabHost() ?: return@failUi
            host.showError(error)
        }
    }

    private fun validateEmail() {
        val enteredEmail = requireView().findViewById<EditText>(R.id.emailEditText)!!.text.toString().trim()
        val valid = EmailValidator.isValid(enteredEmail)
        // Pops the check mark in only when it goes from hidden to shown: scale jumps to 0, then
        // animates to 1 over 300 ms, so typing while it is already visible does not restart the
        // animation.
        if (requireView().findViewById<ImageView>(R.id.validImageView)!!.visibility == View.GONE && valid) {
            requireView().findViewById<ImageView>(R.id.validImageView)!!.scaleX = 0f
            requireView().findViewById<ImageView>(R.id.validImageView)!!.scaleY = 0f
            requireView().findViewById<ImageView>(R.id.validImageView)!!.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(Interpolators.standard).start()
        }

        requireView().findViewById<ImageView>(R.id.validImageView)!!.visibility = if (valid) View.VISIBLE else View.GONE

        val host = getTabHost()
        // With no SmsCodeStep parent, only this fragment's own state and views are updated.
        host?.emailValid = valid

        ViewUtils.setDisabled(requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)!!, !valid)
        emailValid = valid
        email = enteredEmail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (ActivityHelper.getMainActivity(this))?.addListener(this)

        requireView().findViewById<EditText>(R.id.emailEditText)!!.setText(initialEmail)
        // Runs once on the prefilled text so the flags, the check mark and the OK button match it
        // before any typing.
        validateEmail()

        // The watcher is attached after setText, so filling in initialEmail does not trigger it.
        requireView().findViewById<EditText>(R.id.emailEditText)!!.addTextChangedListener(EmailTextWatcher(this))

        requireView().findViewById<EditText>(R.id.emailEditText)!!.onFocusChangeListener = FocusChangeListener(this)

        requireView().findViewById<Checkbox>(R.id.rememberCheckBox)!!.isChecked = isRememberChecked()

        requireView().findViewById<LinearLayout>(R.id.rememberCheckBoxRow)!!.setOnClickListener(RememberRowClickListener(this))

        requireView().findViewById<ImageButton>(R.id.rememberInfoButton)!!.setOnClickListener(RememberInfoClickListener(this))

        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton)!!.setOnClickListener(CancelClickListener(this))

        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)!!.setOnClickListener(OkClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (ActivityHelper.getMainActivity(this))?.removeListener(this)
    }

    override fun getFlowFragment(): LoginFlowFragment? = getTabHost()?.getFlowFragment()

    override fun isTabVisible(): Boolean {
        // Any parent other than an SmsCodeStep counts as not visible.
        val parentVisible = (parentFragment as? SmsCodeStep)?.userVisibleHint ?: false
        return super.isTabVisible() && parentVisible
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_login_enter_email_tab_page, container, false)
    }

    // Named apart from Fragment.getHost(), which is the hosting activity.
    private fun getTabHost(): SmsCodeStep? {
        return parentFragment as? SmsCodeStep
    }

    override fun clearViews() {
    }

    override fun enableButtons(dialog: ErrorDialogFragment) {
        // Re-enables OK without looking at emailValid; the next validateEmail run disables it
        // again if the text is invalid.
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)!!.isEnabled = true
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton)!!.isEnabled = true
    }

    companion object {
        // Static accessors for the listener classes
        fun getHost(x: EmailEntryFragment) = x.getTabHost()
        fun submitLoginFor(x: EmailEntryFragment) = x.submitLogin()
        fun validateEmailFor(x: EmailEntryFragment) = x.validateEmail()
    }
}
