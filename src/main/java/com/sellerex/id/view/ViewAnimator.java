package com.sellerex.id.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one of its children at a time, chosen by the child view itself.
 */
public final class ViewAnimator extends android.widget.ViewAnimator {

    public ViewAnimator(Context context) {
        super(context);
    }

    public ViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the given child and hides the others. A view that is not a child changes nothing.
     */
    public final void setCurrentView(View view) {
        int index = indexOfChild(view);
        if (index >= 0 && index != getDisplayedChild()) {
            setDisplayedChild(index);
        }
    }
}
