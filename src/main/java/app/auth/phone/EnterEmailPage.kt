/*
 * A login page reads an email address from a text field, checks it as the user edits it, and posts
 * it to the account login endpoint when confirmed. validateEmail keeps the email and emailValid
 * fields current and drives the check icon and the OK button; requestLogin reads those fields
 * rather than the text field. On success the address and the remember choice go into the auth
 * session state before a browser opens the returned uri. The page registers with the main activity
 * while its view exists, so the activity can call enableButtons after an error dialog closes.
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
import app.ActivityHelper
import app.animation.Interpolators
import app.error.ErrorDialogFragment
import app.error.LoginScreen
import app.requireView
import app.util.EmailValidator
import app.util.ViewUtils
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.util.UserIdentifierType
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

internal class EnterEmailPage: TabPageFragment(), LoginScreen {

    /**
     * Cached by validateEmail; requestLogin trusts these values, so they are only as fresh as the
     * last validateEmail call.
     */
    private var emailValid = false
    private var email = ""
    private fun requestLogin() {
        // The empty check comes first, so blank input reports missing_required_data rather than
        // invalid_email_address.
        if (email.isEmpty()) {
            ActivityHelper.getMainActivity(this)?.showError("missing_required_data")
            return
        }


        if (!emailValid) {
            ActivityHelper.getMainActivity(this)?.showError("invalid_email_address")
            return
        }

        // The success callback captures this local copy, so the session stores exactly the address
        // that was posted, even if the field changes before the response.
        val email = email
        // Read once at request time for the same reason: a later tap on the checkbox does not
        // change what is saved.
        val remember = requireView().findViewById<Checkbox>(R.id.rememberCheckBox)!!.isChecked

        val map: Map<String, String?> = mapOf(
            Pair("lang", SupercellId.sharedServices.localization.currentLanguage()),
            Pair("email", email),
            Pair("game", SupercellId.sharedServices.config.game),
            Pair("env", SupercellId.sharedServices.config.environment))
        SupercellId.sharedServices.apiClient.post(
            "/api/account/login", map)
            .successUi { json ->

                SupercellId.sharedServices.authStateProvider.updateAuthSessionState {
                    // copy keeps every other session field unchanged and replaces only the
                    // identifier fields.
                    it.copy(
                        userIdentifier = email,
                        userIdentifierRemember = remember,
                        userIdentifierType = UserIdentifierType.EMAIL
                    )
                }

                // Continue the login flow with the address the server sent back
                ActivityHelper.getMainActivity(this)?.openBrowserForLoginFlow(json.optString("uri"))
            }.failUi {
                // The result of showError is not needed here, so ignore discards it.
                showError(it).ignore()
            }
    }

    private fun validateEmail() {
        email = requireView().findViewById<EditText>(R.id.emailEditText)!!.text.toString().trim()

        emailValid = EmailValidator.isValid(email)

        val validImageView = requireView().findViewById<ImageView>(R.id.validImageView)!!

        // The pop plays only when the icon goes from hidden to valid, so it does not replay on
        // every keystroke while the address stays valid.
        if (validImageView.visibility == View.GONE && emailValid) {
            // Play pop animation...
            validImageView.scaleX = 0f
            validImageView.scaleY = 0f
            validImageView
                .animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(Interpolators.standard)
                .start()
        }

        // Visibility is set after the check above, because that check needs the previous
        // visibility.
        validImageView.visibility = if (emailValid) View.VISIBLE else View.GONE

        val next = requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)!!
        ViewUtils.setDisabled(next, !emailValid)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_enter_email_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityHelper.getMainActivity(this)?.addListener(this)

        // The initial text is set before the watcher is attached, so validateEmail is called
        // directly to bring the fields, icon and OK button into line with it.
        requireView().findViewById<EditText>(R.id.emailEditText)!!.setText(initialEmail)
        validateEmail()
        requireView().findViewById<EditText>(R.id.emailEditText)!!.addTextChangedListener(EmailTextWatcher(this))
        requireView().findViewById<EditText>(R.id.emailEditText)!!.onFocusChangeListener = FocusChangeListener(this)
        requireView().findViewById<Checkbox>(R.id.rememberCheckBox)!!.isChecked = isRememberChecked

        requireView().findViewById<LinearLayout>(R.id.rememberCheckBoxRow)!!.setOnClickListener(RememberRowClickListener(this))
        requireView().findViewById<ImageButton>(R.id.rememberInfoButton)!!.setOnClickListener(RememberInfoClickListener(this))

        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton)!!.setOnClickListener(CancelClickListener(this))
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)!!.setOnClickListener(OkClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addListener in onViewCreated, so the activity does not call enableButtons
        // once this view is gone.
        ActivityHelper.getMainActivity(this)?.removeListener(this)
    }

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackScreen("Log In Progress Step 1")
    }

    // LoginScreen: an error dialog closed
    override fun enableButtons(dialog: ErrorDialogFragment) {
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)!!.isEnabled = true
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton)!!.isEnabled = true
    }

    companion object {
        /**
         * These extensions let code outside the class reach the private requestLogin and
         * validateEmail.
         */
        internal fun EnterEmailPage.requestLoginFrom() { requestLogin() }
        internal fun EnterEmailPage.validateEmailFrom() { validateEmail() }
    }
}

/**
 * Drops a result that is not needed.
 */
private fun Any?.ignore() = Unit
