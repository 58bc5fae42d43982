package app.ui.view;

import com.sellerex.id.view.FastScroll;

/**
 * Posted when a drag on the fast scroller ends: fades the bubble out.
 */
public final class HideBubbleRunnable implements Runnable {
    public final FastScroll fastScroll;

    public HideBubbleRunnable(FastScroll fastScroll) {
        this.fastScroll = fastScroll;
    }

    @Override
    public final void run() {
        FastScroll.hideBubble(this.fastScroll);
    }
}
