package com.sellerex.titan;

import android.view.View;

/**
 * Hides the web view and the soft keyboard it may have opened.
 */
class WebViewHideRunnable implements Runnable {
    final TitanWebView outer;

    WebViewHideRunnable(TitanWebView view) {
        this.outer = view;
    }

    @Override
    public void run() {
        TitanWebView.hideSoftKeyboard(this.outer);
        this.outer.webView.setVisibility(View.GONE);
        this.outer.container.setVisibility(View.GONE);
    }
}
