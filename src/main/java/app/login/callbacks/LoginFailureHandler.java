/*
 * One-argument callback that ignores its argument and, if the profile settings fragment can still
 * be reached through the weak reference, calls focusSubscription with the stored scope and asks
 * the main activity to show the "generic" error.
 */
package app.login.callbacks;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginFailureHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;
    public final String scope;

    public LoginFailureHandler(WeakReference weakReference, ProfileSettingsFragment profileSettingsFragment, String scope) {
        super(1);
        this.fragmentRef = weakReference;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        // If the fragment has been collected, get() returns null and the call only returns Unit.
        ProfileSettingsFragment profileSettingsFragment = (ProfileSettingsFragment) fragmentRef.get();
        if (profileSettingsFragment != null) {
            profileSettingsFragment.focusSubscription(this.scope);
            MainActivity activity = ActivityHelper.getMainActivity(profileSettingsFragment);
            if (activity != null) {
                activity.showError("generic");
            }
        }
        return Unit.INSTANCE;
    }
}
