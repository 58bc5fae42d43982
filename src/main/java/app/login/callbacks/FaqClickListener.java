package app.login.callbacks;

import android.view.View;

import app.ActivityHelper;
import app.faq.ui.BackStackEntry;

import com.sellerex.id.ui.MainActivity;

/**
 * FAQ button of the settings tab: opens the FAQ in its profile form, under the profile's top area.
 */
public final class FaqClickListener implements View.OnClickListener
{
    public final ProfileSettingsFragment fragment;

    public FaqClickListener(ProfileSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null)
        {
            activity.pushEntry(new BackStackEntry(true));
        }
    }
}
