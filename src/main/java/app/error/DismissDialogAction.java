/*
 * Dismisses a dialog fragment through the superclass dismiss, for the case where there is no view
 * to fade out first.
 */
package app.error;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda implements Function0 {
    public final BaseDialogFragment dialog;

    public DismissDialogAction(BaseDialogFragment dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        BaseDialogFragment.dismissSuper(this.dialog);
        return Unit.INSTANCE;
    }
}
