/*
 * Callback that slides a layout in horizontally: it offsets the layout by its own width, makes it
 * opaque and animates translation back to zero over 300 ms. It reads getWidth, so it must run
 * after layout; before that the width is 0 and the layout does not move.
 */
package app.error;

import android.support.v4.view.ViewCompat;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SlideInAction extends Lambda implements Function0 {
	public final LinearLayout layout;

	@Override
	public final Object invoke() {
		float width = (float) this.layout.getWidth();
		// Start one width towards the end edge, mirrored for right-to-left layouts
		this.layout.setTranslationX((ViewCompat.getLayoutDirection(this.layout) == 1 ? 1 : 0) != 0 ? -width : width);
		this.layout.setAlpha(1.0f);
		ViewPropertyAnimator animate = this.layout.animate();
		animate.setDuration(300);
		animate.setInterpolator(Interpolators.STANDARD);
		animate.translationX(0.0f);
		animate.start();
		return Unit.INSTANCE;
	}

	public SlideInAction(LinearLayout linearLayout) {
		super(0);
		this.layout = linearLayout;
	}
}
