package app.ui.view;

import android.support.v7.widget.RecyclerView;

import com.sellerex.id.view.FastScroll;

/**
 * Puts the thumb at the list's scroll fraction: offset / (range - extent), 0 at the top and 1 at
 * the bottom, as a y offset in the fast scroller's height.
 */
public final class ThumbSyncRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final FastScroll fastScroll;

    public ThumbSyncRunnable(RecyclerView recyclerView, FastScroll fastScroll) {
        this.recyclerView = recyclerView;
        this.fastScroll = fastScroll;
    }

    @Override
    public final void run() {
        int scrollable = this.recyclerView.computeVerticalScrollRange() - this.recyclerView.computeVerticalScrollExtent();
        // A list that fits on screen keeps the thumb at the top.
        float fraction = scrollable > 0 ? ((float) this.recyclerView.computeVerticalScrollOffset()) / ((float) scrollable) : 0.0f;
        FastScroll.dispatchScrollPosition(this.fastScroll, ((float) this.fastScroll.getHeight()) * fraction);
    }
}
