package app.register.contact;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-validates the phone tab after each change of the number. A reformatted number sets the text
 * again, which validates once more and then stays unchanged.
 */
public final class PhoneNumberTextWatcher implements TextWatcher {
    public final RegisterPhoneFragment owner;

    public PhoneNumberTextWatcher(RegisterPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.owner.validatePhoneNumber();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
