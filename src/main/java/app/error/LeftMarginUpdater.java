/*
 * On each frame of the owner's animator, moves the content view's left margin from a fixed start
 * toward the activity's target margin and requests layout.
 */
package app.error;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.math.MathKt;

public final class LeftMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final int startLeft;
    public final RelayoutPanelAction owner;

    @Override
    final public void onAnimationUpdate(ValueAnimator animation) {
        FrameLayout content = (FrameLayout) this.owner.activity.getCachedView(R.id.content);
        // Layout is still requested when the content has no margin params, though nothing changes
        // then.
        ViewGroup.MarginLayoutParams it = ViewUtils.getMarginLayoutParams(content);
        if (!(it == null)) {
            int i = this.startLeft;
            // The target is read again on every frame, and the owning animator's fraction is used
            // rather than the callback argument: start 0, target 200 and fraction 0.25 give 50.
            it.leftMargin = MathKt.roundToInt((MainActivity.getContentLeftMargin(this.owner.activity) - i) * this.animator.getAnimatedFraction() + i);
        }
        ((FrameLayout) this.owner.activity.getCachedView(R.id.content)).requestLayout();
    }

    public LeftMarginUpdater(ValueAnimator animator, int startLeft, RelayoutPanelAction owner) {
        this.animator = animator;
        this.startLeft = startLeft;
        this.owner = owner;
    }
}
