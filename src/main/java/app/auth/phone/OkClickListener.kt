package app.auth.phone

import android.view.View
import app.auth.phone.EnterEmailPage.Companion.requestLoginFrom
import app.requireView
import com.sellerex.id.R

/**
 * OK on a first login page (email tab, email page, phone tab). Both buttons are disabled first,
 * so a second tap sends nothing, then the page submits its address or number. The buttons are
 * enabled again when an error dialog closes.
 */
internal class OkClickListener private constructor(private val page: TabPageFragment, private val submit: () -> Unit) : View.OnClickListener {
    constructor(page: EmailEntryFragment) : this(page, { EmailEntryFragment.submitLoginFor(page) })
    constructor(page: EnterEmailPage) : this(page, { page.requestLoginFrom() })
    constructor(page: PhoneEntryFragment) : this(page, { page.submitLogin() })

    override fun onClick(view: View) {
        page.requireView().findViewById<View>(R.id.okButton)!!.isEnabled = false
        page.requireView().findViewById<View>(R.id.cancelButton)!!.isEnabled = false
        submit()
    }
}
