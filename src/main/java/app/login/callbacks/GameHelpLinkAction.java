/*
 * Reads the configured help link each time the action runs, not when it is built, and passes it to
 * the main activity's openUrl.
 */
package app.login.callbacks;

import app.ActivityHelper;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Help target without a self-help portal: opens the game's help link from the configuration.
 */
public final class GameHelpLinkAction extends Lambda<Unit> implements Function0<Unit>
{
    public final ProfileSettingsFragment fragment;

    public GameHelpLinkAction(ProfileSettingsFragment fragment)
    {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke()
    {
        String link = SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getGameHelpLink();
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        // Either a null link or no main activity for the fragment skips opening. The callback
        // still returns Unit, so the caller sees no failure.
        if (link != null && activity != null)
        {
            activity.openUrl(link);
        }
        return Unit.INSTANCE;
    }
}
