/*
 * Maps the progress of an exit animator onto a fade of the fragment's views from one alpha level
 * to another.
 */
package app.error;

import android.animation.ValueAnimator;

import nl.komponents.kovenant.Deferred;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final float from;
    public final float to;
    public final AlphaTransitionFragment fragment;
    public final boolean animated;

    public AlphaUpdateListener(ValueAnimator animator, float from, float to, AlphaTransitionFragment fragment, boolean animated, Deferred<Boolean, Exception> result) {
        this.animator = animator;
        this.from = from;
        this.to = to;
        this.fragment = fragment;
        this.animated = animated;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        AlphaTransitionFragment fragment = this.fragment;
        float from = this.from;
        // Runs at double speed; the value is clamped to [0, 1]
        float value = (this.to - from) * (this.animator.getAnimatedFraction() * 2.0F) + from;
        float clamped;
        if (value < 0.0F) {
            clamped = 0.0F;
        } else if (value > 1.0F) {
            clamped = 1.0F;
        } else {
            clamped = value;
        }

        fragment.applyAlpha(clamped, this.animated);
    }
}
