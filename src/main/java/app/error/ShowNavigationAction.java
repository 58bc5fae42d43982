/*
 * Stores an enter animation and a visibility flag as the pending animation of the given
 * TransitionFragment when invoked; it records the pair but does not run any animation.
 */
package app.error;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowNavigationAction extends Lambda implements Function0 {
    public final TransitionFragment navArea;
    public final TransitionFragment.EnterAnimation navType;
    public final boolean visible;

    public ShowNavigationAction(final TransitionFragment navArea, final TransitionFragment.EnterAnimation navType, final boolean visible) {
        super(0);
        this.navArea = navArea;
        this.navType = navType;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        // The pair is built from the values captured at construction, with the flag boxed as a
        // Boolean.
        TransitionFragment.setPendingAnimation(navArea, TuplesKt.to(navType, Boolean.valueOf(visible)));
        return Unit.INSTANCE;
    }
}
