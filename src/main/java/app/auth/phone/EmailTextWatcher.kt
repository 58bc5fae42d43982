package app.auth.phone

import android.text.Editable
import android.text.TextWatcher
import app.auth.phone.EnterEmailPage.Companion.validateEmailFrom

/**
 * Validates the email field of the email tab or the email page again after each change.
 */
internal class EmailTextWatcher private constructor(private val validate: () -> Unit) : TextWatcher {
    constructor(page: EmailEntryFragment) : this({ EmailEntryFragment.validateEmailFor(page) })
    constructor(page: EnterEmailPage) : this({ page.validateEmailFrom() })

    override fun afterTextChanged(s: Editable?) {
        validate()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
