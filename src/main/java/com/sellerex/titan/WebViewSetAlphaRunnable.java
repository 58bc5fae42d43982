package com.sellerex.titan;

/**
 * Sets the opacity of the web view, 0 to 1.
 */
class WebViewSetAlphaRunnable implements Runnable {
    final TitanWebView outer;
    final float opacity;

    WebViewSetAlphaRunnable(TitanWebView view, float opacity) {
        this.outer = view;
        this.opacity = opacity;
    }

    @Override
    public void run() {
        this.outer.webView.setAlpha(this.opacity);
    }
}
