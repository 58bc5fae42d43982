/*
 * On each frame of the owner's animator, moves the top area's width from a fixed start toward the
 * activity's current width target and requests layout.
 */
package app.error;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.math.MathKt;

public final class TopAreaWidthUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final int startWidth;
    public final RelayoutPanelAction owner;

    @Override
    final public void onAnimationUpdate(ValueAnimator animation) {
        Integer topArea = MainActivity.getTopAreaWidthValue(this.owner.activity);
        // With no target on a frame, the layout is left untouched; later frames may still apply
        // one.
        if (!(topArea == null)) {
            FrameLayout topAreaLayout = (FrameLayout) this.owner.activity.getCachedView(R.id.top_area);
            ViewGroup.LayoutParams topAreaLayoutParams = topAreaLayout.getLayoutParams();
            int i = this.startWidth;
            // Uses the owning animator's fraction: start 300, target 500 and fraction 0.25 give
            // 350.
            topAreaLayoutParams.width = MathKt.roundToInt((topArea.intValue() - i) * this.animator.getAnimatedFraction() + i);
            ((FrameLayout) this.owner.activity.getCachedView(R.id.top_area)).requestLayout();
        }
    }

    public TopAreaWidthUpdater(ValueAnimator animator, int startWidth, RelayoutPanelAction owner) {
        this.animator = animator;
        this.startWidth = startWidth;
        this.owner = owner;
    }
}
