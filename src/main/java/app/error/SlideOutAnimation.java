/*
 * Slides the layout out by its full width toward its end side over 150 ms with the QUICK
 * interpolator. It sets no listener, so a listener left on this view's animator still receives
 * this animation's events.
 */
package app.error;

import android.support.v4.view.ViewCompat;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SlideOutAnimation extends Lambda implements Function0 {
    public final LinearLayout layout;

    public SlideOutAnimation(final LinearLayout layout) {
        super(0);
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
        final ViewPropertyAnimator animate = this.layout.animate();
        animate.setDuration(150L);
        animate.setInterpolator(Interpolators.QUICK);
        float translationX;
        // For a layout 300 px wide the target is 300 in left-to-right and -300 in right-to-left.
        if (ViewCompat.getLayoutDirection(this.layout) == 1) {
            translationX = (float)(-this.layout.getWidth());
        }
        else {
            translationX = (float)this.layout.getWidth();
        }
        animate.translationX(translationX);
        animate.start();
        return Unit.INSTANCE;
    }
}
