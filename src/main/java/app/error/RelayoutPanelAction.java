/*
 * Re-lays out the main activity's panel. It sets the background's back state from the top
 * back-stack entry and cancels any running panel animator. It then builds one 350 ms eased
 * animator whose listeners move the layout toward its current targets. In side layout these are
 * the content's left margin and the top area's width. Otherwise they are the content's top margin,
 * the background scale and the top area's height. The new animator is stored on the activity so
 * the next call can cancel it.
 */
package app.error;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ActivityHelper;
import app.animation.Interpolators;
import app.layout.sizing.BlueAreaBackground;
import app.util.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RelayoutPanelAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public RelayoutPanelAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        BlueAreaBackground background = MainActivity.getBackgroundDrawableFor(mainActivity);
        NavEntry topEntry = MainActivity.getBackStack(mainActivity).getTop();
        // Reused: first the content margin, then, in side layout, the top area's starting width.
        int start = 0;
        boolean backEnabled;
        // With no top entry, back is disabled.
        if (topEntry != null) {
            Resources resources = mainActivity.getResources();
            backEnabled = topEntry.isBackEnabled(ActivityHelper.isSideLayout(resources));
        } else {
            backEnabled = false;
        }
        background.setBackEnabled(backEnabled);
        Animator dismissAnimator = MainActivity.getDismissAnimatorValue(mainActivity);
        // Cancelling the previous animator keeps its listeners from writing the same layout params
        // as the new one.
        if (!(dismissAnimator == null)) {
            dismissAnimator.cancel();
        }
        MainActivity.setDismissAnimatorValue(mainActivity, null);
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animator.setDuration(350);
        animator.setInterpolator(Interpolators.easeInOut);
        Resources resources = this.activity.getResources();
        if (ActivityHelper.isSideLayout(resources)) {
            FrameLayout content = (FrameLayout) this.activity.getCachedView(R.id.content);
            ViewGroup.MarginLayoutParams contentParams = ViewUtils.getMarginLayoutParams(content);
            if (contentParams != null) {
                start = contentParams.leftMargin;
            }
            // The margin listener is added only when the margin is off target, so content already
            // in place is not rewritten on every frame.
            if (start != MainActivity.getContentLeftMargin(this.activity)) {
                animator.addUpdateListener(new LeftMarginUpdater(animator, start, this));
            }
            FrameLayout topArea = (FrameLayout) this.activity.getCachedView(R.id.top_area);
            start = topArea.getWidth();
            // The width listener is always added; it reads its target each frame and skips frames
            // that have none.
            animator.addUpdateListener(new TopAreaWidthUpdater(animator, start, this));
        } else {
            FrameLayout content = (FrameLayout) this.activity.getCachedView(R.id.content);
            ViewGroup.MarginLayoutParams contentParams = ViewUtils.getMarginLayoutParams(content);
            if (contentParams != null) {
                start = contentParams.topMargin;
            }
            float startScale = MainActivity.getBackgroundDrawableFor(this.activity).scale;
            // If either the margin or the background scale is off target, both are animated, since
            // a single listener drives the two.
            if (start != MainActivity.getBottomInset(this.activity) || startScale != MainActivity.computeShadowWidth(this.activity)) {
                animator.addUpdateListener(new TopMarginScaleUpdater(animator, start, startScale, this));
            }
            FrameLayout topArea = (FrameLayout) this.activity.getCachedView(R.id.top_area);
            animator.addUpdateListener(new TopAreaHeightUpdater(animator, topArea.getHeight(), this));
        }
        animator.start();
        // Stored after start so that a later invocation finds it and cancels it.
        MainActivity.setDismissAnimatorValue(mainActivity, animator);
        return kotlin.Unit.INSTANCE;
    }
}
