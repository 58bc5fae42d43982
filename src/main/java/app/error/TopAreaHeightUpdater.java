/*
 * On each frame of the owner's animator, moves the top area's height from a fixed start toward the
 * activity's current height target and requests layout.
 */
package app.error;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.math.MathKt;

public final class TopAreaHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final int startHeight;
    public final RelayoutPanelAction owner;

    @Override
    final public void onAnimationUpdate(ValueAnimator animation) {
        Integer topArea = MainActivity.getHeightOffset(this.owner.activity);
        // With no target on a frame, the layout is left untouched; later frames may still apply
        // one.
        if (!(topArea == null)) {
            FrameLayout topAreaLayout = (FrameLayout) this.owner.activity.getCachedView(R.id.top_area);
            ViewGroup.LayoutParams topAreaLayoutParams = topAreaLayout.getLayoutParams();
            int i = this.startHeight;
            // Uses the owning animator's fraction: start 400, target 600 and fraction 0.5 give
            // 500.
            topAreaLayoutParams.height = MathKt.roundToInt((topArea.intValue() - i) * this.animator.getAnimatedFraction() + i);
            ((FrameLayout) this.owner.activity.getCachedView(R.id.top_area)).requestLayout();
        }
    }

    public TopAreaHeightUpdater(ValueAnimator animator, int startHeight, RelayoutPanelAction owner) {
        this.animator = animator;
        this.startHeight = startHeight;
        this.owner = owner;
    }
}
