package app.login.callbacks;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs on the UI thread after the settings request, whatever its outcome: shows what the handlers
 * stored (the settings or the error).
 */
public final class SettingsRequestFinisher extends Lambda<Unit> implements Function0<Unit>
{
    public final WeakReference fragmentRef;

    public SettingsRequestFinisher(WeakReference fragmentRef)
    {
        super(0);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Unit invoke()
    {
        ProfileSettingsFragment fragment = (ProfileSettingsFragment) this.fragmentRef.get();
        if (fragment != null)
        {
            fragment.renderSubscriptions();
        }
        return Unit.INSTANCE;
    }
}
