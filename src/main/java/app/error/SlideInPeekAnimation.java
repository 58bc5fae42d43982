/*
 * Slides the view in over 350 ms with the SLIDE interpolator, from half its width on the start
 * side to 0, and makes it fully opaque at once.
 */
package app.error;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SlideInPeekAnimation extends Lambda implements Function0 {
    public final View view;

    public SlideInPeekAnimation(final View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // Layout direction 1 is right-to-left, which flips the offset; a view 400 px wide starts
        // at -200 in left-to-right and at 200 in right-to-left.
        final float i = (ViewCompat.getLayoutDirection(this.view) == 1) ? -1.0f : 1.0f;
        // The starting offset is applied only when the view sits at 0; a view already shifted
        // slides back from where it is.
        if (this.view.getTranslationX() == 0.0f) {
            this.view.setTranslationX(-0.5f * this.view.getWidth() * i);
        }
        this.view.setAlpha(1.0f);
        final ViewPropertyAnimator animate = this.view.animate();
        animate.setStartDelay(0L);
        animate.setDuration(350L);
        animate.setInterpolator(Interpolators.SLIDE);
        animate.translationX(0.0f);
        // Clearing the listeners keeps listeners from an earlier animation on this view's animator
        // out of this slide.
        animate.setListener(null);
        if (Build.VERSION.SDK_INT >= 21) {
            animate.setUpdateListener(null);
        }
        animate.start();
        return Unit.INSTANCE;
    }
}
