/*
 * Singleton zero-argument function, first in LoginFlowFragment's pages. Each invoke creates a new
 * EmailEntryStep.
 */
package app.auth.phone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmailEntryStepFactory extends Lambda implements Function0 {
    public static final EmailEntryStepFactory INSTANCE = new EmailEntryStepFactory();

    public EmailEntryStepFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new EmailEntryStep();
    }
}
