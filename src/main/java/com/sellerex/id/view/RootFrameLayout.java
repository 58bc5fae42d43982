package com.sellerex.id.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Root of the account window. It records the system window insets (status and navigation bars,
 * cutouts) so the layout code can keep its areas clear of them.
 */
public final class RootFrameLayout extends FrameLayout {

    private final Rect systemWindowInsets = new Rect();

    public RootFrameLayout(Context context) {
        super(context);
    }

    public RootFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final Rect getSystemWindowInsets() {
        return this.systemWindowInsets;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        Rect newInsets = new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        if (!newInsets.equals(this.systemWindowInsets)) {
            this.systemWindowInsets.set(newInsets);
            requestLayout();
        }
        return super.onApplyWindowInsets(insets);
    }

    /**
     * Called while the content panel slides or resizes: redraws the window so nothing drawn for
     * the old content position stays on screen.
     */
    public final void onContentPositionChanged() {
        invalidate();
    }
}
