/*
 * Click handler for the email entry page that disables the page's OK and cancel buttons and then
 * starts account creation through RegisterEnterEmailPage.createAccountFrom.
 */
package app.register.contact;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class SubmitPinClickListener implements View.OnClickListener {
    public final RegisterEnterEmailPage fragment;

    public SubmitPinClickListener(RegisterEnterEmailPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Both buttons come from the page's view cache and are turned off before the request
        // starts, so further taps cannot start another one.
        AppCompatButton okButton = (WidthAdjustingMultilineButton)fragment.findCachedView(R.id.okButton);
        okButton.setEnabled(false);
        AppCompatButton cancelButton = (WidthAdjustingMultilineButton)fragment.findCachedView(R.id.cancelButton);
        cancelButton.setEnabled(false);
        RegisterEnterEmailPage.createAccountFrom(this.fragment);
    }
}
