package app.auth.phone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless. Each call builds a new FinishStep, page 4 of the login flow, reached once the game
 * has bound the account.
 */
public final class FinishStepFactory extends Lambda implements Function0 {
    public static final FinishStepFactory INSTANCE = new FinishStepFactory();

    public FinishStepFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FinishStep();
    }
}
