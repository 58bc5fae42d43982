package app.util

import android.util.Patterns

/**
 * Checks the form of an email address typed on the login and registration pages.
 */
object EmailValidator {
    /** True for a non-empty address of the form name@domain.tld; the caller trims it first. */
    @JvmStatic
    fun isValid(email: String): Boolean = email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
