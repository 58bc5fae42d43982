package app.login.callbacks;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Help target when the game offers a self-help portal: the game opens it.
 */
public final class SelfHelpPortalAction extends Lambda<Unit> implements Function0<Unit>
{
    public final ProfileSettingsFragment fragment;

    public SelfHelpPortalAction(ProfileSettingsFragment fragment)
    {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke()
    {
        SupercellId.INSTANCE.openSelfHelpPortal$supercellId_release();
        return Unit.INSTANCE;
    }
}
