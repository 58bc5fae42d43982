/*
 * Base for fragments whose views animate in and out. An enter animation and its animated flag are
 * stored in pendingAnimation before the view exists, applied in onViewCreated, and then reset to
 * (NONE, true); animateIn applies one at once when the view already exists. animateOut returns a
 * Kovenant promise whose deferred is handed to the exit animation's listeners, and rejects it with
 * ViewMissingException when there is no view. Subclasses may override animateEnter and
 * animateExit; the view cache is cleared in onDestroyView.
 */
package app.error;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.ActivityHelper;
import app.animation.Interpolators;
import app.util.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

import nl.komponents.kovenant.Deferred;
import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;

public abstract class TransitionFragment extends Fragment {
    /**
     * How a fragment's view appears. In TransitionFragment, NONE and ENTRY just set it to full alpha.
     */
    public enum EnterAnimation {
        NONE,
        SLIDE_IN,
        FADE_IN,
        ENTRY;

        private EnterAnimation() {
        }
    }

    /**
     * How a fragment's view leaves. In TransitionFragment, SLIDE_OUT takes 350 ms and FADE_OUT 175 ms.
     */
    public enum ExitAnimation {
        SLIDE_OUT,
        FADE_OUT;

        private ExitAnimation() {
        }
    }

    /**
     * Raw map that may be null; clearViews skips clearing in that case.
     */
    public HashMap viewCache;
    /**
     * onViewCreated reads this without a null check, so it must hold a pair whenever the view is
     * created.
     */
    public Pair<? extends EnterAnimation, Boolean> pendingAnimation;

    public final Promise<Boolean, Exception> animateOut(ExitAnimation animation, boolean animated) {
        // Created before the view check, so a missing view still gives the caller a promise,
        // already rejected.
        Deferred deferred = KovenantApi.deferred(Kovenant.INSTANCE.getContext());
        View view = this.getView();
        if(view != null) {
            this.animateExit(view, animation, animated, deferred);
        } else {
            deferred.reject(new ViewMissingException());
        }

        // Returned before any animation runs, so callers react to the outcome asynchronously.
        return deferred.getPromise();
    }

    public final void animateIn(EnterAnimation animation, boolean animated) {
        View view = this.getView();
        if(view != null) {
            this.animateEnter(view, animation, animated);
        } else {
            (new ShowNavigationAction(this, animation, animated)).invoke();
        }

    }

    public void animateEnter(View view, EnterAnimation animation, boolean animated) {
        switch(animation) {
        case SLIDE_IN:
            if(animated) {
                ViewUtils.afterLayout(view, new SlideInWithDimmerAnimation(view, this));
            } else {
                ViewUtils.afterLayout(view, new SlideInPeekAnimation(view));
            }
            break;
        case FADE_IN:
            ViewUtils.afterLayout(view, new DelayedFadeInAnimation(view));
            break;
        case NONE:
        case ENTRY:
            // The view, set to alpha 0 in onViewCreated, becomes visible at once with no
            // animation.
            view.setAlpha(1.0F);
            break;
        default:
            break;
        }

    }

    public void animateExit(View view, ExitAnimation animation, boolean animated, Deferred<Boolean, Exception> result) {
        switch(animation) {
        case SLIDE_OUT:
            if(animated) {
                // view.animate() hands back the view's shared animator, so delay, listener and
                // update listener are set on every run rather than left from an earlier one.
                ViewPropertyAnimator animator = view.animate();
                animator.setStartDelay(0L);
                animator.setDuration(350L);
                animator.setInterpolator(Interpolators.slide);
                // Moves half the width toward the start side: with a 400 px view, LTR gives 400 ×
                // 1 × -0.5 = -200 and RTL (direction 1) gives +200.
                animator.translationX(view.getWidth() * (ViewCompat.getLayoutDirection(view) == 1?-1.0F:1.0F) * -0.5F);
                animator.setListener(new DeferredAnimatorListener(view, result));
                if(Build.VERSION.SDK_INT >= 21) {
                    animator.setUpdateListener(null);
                }

                animator.start();
            } else {
                MainActivity activity = ActivityHelper.getMainActivity(this);
                if(activity != null) {
                    View dimmer = activity.getCachedView(R.id.bottom_area_dimmer);
                    if(dimmer != null) {
                        dimmer.setVisibility(View.VISIBLE);
                        dimmer.bringToFront();
                        // A fully transparent dimmer is made opaque first so its fade to 0 can be
                        // seen; a partly faded one fades on from its current alpha.
                        if(dimmer.getAlpha() == 0.0F) {
                            dimmer.setAlpha(1.0F);
                        }

                        ViewPropertyAnimator dimmerAnimator = dimmer.animate();
                        dimmerAnimator.setStartDelay(0L);
                        dimmerAnimator.setDuration(350L);
                        dimmerAnimator.setInterpolator(Interpolators.slide);
                        dimmerAnimator.alpha(0.0F);
                    }
                }

                // Brought to the front, and on API 21+ raised to elevation 8 if it had none, so it
                // draws above the view beneath while sliding away.
                view.bringToFront();
                if(Build.VERSION.SDK_INT >= 21 && view.getElevation() == 0.0F) {
                    view.setElevation(8.0F);
                }

                ViewPropertyAnimator animator = view.animate();
                animator.setStartDelay(0L);
                animator.setDuration(350L);
                animator.setInterpolator(Interpolators.slide);
                // Slides a full width toward the end side and off screen: a 400 px view ends at
                // +400 in LTR and -400 in RTL.
                animator.translationX((ViewCompat.getLayoutDirection(view) == 1?-1.0F:1.0F) * view.getWidth());
                animator.setListener(new SlideOutDimmerListener(view, this, result));
                if(Build.VERSION.SDK_INT >= 21) {
                    animator.setUpdateListener(new ElevationLowerListener(view, this, result));
                }

                animator.start();
            }
            break;
        case FADE_OUT:
            // FADE_OUT takes 175 ms, half the slide duration, and uses the fade interpolator
            // instead of the slide one.
            ViewPropertyAnimator fadeAnimator = view.animate();
            fadeAnimator.setStartDelay(0L);
            fadeAnimator.setDuration(175L);
            fadeAnimator.setInterpolator(Interpolators.fade);
            fadeAnimator.alpha(0.0F);
            fadeAnimator.setListener(new DeferredEndListener(result));
            if(Build.VERSION.SDK_INT >= 21) {
                fadeAnimator.setUpdateListener(null);
            }

            fadeAnimator.start();
            break;
        default:
            break;
        }

    }

    public void clearViews() {
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden first so the view shows nothing before its enter animation begins.
        view.setAlpha(0.0F);
        Pair<? extends EnterAnimation, Boolean> pending = this.pendingAnimation;
        this.animateEnter(view, pending.getFirst(), pending.getSecond().booleanValue());
        // The pending animation is used once; a later view creation shows the view at once unless
        // setPendingAnimation is called again.
        this.pendingAnimation = TuplesKt.to(EnterAnimation.NONE, true);
    }

    public static final void setPendingAnimation(TransitionFragment fragment, Pair pendingAnimation) {
        fragment.pendingAnimation = pendingAnimation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views along with the destroyed view, so a recreated view gets fresh
        // lookups.
        this.clearViews();
    }

    public TransitionFragment() {
        // Default (NONE, true) so onViewCreated finds a pair even when no animation was requested.
        this.pendingAnimation = TuplesKt.to(EnterAnimation.NONE, true);
    }
}
