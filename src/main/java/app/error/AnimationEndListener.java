/*
 * Completes the Deferred handed to an exit animation. It is rejected with CancelException when the
 * animator is cancelled and resolved with true when the animator ends.
 */
package app.error;

import android.animation.Animator;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final Deferred<Boolean, Exception> result;

    public AnimationEndListener(float startAlpha, float endAlpha, AlphaTransitionFragment fragment, boolean animated, Deferred<Boolean, Exception> result) {
        this.result = result;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.result.reject(new CancelException());
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel too, and resolving a Deferred that
        // was already rejected throws, so that exception is swallowed here.
        try {
            this.result.resolve(true);
        } catch (IllegalStateException ignored) {
        }

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
