/*
 * Completion handler for a step's transition. Whatever value it receives, it clears the
 * navigator's animating flag, detaches or removes the outgoing fragments, and returns Unit.
 */
package app.error;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowStepCallback extends Lambda implements Function1 {
    public final WeakReference reference;
    public final NavEntry entry;
    public final boolean animated;
    public final boolean topChanged;
    public final ArrayList entries;

    public ShowStepCallback(WeakReference reference, NavEntry entry, FragmentNavigator navigator, boolean animated, boolean reversed, Set sharedIds, boolean topChanged, boolean bottomChanged, ArrayList entries) {
        super(1);
        this.reference = reference;
        this.entry = entry;
        this.animated = animated;
        this.topChanged = topChanged;
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object result) {
        // The navigator is reached through a weak reference, and if it has already been collected
        // nothing happens.
        FragmentNavigator navigator = (FragmentNavigator)this.reference.get();
        if(navigator != null) {
            FragmentNavigator.setAnimating(navigator, false);
            // The animating flag is cleared before detachOrRemove, the same order
            // ErrorStepCallback uses.
            FragmentNavigator.detachOrRemove(navigator, this.entries, this.entry, this.animated, this.topChanged);
        }

        return Unit.INSTANCE;
    }
}
