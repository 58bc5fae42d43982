/*
 * Cancels a registration in progress on click: it disables the fragment's OK and cancel buttons,
 * clears the pending registration held by SupercellId, and asks the main activity to pop its
 * current entry.
 */
package app.register.contact;

import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class CancelRegistrationClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public CancelRegistrationClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Buttons are found through the fragment's view on every click, so the fragment must still
        // have a view when clicked.
        AppCompatButton okButton = (WidthAdjustingMultilineButton)fragment.getView().findViewById(R.id.okButton);

        okButton.setEnabled(false);

        AppCompatButton cancelButton = (WidthAdjustingMultilineButton)fragment.getView().findViewById(R.id.cancelButton);

        cancelButton.setEnabled(false);
        // The pending registration is cleared even when no main activity is found to pop the
        // entry.
        SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if(activity != null) {
            activity.popEntry();
        }

    }
}
