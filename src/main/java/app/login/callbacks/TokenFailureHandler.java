/*
 * Failure callback for a settings request: if the profile settings fragment is still alive behind
 * the weak reference, its error is set to "generic". The argument is ignored, and Unit is returned
 * either way.
 */
package app.login.callbacks;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TokenFailureHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public TokenFailureHandler(WeakReference weakReference) {
        super(1);
        this.fragmentRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        ProfileSettingsFragment profileSettingsFragment = (ProfileSettingsFragment) fragmentRef.get();
        if (profileSettingsFragment != null) {
            profileSettingsFragment.setError("generic");
        }
        return Unit.INSTANCE;
    }
}
