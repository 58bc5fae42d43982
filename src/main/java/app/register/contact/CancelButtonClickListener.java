package app.register.contact;

import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

/**
 * The phone tab's cancel: both buttons are disabled first, then the pending registration is
 * cleared and the registration entry popped.
 */
public final class CancelButtonClickListener implements View.OnClickListener {
    public final RegisterPhoneFragment fragment;

    public CancelButtonClickListener(RegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.findCachedView(R.id.okButton).setEnabled(false);
        this.fragment.findCachedView(R.id.cancelButton).setEnabled(false);
        SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null) {
            activity.popEntry();
        }
    }
}
