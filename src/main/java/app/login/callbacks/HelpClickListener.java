package app.login.callbacks;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Help button of the settings tab: runs the help target chosen when the view was created.
 */
public final class HelpClickListener implements View.OnClickListener
{
    public final Function0 action;

    public HelpClickListener(Function0 action)
    {
        this.action = action;
    }

    @Override
    public final void onClick(View view)
    {
        this.action.invoke();
    }
}
