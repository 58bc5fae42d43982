/*
 * Runs after the view is laid out. It starts the fade that raises the fragment's alpha from its
 * stored level to 1 and records the animator on the fragment, so the next enter or exit can cancel
 * it.
 */
package app.error;

import android.animation.ValueAnimator;
import android.view.View;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowStepAnimation extends Lambda implements Function0 {
    public final View view;
    public final AlphaTransitionFragment fragment;
    public final boolean animated;

    public ShowStepAnimation(View view, AlphaTransitionFragment fragment, boolean animated) {
        super(0);
        this.view = view;
        this.fragment = fragment;
        this.animated = animated;
    }

    @Override
    public final Object invoke() {
        if(this.animated) {
            this.view.bringToFront();
        }

        AlphaTransitionFragment fragment = this.fragment;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{fragment.alpha, 1.0F});
        // Waiting 175 ms and then fading for 175 ms ends at 350 ms, the length of the exit fade,
        // whose double-speed alpha reaches 0 at 175 ms.
        animator.setStartDelay(175L);
        animator.setDuration(175L);
        animator.setInterpolator(Interpolators.fade);
        animator.addUpdateListener(new FloatAnimationListener(animator, this));
        animator.start();
        AlphaTransitionFragment.setCurrentAnimator(fragment, animator);
        return Unit.INSTANCE;
    }
}
