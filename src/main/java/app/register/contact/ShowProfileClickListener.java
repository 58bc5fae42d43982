package app.register.contact;

import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

/**
 * The confirmation page's OK: the window leaves the registration for the profile of the account
 * now bound to the game. The button is disabled so a second tap does nothing.
 */
public final class ShowProfileClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public ShowProfileClickListener(ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        v.setEnabled(false);
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null) {
            SupercellId.INSTANCE.enterProfileState$supercellId_release(activity);
        }
    }
}
