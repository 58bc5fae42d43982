/*
 * Singleton zero-argument function, at index 2 of LoginFlowFragment's pages. Each invoke creates a
 * new PinEntryFragment.
 */
package app.auth.phone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PinEntryStepFactory extends Lambda implements Function0 {
    public static final PinEntryStepFactory INSTANCE = new PinEntryStepFactory();

    public PinEntryStepFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PinEntryFragment();
    }
}
