/*
 * Holds the FastScroll it serves and calls FastScroll.updateThumbPosition on every layout change,
 * as ScrollListener and FastScrollDataObserver do for scrolls and data changes.
 */
package app.ui.view;

import android.view.View;

import com.sellerex.id.view.FastScroll;

/**
 * Re-places the thumb when the RecyclerView is laid out again.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final FastScroll fastScroll;

    public LayoutChangeListener(FastScroll fastScroll) {
        this.fastScroll = fastScroll;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Old and new bounds are not compared, so any layout pass re-places the thumb.
        FastScroll.updateThumbPosition(this.fastScroll);
    }
}
