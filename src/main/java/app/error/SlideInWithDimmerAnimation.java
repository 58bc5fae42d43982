/*
 * Slides the view in over a dimmer: the bottom-area dimmer is shown and faded in while the view
 * moves from a full width off its end side to 0, both over 350 ms with the SLIDE interpolator.
 * ElevationRaiseListener lifts the view from elevation 0 to 8 as it moves. DimmerHideListener
 * hides the dimmer and resets the elevation when the slide ends uncancelled.
 */
package app.error;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.ActivityHelper;
import app.animation.Interpolators;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SlideInWithDimmerAnimation extends Lambda implements Function0 {
    public final View view;
    public final TransitionFragment fragment;

    public SlideInWithDimmerAnimation(final View view, final TransitionFragment fragment) {
        super(0);
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Without a main activity or a cached dimmer view, only the view slides.
        final MainActivity mainActivity = ActivityHelper.getMainActivity(this.fragment);
        if (mainActivity != null) {
            final View cachedView = mainActivity.getCachedView(R.id.bottom_area_dimmer);
            if (cachedView != null) {
                cachedView.setVisibility(View.VISIBLE);
                cachedView.bringToFront();
                // Alpha is set to 0 before the fade, so the dimmer always fades in from fully
                // transparent.
                cachedView.setAlpha(0.0f);
                final ViewPropertyAnimator animate = cachedView.animate();
                animate.setStartDelay(0L);
                animate.setDuration(350L);
                animate.setInterpolator(Interpolators.SLIDE);
                animate.alpha(1.0f);
            }
        }
        // The dimmer is brought to front first and the view after it, so the view ends up drawn
        // above the dimmer.
        this.view.bringToFront();
        final float i = (ViewCompat.getLayoutDirection(this.view) == 1) ? -1.0f : 1.0f;
        // In left-to-right layout a view 400 px wide starts at 400, just past its right edge; in
        // right-to-left it starts at -400.
        this.view.setTranslationX(this.view.getWidth() * i);
        this.view.setAlpha(1.0f);
        if (Build.VERSION.SDK_INT >= 21) {
            // Elevation starts at 0 so the raise listener moves it from 0 up to 8.
            this.view.setElevation(0.0f);
        }
        final ViewPropertyAnimator animate2 = this.view.animate();
        animate2.setStartDelay(0L);
        animate2.setDuration(350L);
        animate2.setInterpolator(Interpolators.SLIDE);
        animate2.translationX(0.0f);
        // DimmerHideListener reads this object's fragment and view to undo the dimmer and the
        // elevation.
        animate2.setListener(new DimmerHideListener(this));
        if (Build.VERSION.SDK_INT >= 21) {
            animate2.setUpdateListener(new ElevationRaiseListener(this));
        }
        animate2.start();
        return Unit.INSTANCE;
    }
}
