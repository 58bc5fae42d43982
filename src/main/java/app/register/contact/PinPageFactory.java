/*
 * Zero-argument factory at index 2 of the registration flow's pages; it returns a new
 * EnterPinFragment on each call.
 */
package app.register.contact;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PinPageFactory extends Lambda implements Function0 {
    public static final PinPageFactory INSTANCE = new PinPageFactory();

    public PinPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new EnterPinFragment();
    }
}
