package app.login.callbacks;

import android.view.View;

import app.ActivityHelper;
import app.ui.tutorial.BackStackEntry;

import com.sellerex.id.ui.MainActivity;

/**
 * Tutorial button of the settings tab: opens the tutorial with back and close buttons.
 */
public final class TutorialClickListener implements View.OnClickListener
{
    public final ProfileSettingsFragment fragment;

    public TutorialClickListener(ProfileSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null)
        {
            activity.pushEntry(new BackStackEntry(false));
        }
    }
}
