/*
 * Callback that fades a view to full opacity, starting 900 ms later and lasting 300 ms; it does
 * not reset alpha, so callers such as NavAreaFragment.onEntry set it to zero first.
 */
package app.auth;

import android.view.View;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FadeInAction extends Lambda implements Function0 {
	public final View target;

	@Override
	public final Object invoke() {
		this.target.animate().alpha(1.0f).setStartDelay(900).setDuration(300).setInterpolator(Interpolators.FADE_IN).start();
		return Unit.INSTANCE;
	}

	public FadeInAction(View view) {
		super(0);
		this.target = view;
	}
}
