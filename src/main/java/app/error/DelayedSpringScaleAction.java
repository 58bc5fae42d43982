/*
 * When invoked, schedules SpringScaleRunnable on the view after delayMillis; the runnable reads
 * the view back from this object.
 */
package app.error;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DelayedSpringScaleAction extends Lambda implements Function0 {
    public final View view;
    public final long delayMillis;

    public DelayedSpringScaleAction(final View view, final long delayMillis) {
        super(0);
        this.view = view;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object invoke() {
        // postDelayed only queues the runnable, so invoke returns before the spring starts.
        this.view.postDelayed(new SpringScaleRunnable(this), this.delayMillis);
        return Unit.INSTANCE;
    }
}
