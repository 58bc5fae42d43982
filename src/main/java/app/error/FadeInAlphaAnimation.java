/*
 * Fades the view to alpha 1 over 300 ms with the QUICK interpolator. It sets no start delay or
 * listeners, so values left on this view's animator by an earlier animation still apply.
 */
package app.error;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FadeInAlphaAnimation extends Lambda implements Function0 {
    public final View view;

    public FadeInAlphaAnimation(final View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object invoke() {
        final ViewPropertyAnimator animate = this.view.animate();
        animate.setDuration(300L);
        animate.setInterpolator(Interpolators.QUICK);
        animate.alpha(1.0f);
        animate.start();
        return Unit.INSTANCE;
    }
}
