/*
 * Tears the web view down: drops any full-screen custom view first, detaches the container if it
 * still has a parent, then destroys the web view.
 */
package com.sellerex.titan;

import android.view.ViewGroup;

/**
 * Removes the web view from the screen and destroys it.
 */
class WebViewCloseRunnable implements Runnable {
    final TitanWebView outer;

    WebViewCloseRunnable(TitanWebView view) {
        this.outer = view;
    }

    @Override
    public void run() {
        TitanWebView.hideCustomView();
        ViewGroup parent = (ViewGroup) this.outer.container.getParent();
        if (parent != null) {
            parent.removeView(this.outer.container);
        }
        this.outer.webView.destroy();
    }
}
