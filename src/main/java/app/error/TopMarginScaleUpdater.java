/*
 * On each frame of the owner's animator, moves the content's top margin toward the activity's
 * bottom inset and the background drawable's scale toward the computed shadow width, both from
 * fixed starts by the same fraction, then requests layout.
 */
package app.error;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.layout.sizing.BlueAreaBackground;
import app.util.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.math.MathKt;

public final class TopMarginScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final int startTop;
    public final float startScale;
    public final RelayoutPanelAction owner;

    @Override
    final public void onAnimationUpdate(ValueAnimator animation) {
        FrameLayout content = (FrameLayout) this.owner.activity.getCachedView(R.id.content);
        ViewGroup.MarginLayoutParams it = ViewUtils.getMarginLayoutParams(content);
        // The scale is still updated when the content has no margin params.
        if (!(it == null)) {
            int i = this.startTop;
            // The target is read again on every frame: start 0, inset 48 and fraction 0.5 give 24.
            it.topMargin = MathKt.roundToInt((MainActivity.getBottomInset(this.owner.activity) - i) * this.animator.getAnimatedFraction() + i);
        }
        BlueAreaBackground backgroundDrawableFor = MainActivity.getBackgroundDrawableFor(this.owner.activity);
        float f = this.startScale;
        // The scale is a float and is not rounded: start 1.0, target 0.0 and fraction 0.25 give
        // 0.75.
        backgroundDrawableFor.setScale((MainActivity.computeShadowWidth(this.owner.activity) - f) * this.animator.getAnimatedFraction() + f);
        ((FrameLayout) this.owner.activity.getCachedView(R.id.content)).requestLayout();
    }

    public TopMarginScaleUpdater(ValueAnimator animator, int startTop, float startScale, RelayoutPanelAction owner) {
        this.animator = animator;
        this.startTop = startTop;
        this.startScale = startScale;
        this.owner = owner;
    }
}
