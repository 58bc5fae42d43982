package app.ui.view;

import android.support.v7.widget.RecyclerView;

import com.sellerex.id.view.FastScroll;

/**
 * Moves the thumb with the list, also while a drag on the thumb scrolls it.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final FastScroll fastScroll;

    public ScrollListener(FastScroll fastScroll) {
        this.fastScroll = fastScroll;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        FastScroll.updateThumbPosition(this.fastScroll);
    }
}
