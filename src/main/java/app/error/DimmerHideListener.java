/*
 * Finishes the slide-in started by SlideInWithDimmerAnimation. When that slide ends without being
 * cancelled, it hides the bottom-area dimmer of the main activity and puts the sliding view's
 * elevation back to 0.
 */
package app.error;

import android.animation.Animator;
import android.os.Build;
import android.view.View;

import app.ActivityHelper;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

public final class DimmerHideListener implements Animator.AnimatorListener {
    /**
     * Set on cancel; Android still calls onAnimationEnd after a cancel, and this flag makes that
     * call skip the cleanup.
     */
    public boolean cancelled;
    public final SlideInWithDimmerAnimation owner;
    
    @Override
    public final void onAnimationCancel(final Animator animator) {
        this.cancelled = true;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        if (!this.cancelled) {
            // If the fragment has no main activity, or the activity has no cached dimmer view,
            // only the elevation is reset.
            final MainActivity mainActivity = ActivityHelper.getMainActivity(this.owner.fragment);
            if (mainActivity != null) {
                final View cachedView = mainActivity.getCachedView(R.id.bottom_area_dimmer);
                if (cachedView != null) {
                    // INVISIBLE hides the dimmer but keeps its place in the layout.
                    cachedView.setVisibility(View.INVISIBLE);
                }
            }
            if (Build.VERSION.SDK_INT >= 21) {
                this.owner.view.setElevation(0.0f);
            }
        }
    }
    
    @Override
    public final void onAnimationRepeat(final Animator animator) {
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
    }
    
    public DimmerHideListener(final SlideInWithDimmerAnimation owner) {
        this.owner = owner;
    }
}
