/*
 * Fades the view to full opacity, starting after a 175 ms delay and running for 175 ms with the
 * FADE interpolator, as a no-argument function that returns Unit.
 */
package app.error;

import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DelayedFadeInAnimation extends Lambda implements Function0 {
    public final View view;

    public DelayedFadeInAnimation(final View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object invoke() {
        final ViewPropertyAnimator animate = this.view.animate();
        animate.setStartDelay(175L);
        animate.setDuration(175L);
        animate.setInterpolator(Interpolators.FADE);
        animate.alpha(1.0f);
        // The view's ViewPropertyAnimator keeps listeners between animations, so clearing them
        // here stops a listener set by an earlier animation on this view from firing for this
        // fade.
        animate.setListener(null);
        if (Build.VERSION.SDK_INT >= 21) {
            animate.setUpdateListener(null);
        }
        animate.start();
        return Unit.INSTANCE;
    }
}
