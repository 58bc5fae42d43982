package app.login.callbacks;

import android.view.View;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the help button when there is neither a self-help portal nor a usable help link.
 */
public final class HideHelpButtonAction extends Lambda<Unit> implements Function0<Unit>
{
    public final ProfileSettingsFragment fragment;

    public HideHelpButtonAction(ProfileSettingsFragment fragment)
    {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke()
    {
        View helpButton = this.fragment.findViewCached(R.id.infoButtonHelp);
        if (helpButton != null)
        {
            helpButton.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
