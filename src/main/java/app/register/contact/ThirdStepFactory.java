/*
 * Zero-argument factory used as the last of the registration flow's four pages; it creates a new
 * ConfirmationFragment on every call.
 */
package app.register.contact;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThirdStepFactory extends Lambda implements Function0 {
    public static final ThirdStepFactory INSTANCE = new ThirdStepFactory();

    public ThirdStepFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ConfirmationFragment();
    }
}
