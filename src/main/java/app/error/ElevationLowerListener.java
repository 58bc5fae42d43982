/*
 * Lowers the view's elevation linearly from 8 to 0 as the animation runs; at fraction 0.25 it sets
 * (1 - 0.25) * 8 = 6.
 */
package app.error;

import android.animation.ValueAnimator;
import android.view.View;

import nl.komponents.kovenant.Deferred;

public final class ElevationLowerListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    
    public ElevationLowerListener(final View view, final TransitionFragment transitionFragment, final Deferred<Boolean, Exception> deferred) {
        this.view = view;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final View view = this.view;
        view.setElevation((1.0f - valueAnimator.getAnimatedFraction()) * 8.0f);
    }
}
