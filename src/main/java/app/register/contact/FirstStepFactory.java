/*
 * Zero-argument factory used as the registration flow's first page; it creates a new
 * ContactStepFragment on every call.
 */
package app.register.contact;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FirstStepFactory extends Lambda implements Function0 {
    public static final FirstStepFactory INSTANCE = new FirstStepFactory();

    public FirstStepFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ContactStepFragment();
    }
}
