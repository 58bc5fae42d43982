/*
 * Handles the OK tap on ConfirmFragment. It disables OK and Cancel before calling submitConfirm on
 * the owning fragment, so a second tap cannot start another request. The buttons stay disabled
 * until the fragment's enableButtons runs.
 */
package app.auth.phone;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class ConfirmOkClickListener implements View.OnClickListener {
    public final ConfirmFragment owner;

    public ConfirmOkClickListener(ConfirmFragment confirmFragment) {
        this.owner = confirmFragment;
    }

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.owner.findCachedView(R.id.okButton);
        widthAdjustingMultilineButton.setEnabled(false);
        WidthAdjustingMultilineButton widthAdjustingMultilineButton2 = (WidthAdjustingMultilineButton) this.owner.findCachedView(R.id.cancelButton);
        widthAdjustingMultilineButton2.setEnabled(false);
        this.owner.submitConfirm();
    }
}
