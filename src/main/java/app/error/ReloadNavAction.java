/*
 * Dismisses the owning RegionListDialogFragment through its dismissSuper method when invoked, and
 * returns Unit so it can be passed where a no-argument Kotlin function is expected.
 */
package app.error;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadNavAction extends Lambda implements Function0 {
    public final RegionListDialogFragment owner;

    public ReloadNavAction(final RegionListDialogFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        this.owner.dismissSuper();
        return Unit.INSTANCE;
    }
}
