/*
 * Click handler for the PIN screen's OK button. It disables OK and Cancel, then asks the owner to
 * submit the entered PIN.
 */
package app.register.contact;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class OkClickListener implements View.OnClickListener {

    public final EnterPinFragment owner;

    @Override
    public final void onClick(View it) {
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) owner.findCachedView(R.id.okButton);
        // Both buttons are disabled before submitPin, so a second tap cannot submit the same PIN
        // twice while a request is pending.
        okButton.setEnabled(false);
        WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) owner.findCachedView(R.id.cancelButton);
        cancelButton.setEnabled(false);
        this.owner.submitPin();
    }

    public OkClickListener(EnterPinFragment pinFlowFragment) {
        this.owner = pinFlowFragment;
    }
}
