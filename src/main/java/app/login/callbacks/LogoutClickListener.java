package app.login.callbacks;

import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

/**
 * Logout button of the settings tab: asks for confirmation. The dialog's OK button logs out.
 */
public final class LogoutClickListener implements View.OnClickListener
{
    public final ProfileSettingsFragment fragment;

    public LogoutClickListener(ProfileSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null)
        {
            activity.showPopupDialog(ConfirmDialogFragment.factory.newInstance("log_out_heading", "log_out_description", "log_out_btn_confirm", "log_out_btn_cancel"));
        }
    }
}
