package app.login.callbacks;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure callback for the marketing permission request: the switch and rows go back to the
 * stored permission and the "generic" error is shown.
 */
public final class PermissionFailureHandler extends Lambda<Unit> implements Function1<Exception, Unit>
{
    public final WeakReference fragmentRef;

    public PermissionFailureHandler(WeakReference fragmentRef)
    {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Unit invoke(Exception e)
    {
        ProfileSettingsFragment fragment = (ProfileSettingsFragment) this.fragmentRef.get();
        if (fragment != null)
        {
            ProfileSettingsFragment.resetGeneralSwitch(fragment);
            MainActivity activity = ActivityHelper.getMainActivity(fragment);
            if (activity != null)
            {
                activity.showError("generic");
            }
        }
        return Unit.INSTANCE;
    }
}
