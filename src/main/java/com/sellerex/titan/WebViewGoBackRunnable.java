package com.sellerex.titan;

/**
 * Goes back in the web view history, if there is a page to go back to.
 */
class WebViewGoBackRunnable implements Runnable {
    final TitanWebView outer;

    WebViewGoBackRunnable(TitanWebView view) {
        this.outer = view;
    }

    @Override
    public void run() {
        if (this.outer.webView.canGoBack()) {
            this.outer.webView.goBack();
        }
    }
}
