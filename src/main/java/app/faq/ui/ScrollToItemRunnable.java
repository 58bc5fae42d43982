package app.faq.ui;

import android.view.View;
import android.widget.ScrollView;

import app.util.ViewUtils;

/**
 * Scrolls the FAQ list so that an expanding row shows in full, together with the bottom padding
 * of the list below it. The list only scrolls down, and never so far that the row's top leaves the
 * view.
 */
public final class ScrollToItemRunnable implements Runnable {
    public final ScrollView scrollView;
    public final View itemRow;
    public final int paddingBottom;

    public ScrollToItemRunnable(ScrollView scrollView, View itemRow, int paddingBottom) {
        this.scrollView = scrollView;
        this.itemRow = itemRow;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final void run() {
        int rowTop = ViewUtils.topWithin(this.scrollView, this.itemRow);
        int rowBottom = rowTop + this.itemRow.getHeight() + this.paddingBottom;
        int target = Math.min(rowTop, rowBottom - this.scrollView.getHeight());
        if (target > this.scrollView.getScrollY()) {
            this.scrollView.scrollTo(0, target);
        }
    }
}
