/*
 * Click handler for the PIN screen's cancel button. It disables OK and Cancel, clears the pending
 * registration held by the shared singleton, and then pops the current entry from the main
 * activity's back stack.
 */
package app.register.contact;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import app.ActivityHelper;

public final class CancelClickListener implements View.OnClickListener {

    public final EnterPinFragment owner;

    @Override
    public final void onClick(View it) {
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) owner.findCachedView(R.id.okButton);
        // Both buttons are disabled before anything else, so neither can start a second action
        // while the entry is being popped.
        okButton.setEnabled(false);
        WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) owner.findCachedView(R.id.cancelButton);
        cancelButton.setEnabled(false);
        SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();
        MainActivity mainActivity = ActivityHelper.getMainActivity(this.owner);
        // Without an activity the pending registration is still cleared, but no entry is popped.
        if (mainActivity != null) {
            mainActivity.popEntry();
        }
    }

    public CancelClickListener(EnterPinFragment pinFlowFragment) {
        this.owner = pinFlowFragment;
    }
}
