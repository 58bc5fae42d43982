package app.login.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new ProfileSettingsFragment on every call.
 */
public final class ProfileProvider extends Lambda implements Function0
{
    public static final ProfileProvider INSTANCE = new ProfileProvider();

    @Override
    public final Object invoke()
    {
        return new ProfileSettingsFragment();
    }

    public ProfileProvider()
    {
        super(0);
    }
}
