/*
 * Asks the web view to reload its current page; layout, visibility and opacity stay unchanged.
 */
package com.sellerex.titan;

/**
 * Reloads the current page.
 */
class WebViewReloadRunnable implements Runnable {
    final TitanWebView outer;

    WebViewReloadRunnable(TitanWebView view) {
        this.outer = view;
    }

    @Override
    public void run() {
        this.outer.webView.reload();
    }
}
