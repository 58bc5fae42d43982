package com.sellerex.titan;

/**
 * Loads a page given as HTML text into the web view.
 */
class WebViewLoadHtmlRunnable implements Runnable {
    final TitanWebView outer;
    final String html;

    WebViewLoadHtmlRunnable(TitanWebView view, String html) {
        this.outer = view;
        this.html = html;
    }

    @Override
    public void run() {
        this.outer.webView.loadDataWithBaseURL(null, this.html, "text/html", "UTF-8", null);
    }
}
