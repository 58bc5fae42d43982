/*
 * Shows the panel over the main activity: the dimmer fades in while a background scale animator
 * runs from 1 to 0. On a phone in portrait, the background scale and content top margin are first
 * set to their targets. Then either a delayed second animator resizes the top area, when the top
 * back-stack entry is active, or a height watcher resizes it whenever the content height moves. On
 * tablets or in landscape, the content's left margin is set to its target, and in side layout a
 * width watcher is added. invoke just runs show.
 */
package app.error;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ActivityHelper;
import app.animation.Interpolators;
import app.util.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ShowPanelAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public final void show() {
        View dimmer = this.activity.getCachedView(R.id.dimmer);
        // Alpha is zeroed before the dimmer is made visible so it cannot flash at full opacity
        // before the fade starts.
        dimmer.setAlpha(0.0f);
        dimmer = this.activity.getCachedView(R.id.dimmer);
        dimmer.setVisibility(View.VISIBLE);
        Resources resources = this.activity.getResources();
        // Only a phone in portrait takes this branch, and it returns early; every other case falls
        // through to the code below.
        if (!ActivityHelper.isTablet(resources)) {
            resources = this.activity.getResources();
            if (!ActivityHelper.isLandscape(resources)) {
                int f;
                ValueAnimator backgroundScaleAnimator;
                ShowPanelAction showPanelAction = this;
                MainActivity.getBackgroundDrawableFor(showPanelAction.activity).setScale(MainActivity.computeShadowWidth(showPanelAction.activity));
                FrameLayout content = (FrameLayout) showPanelAction.activity.getCachedView(R.id.content);
                ViewGroup.MarginLayoutParams contentLayoutParams = ViewUtils.getMarginLayoutParams(content);
                if (!(contentLayoutParams == null)) {
                    contentLayoutParams.topMargin = MainActivity.getBottomInset(showPanelAction.activity);
                }
                ((FrameLayout) showPanelAction.activity.getCachedView(R.id.content)).requestLayout();
                ValueAnimator dimmerAlphaAnimation2 = ObjectAnimator.ofFloat(showPanelAction.activity.getCachedView(R.id.dimmer), "alpha", new float[]{0.0f, 1.0f});
                // Reused as a duration holder: 300 ms for the dimmer here, then 500 ms for each
                // scale animator.
                long dimmerDuration = 300;
                dimmerAlphaAnimation2.setDuration(dimmerDuration);
                ValueAnimator backgroundScaleAnimator2 = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
                dimmerDuration = 500;
                backgroundScaleAnimator2.setDuration(dimmerDuration);
                backgroundScaleAnimator2.setInterpolator(Interpolators.easeOut);
                backgroundScaleAnimator2.addUpdateListener(new ContentHeightAnimationListener(showPanelAction));
                NavEntry topEntry = MainActivity.getBackStack(showPanelAction.activity).getTop();
                // With an active entry, the top area is pinned to the content's current height,
                // then resized by a second animator that starts 150 ms later and so ends at 650
                // ms.
                if (topEntry != null && topEntry.isActive()) {
                    FrameLayout top_area = (FrameLayout) showPanelAction.activity.getCachedView(R.id.top_area);
                    ViewGroup.LayoutParams layoutParams = top_area.getLayoutParams();
                    content = (FrameLayout) showPanelAction.activity.getCachedView(R.id.content);
                    layoutParams.height = content.getHeight();
                    ((FrameLayout) showPanelAction.activity.getCachedView(R.id.top_area)).requestLayout();
                    backgroundScaleAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                    f = 150;
                    backgroundScaleAnimator.setStartDelay((long) f);
                    dimmerDuration = 500;
                    backgroundScaleAnimator.setDuration(dimmerDuration);
                    backgroundScaleAnimator.setInterpolator(Interpolators.easeOut);
                    backgroundScaleAnimator.addUpdateListener(new AreaResizeAnimationListener(backgroundScaleAnimator, showPanelAction));
                } else {
                    MainActivity.updateTopAreaSize(showPanelAction.activity);
                    // The top area is sized now; the holder starts at the current content height,
                    // so only later height changes resize it again.
                    Ref.IntRef lastHeight = new Ref.IntRef();
                    FrameLayout content2 = (FrameLayout) showPanelAction.activity.getCachedView(R.id.content);
                    lastHeight.element = content2.getHeight();
                    backgroundScaleAnimator2.addUpdateListener(new ContentHeightUpdater(showPanelAction, lastHeight));
                    // Null here is dropped by listOfNotNull below, so the set then plays just two
                    // animators.
                    backgroundScaleAnimator = null;
                }
                AnimatorSet animatorSet = new AnimatorSet();
                // All animators start together; only the start delay holds the optional third one
                // back by 150 ms.
                animatorSet.playTogether(kotlin.collections.CollectionsKt.listOfNotNull(new Animator[]{backgroundScaleAnimator2, dimmerAlphaAnimation2, backgroundScaleAnimator}));
                animatorSet.start();
                return;
            }
        }
        // Tablet or landscape: the content's left margin is set to its target at once, and only
        // the dimmer and the scale animator run, both for 500 ms.
        FrameLayout layoutParams2 = (FrameLayout) this.activity.getCachedView(R.id.content);
        ViewGroup.MarginLayoutParams contentLayoutParams2 = ViewUtils.getMarginLayoutParams(layoutParams2);
        if (!(contentLayoutParams2 == null)) {
            contentLayoutParams2.leftMargin = MainActivity.getContentLeftMargin(this.activity);
        }
        ((FrameLayout) this.activity.getCachedView(R.id.content)).requestLayout();
        ObjectAnimator dimmerAlphaAnimation3 = ObjectAnimator.ofFloat(this.activity.getCachedView(R.id.dimmer), "alpha", new float[]{0.0f, 1.0f});
        dimmerAlphaAnimation3.setDuration(500);
        ValueAnimator backgroundScaleAnimator2 = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        backgroundScaleAnimator2.setDuration(500);
        backgroundScaleAnimator2.setInterpolator(Interpolators.easeInOut);
        backgroundScaleAnimator2.addUpdateListener(new ContentWidthAnimationListener(this));
        resources = this.activity.getResources();
        // Both branches size the top area immediately; only side layout also watches the content
        // width so it can resize again while the scale animator runs.
        if (ActivityHelper.isSideLayout(resources)) {
            MainActivity.updateTopAreaSize(this.activity);
            Ref.IntRef lastWidth = new Ref.IntRef();
            FrameLayout layoutParams3 = (FrameLayout) this.activity.getCachedView(R.id.content);
            lastWidth.element = layoutParams3.getWidth();
            backgroundScaleAnimator2.addUpdateListener(new ContentWidthUpdater(this, lastWidth));
        } else {
            MainActivity.updateTopAreaSize(this.activity);
        }
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(new Animator[]{backgroundScaleAnimator2, dimmerAlphaAnimation3});
        animatorSet2.start();
    }

    public ShowPanelAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Returns Unit so the action can be used where a Kotlin no-argument function is expected.
        show();
        return kotlin.Unit.INSTANCE;
    }
}
