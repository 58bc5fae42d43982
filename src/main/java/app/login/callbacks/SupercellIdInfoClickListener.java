/*
 * A click handler that builds an ApiError from the heading, description and button keys and shows
 * it as a popup on the main activity, using the error dialog factory.
 */
package app.login.callbacks;

import android.view.View;

import app.ActivityHelper;
import app.error.ErrorDialogFragment;
import app.util.ApiError;

import com.sellerex.id.ui.MainActivity;

/**
 * Info button of the settings tab: a popup telling what the account is for.
 */
public final class SupercellIdInfoClickListener implements View.OnClickListener
{
    public final ProfileSettingsFragment fragment;

    public SupercellIdInfoClickListener(ProfileSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        // Without a main activity for the fragment, the click does nothing.
        if (activity != null)
        {
            activity.showPopupDialog(ErrorDialogFragment.FACTORY.create(new ApiError("id_info_heading", "id_info_description", "error_ok_button")));
        }
    }
}
