/*
 * Makes the profile tab: each call to invoke on the shared INSTANCE returns a new
 * ProfileSettingsFragment, as a no-argument function.
 */
package app.login.callbacks;

import app.error.TabSelectionFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileProvider extends Lambda<TabSelectionFragment> implements Function0<TabSelectionFragment>
{
    public static final ProfileProvider INSTANCE = new ProfileProvider();

    @Override
    public final TabSelectionFragment invoke()
    {
        return new ProfileSettingsFragment();
    }

    public ProfileProvider()
    {
        super(0);
    }
}
