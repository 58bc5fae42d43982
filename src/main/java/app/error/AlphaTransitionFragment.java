/*
 * Base for screens whose views fade as navigation steps enter and exit. Both entry points first
 * cancel the running animator and then drive alpha through applyAlpha, which stores the level and
 * sets it on each view in animatedViews. Entering fades from the stored alpha up to 1 after layout
 * through ShowStepAnimation. Exiting fades from the stored alpha down to 0 and completes the
 * caller's Deferred through AnimationEndListener.
 */
package app.error;

import android.animation.ValueAnimator;
import android.view.View;

import app.animation.Interpolators;
import app.util.ViewUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

import nl.komponents.kovenant.Deferred;

public abstract class AlphaTransitionFragment extends TransitionFragment {
    public HashMap viewCache2;
    public float alpha;
    public ValueAnimator currentAnimator;
    public Collection<? extends View> animatedViews;
    public Set<Integer> alphaExcludedIds;

    @Override
    public void animateEnter(View view, EnterAnimation animation, boolean animated) {
        // Cancelling first keeps two animators from writing alpha to the same views at once.
        ValueAnimator running = this.currentAnimator;
        if(running != null) {
            running.cancel();
        }

        this.currentAnimator = null;
        view.setAlpha(1.0F);
        // NONE and ENTRY jump straight to full opacity, while SLIDE_IN and FADE_IN start from the
        // stored alpha and fade up once the view is laid out.
        switch(animation) {
        case NONE:
            this.applyAlpha(1.0F, true);
            break;
        case SLIDE_IN:
        case FADE_IN:
            this.applyAlpha(this.alpha, animated);
            ViewUtils.afterLayout(view, new ShowStepAnimation(view, this, animated));
            break;
        case ENTRY:
            this.applyAlpha(1.0F, true);
            this.onEntry(view);
            break;
        default:
            break;
        }

    }

    @Override
    public void animateExit(View view, ExitAnimation animation, boolean animated, final Deferred<Boolean, Exception> result) {
        ValueAnimator running = this.currentAnimator;
        if(running != null) {
            running.cancel();
        }

        this.currentAnimator = null;
        // From here animated holds the caller's flag inverted. A non-animated exit brings the view
        // to the front, and the listeners get the inverted value, so excluded views stay opaque
        // only when the caller asked for animation.
        animated ^= true;
        if(animated) {
            view.bringToFront();
        }

        final float startAlpha = this.alpha;
        // Runs 0 to 1 over 350 ms, and AlphaUpdateListener maps that onto startAlpha down to 0 at
        // double speed, so the fade is done at 175 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration(350L);
        animator.setInterpolator(Interpolators.fade);
        animator.addUpdateListener(new AlphaUpdateListener(animator, startAlpha, 0.0F, this, animated, result));
        animator.addListener(new AnimationEndListener(startAlpha, 0.0F, this, animated, result));
        animator.start();
        this.currentAnimator = animator;
    }

    @Override
    public void clearViews() {
        HashMap cache = this.viewCache2;
        if(cache != null) {
            cache.clear();
        }

    }

    public void onEntry(View view) {
    }

    public final void setAnimatedViews(Collection<? extends View> views) {
        this.animatedViews = views;
    }

    @Override
    public void onDestroyView() {
        // Emptied before the view goes, so a later applyAlpha call touches no views of the
        // destroyed layout.
        this.animatedViews = (List)EmptyList.INSTANCE;
        super.onDestroyView();
        this.clearViews();
    }

    // Views listed in alphaExcludedIds stay opaque unless the change is animated
    public final void applyAlpha(float alpha, boolean animated) {
        this.alpha = alpha;
        for (View view : this.animatedViews) {
            view.setAlpha(!animated && this.alphaExcludedIds.contains(Integer.valueOf(view.getId())) ? 1.0F : alpha);
        }

    }

    public static final void setCurrentAnimator(AlphaTransitionFragment fragment, ValueAnimator animator) {
        fragment.currentAnimator = animator;
    }

    public AlphaTransitionFragment() {
        // With these empty defaults, applyAlpha changes no views until setAnimatedViews is called.
        this.alphaExcludedIds = (Set)EmptySet.INSTANCE;
        this.animatedViews = (List)EmptyList.INSTANCE;
    }
}
