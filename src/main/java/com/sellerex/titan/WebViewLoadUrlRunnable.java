package com.sellerex.titan;

/**
 * Loads a URL into the web view.
 */
class WebViewLoadUrlRunnable implements Runnable {
    final TitanWebView outer;
    final String url;

    WebViewLoadUrlRunnable(TitanWebView view, String url) {
        this.outer = view;
        this.url = url;
    }

    @Override
    public void run() {
        this.outer.webView.loadUrl(this.url);
    }
}
