/*
 * Deferred action that fades its view to full opacity over 300 ms after a 300 ms delay, using the
 * standard interpolator; NavAreaFragment hands it to ViewUtils.runOnLayout.
 */
package app.ui.tutorial;

import android.view.View;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FadeInAction extends Lambda implements Function0 {
    public final View target;

    @Override
    public final Object invoke() {
        this.target.animate().alpha(1.0F).setStartDelay(300L).setDuration(300L).setInterpolator(Interpolators.STANDARD).start();
        // Returns Unit because a Function0 must give back a value.
        return Unit.INSTANCE;
    }

    public FadeInAction(View target) {
        super(0);
        this.target = target;
    }
}
