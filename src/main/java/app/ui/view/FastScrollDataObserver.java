package app.ui.view;

import android.support.v7.widget.RecyclerView;

import com.sellerex.id.view.FastScroll;

/**
 * Re-places the thumb when the adapter's items change (the region list changes them as the search
 * text changes).
 */
public final class FastScrollDataObserver extends RecyclerView.AdapterDataObserver {
    public final FastScroll fastScroll;

    public FastScrollDataObserver(FastScroll fastScroll) {
        this.fastScroll = fastScroll;
    }

    @Override
    public final void onChanged() {
        FastScroll.updateThumbPosition(this.fastScroll);
    }
}
