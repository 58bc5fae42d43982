/*
 * Raises the owner's view elevation linearly from 0 to 8 on each animation frame; fraction 0.5
 * gives 0.5 * 8 = 4.
 */
package app.error;

import android.animation.ValueAnimator;
import android.view.View;

public final class ElevationRaiseListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlideInWithDimmerAnimation owner;
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final View view = this.owner.view;
        view.setElevation(valueAnimator.getAnimatedFraction() * 8.0f);
    }
    
    public ElevationRaiseListener(final SlideInWithDimmerAnimation owner) {
        this.owner = owner;
    }
}
