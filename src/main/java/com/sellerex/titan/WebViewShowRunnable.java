/*
 * Replaces any rectangle set by WebViewMoveRunnable with full-width params inset by the top and
 * bottom margins, and paints the container's background. It then makes the web view visible,
 * slides the container up and gives the web view focus so that typing goes to the page.
 */
package com.sellerex.titan;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the web view across the screen between the top and bottom margins (pixels), over a black
 * backdrop of the given alpha (0 to 255).
 */
class WebViewShowRunnable implements Runnable {
    final TitanWebView outer;
    final int mode;
    final int alpha;
    final int topMargin;
    final int bottomMargin;

    WebViewShowRunnable(TitanWebView view, int mode, int alpha, int topMargin, int bottomMargin) {
        this.outer = view;
        this.mode = mode;
        this.alpha = alpha;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void run() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = this.topMargin;
        params.bottomMargin = this.bottomMargin;
        this.outer.container.setLayoutParams(params);
        // The backdrop fills only the container: alpha 128 gives half-transparent black behind the
        // page, and 0 gives none.
        this.outer.container.setBackgroundColor(Color.argb(this.alpha, 0, 0, 0));
        this.outer.webView.setVisibility(View.VISIBLE);
        this.outer.slideUp(this.outer.container);
        this.outer.webView.requestFocus();
    }
}
