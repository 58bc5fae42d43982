/*
 * Runs as a one-argument Kotlin callback: it reads only its fragment, never the error object, and
 * hands the window's error dialog to the MainActivity that hosts the fragment.
 */
package app.auth.phone;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure of the phone tab's login request. Every exception shows the generic error.
 */
public final class PhoneLoginErrorHandler extends Lambda implements Function1 {
    public final PhoneEntryFragment fragment;

    public PhoneLoginErrorHandler(PhoneEntryFragment fragment) {
        // The 1 is the lambda's arity and matches Function1.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object error) {
        // This is null when the fragment is detached or hosted outside MainActivity, and then
        // nothing is shown.
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null) {
            activity.showError("generic");
        }
        // Function1 must return an object, so Unit stands for "no result" to Kotlin callers.
        return Unit.INSTANCE;
    }
}
