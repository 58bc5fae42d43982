/*
 * Show listener that sets up a bottom sheet dialog once it is shown. It finds the design library's
 * sheet container and configures its behaviour. Nothing is changed when the container is not
 * found.
 */
package app.error;

import android.content.DialogInterface;
import android.support.design.R;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.widget.FrameLayout;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Looked up at show time, when the dialog's content exists.
        FrameLayout frameLayout = (FrameLayout) this.dialog.findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            // Open fully expanded; dragging down hides the sheet instead of collapsing it
            BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
            behavior.setState(3);
            behavior = BottomSheetBehavior.from(frameLayout);
            behavior.setSkipCollapsed(true);
            behavior = BottomSheetBehavior.from(frameLayout);
            behavior.setHideable(true);
        }
    }

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }
}
