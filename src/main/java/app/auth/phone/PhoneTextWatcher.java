package app.auth.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Validates the phone tab's number again after each change. The validation may reformat the text,
 * which calls this watcher once more with text that needs no change.
 */
public final class PhoneTextWatcher implements TextWatcher {
    public final PhoneEntryFragment fragment;

    public PhoneTextWatcher(PhoneEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.fragment.validatePhoneNumber();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
