/*
 * A two-argument callback taking a progress and an ExpandableState. It ignores the progress and,
 * on COLLAPSED, detaches the held row from the held LinearLayout; it returns Unit for every state.
 */
package app.ui.profile;

import android.widget.LinearLayout;

import com.sellerex.id.view.ExpandableFrameLayout;
import com.sellerex.id.view.ExpandableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Removes a forgotten account's row from the list once it has collapsed.
 */
public final class RowCollapseListener extends Lambda implements Function2 {
    public final ExpandableFrameLayout row;
    public final LinearLayout list;

    public RowCollapseListener(ExpandableFrameLayout row, LinearLayout list) {
        super(2);
        this.row = row;
        this.list = list;
    }

    @Override
    public final Object invoke(Object progress, Object state) {
        // Other states leave the row in the list, so it is removed only once it has fully
        // collapsed.
        if (((ExpandableState) state) == ExpandableState.COLLAPSED) {
            this.list.removeView(this.row);
        }
        return Unit.INSTANCE;
    }
}
