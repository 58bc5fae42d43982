/*
 * Failure handler for a step's transition, which receives the exception that ended it. Only for a
 * ViewMissingException does it clear the navigator's animating flag and detach or remove the
 * outgoing fragments. Any other exception, such as a cancellation, leaves the navigator untouched.
 */
package app.error;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorStepCallback extends Lambda implements Function1 {
    public final WeakReference reference;
    public final NavEntry entry;
    public final boolean animated;
    public final boolean topChanged;
    public final ArrayList entries;

    public ErrorStepCallback(WeakReference reference, NavEntry entry, FragmentNavigator navigator, boolean animated, boolean reversed, Set sharedIds, boolean topChanged, boolean bottomChanged, ArrayList entries) {
        super(1);
        this.reference = reference;
        this.entry = entry;
        this.animated = animated;
        this.topChanged = topChanged;
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object result) {
        Exception error = (Exception)result;
        // Only a fragment without a view still needs to be cleaned up
        if(error instanceof ViewMissingException) {
            // The navigator is held weakly, so if it has already been collected the cleanup is
            // skipped.
            FragmentNavigator navigator = (FragmentNavigator)this.reference.get();
            if(navigator != null) {
                FragmentNavigator.setAnimating(navigator, false);
                FragmentNavigator.detachOrRemove(navigator, this.entries, this.entry, this.animated, this.topChanged);
            }
        }

        return Unit.INSTANCE;
    }
}
