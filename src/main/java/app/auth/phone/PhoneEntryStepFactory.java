/*
 * Singleton zero-argument function. Each invoke creates a new EmailEntryFragment, so every call
 * yields a separate page instance.
 */
package app.auth.phone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhoneEntryStepFactory extends Lambda implements Function0 {
    public static final PhoneEntryStepFactory INSTANCE = new PhoneEntryStepFactory();

    public PhoneEntryStepFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new EmailEntryFragment();
    }
}
