/*
 * Singleton zero-argument function. Each invoke creates a new PhoneEntryFragment, so every call
 * yields a separate page instance.
 */
package app.auth.phone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmailCheckStepFactory extends Lambda implements Function0 {
    public static final EmailCheckStepFactory INSTANCE = new EmailCheckStepFactory();

    public EmailCheckStepFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PhoneEntryFragment();
    }
}
