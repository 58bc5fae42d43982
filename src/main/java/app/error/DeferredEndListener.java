package app.error;

import android.animation.Animator;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

public final class DeferredEndListener implements Animator.AnimatorListener {
    public final Deferred<Boolean, Exception> deferred;
    
    @Override
    public final void onAnimationCancel(final Animator animator) {
        this.deferred.reject(new CancelException());
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // A cancel triggers onAnimationCancel and then onAnimationEnd, so this resolve can meet an
        // already-rejected deferred; the catch keeps that second completion from throwing out of
        // the listener.
        try {
            this.deferred.resolve(true);
        }
        catch (IllegalStateException ex) {}
    }
    
    @Override
    public final void onAnimationRepeat(final Animator animator) {
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
    }
    
    public DeferredEndListener(final Deferred<Boolean, Exception> deferred) {
        this.deferred = deferred;
    }
}
