package app.auth.phone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless. Each call builds a new ConfirmFragment, page 3 of the login flow.
 */
public final class ConfirmStepFactory extends Lambda implements Function0 {
    public static final ConfirmStepFactory INSTANCE = new ConfirmStepFactory();

    public ConfirmStepFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ConfirmFragment();
    }
}
