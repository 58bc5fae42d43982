/*
 * Ends a slide-out with a dimmer and reports the result through a Kovenant Deferred. At the end it
 * hides the bottom-area dimmer, resets the view's elevation and resolves with true, while a cancel
 * rejects with CancelException. It keeps no cancel flag, so the dimmer is hidden and the elevation
 * reset after a cancel too.
 */
package app.error;

import android.animation.Animator;
import android.os.Build;
import android.view.View;

import app.ActivityHelper;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

public final class SlideOutDimmerListener implements Animator.AnimatorListener {
    public final View view;
    public final TransitionFragment fragment;
    public final Deferred<Boolean, Exception> deferred;
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // When the fragment has no main activity or no cached dimmer view, the deferred is still
        // resolved.
        final MainActivity mainActivity = ActivityHelper.getMainActivity(this.fragment);
        if (mainActivity != null) {
            final View cachedView = mainActivity.getCachedView(R.id.bottom_area_dimmer);
            if (cachedView != null) {
                cachedView.setVisibility(View.INVISIBLE);
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            this.view.setElevation(0.0f);
        }
        // After a cancel the deferred is already rejected, so this resolve throws
        // IllegalStateException, which is caught and ignored.
        try {
            this.deferred.resolve(true);
        }
        catch (IllegalStateException ex) {}
    }
    
    @Override
    public final void onAnimationCancel(final Animator animator) {
        this.deferred.reject(new CancelException());
    }
    
    @Override
    public final void onAnimationRepeat(final Animator animator) {
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
    }
    
    public SlideOutDimmerListener(final View view, final TransitionFragment fragment, final Deferred<Boolean, Exception> deferred) {
        this.view = view;
        this.fragment = fragment;
        this.deferred = deferred;
    }
}
