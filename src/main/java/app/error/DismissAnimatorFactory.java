/*
 * Builds, on each invoke, an unstarted AnimatorSet that hides the window by translating the cached
 * content view off screen while fading the cached dimmer view. ActivityHelper.isTablet and
 * isLandscape are checked twice: first to choose the axis (down by height on portrait phones,
 * right by width otherwise), then again to choose the duration. Every returned set carries a
 * HidePanelAnimatorListener built with this factory, which calls SupercellId.dismiss for the
 * activity when the set ends, so the caller must start the set for the window to close.
 */
package app.error;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.widget.FrameLayout;

import app.ActivityHelper;
import app.animation.Interpolators;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the hide animation without starting it: the content slides out and the dimmer fades from
 * 1 to 0.
 */
public final class DismissAnimatorFactory extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {
    /**
     * Supplies resources and cached views here, and HidePanelAnimatorListener reads it through
     * this factory when the animation ends.
     */
    public final MainActivity activity;

    @Override
    public final AnimatorSet invoke() {
        // Assigned in whichever branch runs; the same animator is played in the set and handed to
        // the end listener.
        ObjectAnimator contentTranslateAnimator;
        Resources resources = this.activity.getResources();
        // A tablet skips straight to the horizontal branch whatever its orientation.
        if (!ActivityHelper.isTablet(resources)) {
            resources = this.activity.getResources();
            if (!ActivityHelper.isLandscape(resources)) {
                // Portrait phone: the content slides down from 0 by its own height, so it ends
                // fully below where it was.
                float[] targetProperties = new float[]{0.0f, 0.0f};
                // The cast requires the view cached under R.id.content to be a FrameLayout.
                FrameLayout content = (FrameLayout) this.activity.getCachedView(R.id.content);
                // The height is read once at build time; a later size change does not affect this
                // animator.
                targetProperties[1] = content.getHeight();
                // ObjectAnimator drives the "translationY" property by name through the view's
                // setTranslationY.
                contentTranslateAnimator = ObjectAnimator.ofFloat(content, "translationY", targetProperties);
                contentTranslateAnimator.setInterpolator(Interpolators.easeIn);
                // The explicit start value 1 makes the dimmer jump to full opacity first, even if
                // it was partly faded.
                ObjectAnimator dimmerAlphaAnimator = ObjectAnimator.ofFloat(this.activity.getCachedView(R.id.dimmer), "alpha", new float[]{1.0f, 0.0f});
                AnimatorSet animatorSet = new AnimatorSet();
                // 300 ms on portrait phones, 500 ms on tablets or in landscape.
                long duration = 300;
                resources = this.activity.getResources();
                // With an unchanged configuration this repeats the outer check, so a portrait
                // phone ends in the 300 ms branch just below.
                if (!ActivityHelper.isTablet(resources)) {
                    resources = this.activity.getResources();
                    if (!ActivityHelper.isLandscape(resources)) {
                        duration = 300;
                        // AnimatorSet.setDuration applies the duration to each child animator,
                        // overriding their own.
                        animatorSet.setDuration(duration);
                        animatorSet.playTogether(new Animator[]{contentTranslateAnimator, dimmerAlphaAnimator});
                        animatorSet.addListener(new HidePanelAnimatorListener(this, contentTranslateAnimator, dimmerAlphaAnimator));
                        return animatorSet;
                    }
                }
                // Reached only if the second check no longer sees a portrait phone.
                duration = 500;
                animatorSet.setDuration(duration);
                animatorSet.playTogether(new Animator[]{contentTranslateAnimator, dimmerAlphaAnimator});
                animatorSet.addListener(new HidePanelAnimatorListener(this, contentTranslateAnimator, dimmerAlphaAnimator));
                return animatorSet;
            }
        }
        // Tablet or landscape: the content slides right from 0 by its own width, measured now.
        float[] targetProperties2 = new float[]{0.0f, 0.0f};
        FrameLayout content2 = (FrameLayout) this.activity.getCachedView(R.id.content);
        // Example: a content width of 800 px gives translationX 0 to 800. A width of 0 (not yet
        // laid out) leaves the content in place while the dimmer still fades.
        targetProperties2[1] = content2.getWidth();
        contentTranslateAnimator = ObjectAnimator.ofFloat(content2, "translationX", targetProperties2);
        contentTranslateAnimator.setInterpolator(Interpolators.easeIn);
        ObjectAnimator dimmerAlphaAnimator2 = ObjectAnimator.ofFloat(this.activity.getCachedView(R.id.dimmer), "alpha", new float[]{1.0f, 0.0f});
        AnimatorSet animatorSet2 = new AnimatorSet();
        // Starts at 500 and is lowered to 300 only if the second check finds a portrait phone.
        long duration2 = 500;
        resources = this.activity.getResources();
        if (!ActivityHelper.isTablet(resources)) {
            resources = this.activity.getResources();
            if (!ActivityHelper.isLandscape(resources)) {
                duration2 = 300;
                animatorSet2.setDuration(duration2);
                animatorSet2.playTogether(new Animator[]{contentTranslateAnimator, dimmerAlphaAnimator2});
                animatorSet2.addListener(new HidePanelAnimatorListener(this, contentTranslateAnimator, dimmerAlphaAnimator2));
                return animatorSet2;
            }
        }
        animatorSet2.setDuration(duration2);
        animatorSet2.playTogether(new Animator[]{contentTranslateAnimator, dimmerAlphaAnimator2});
        animatorSet2.addListener(new HidePanelAnimatorListener(this, contentTranslateAnimator, dimmerAlphaAnimator2));
        // Returned unstarted.
        return animatorSet2;
    }

    /**
     * The 0 passed to Lambda is the arity, matching Function0.
     */
    public DismissAnimatorFactory(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
