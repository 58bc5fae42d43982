package app.error;

import android.animation.Animator;
import android.view.View;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.be;

public final class DeferredAnimatorListener implements Animator.AnimatorListener {
    public final be deferred;
    
    @Override
    public final void onAnimationCancel(final Animator animator) {
        // Cancel hands over a CancelException.
        this.deferred.f(new CancelException());
    }
    
    /**
     * Android calls onAnimationEnd after onAnimationCancel as well. An IllegalStateException from
     * e on that second call is ignored.
     */
    @Override
    public final void onAnimationEnd(final Animator animator) {
        try {
            this.deferred.e(true);
        }
        catch (IllegalStateException ex) {}
    }
    
    @Override
    public final void onAnimationRepeat(final Animator animator) {
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
    }
    
    public DeferredAnimatorListener(final View view, final be deferred) {
        this.deferred = deferred;
    }
}
