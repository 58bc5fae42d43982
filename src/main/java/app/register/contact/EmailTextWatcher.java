/*
 * A text watcher bound to its owner page at construction. Only afterTextChanged does work, calling
 * the page's static validateInputFrom, so validation sees the finished text of each edit. The two
 * other callbacks are left empty.
 */
package app.register.contact;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-validates the e-mail page after each change of the address or its confirmation.
 */
public final class EmailTextWatcher implements TextWatcher {
    public final RegisterEnterEmailPage owner;

    public EmailTextWatcher(RegisterEnterEmailPage owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        RegisterEnterEmailPage.validateInputFrom(this.owner);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
