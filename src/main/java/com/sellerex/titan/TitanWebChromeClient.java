/*
 * Holds at most one custom view at a time, kept in TitanWebView's static fields together with this
 * client. On hide it removes that view again and tells the page through the stored callback.
 */
package com.sellerex.titan;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Shows a page's full-screen custom view (e.g. a video) over the web view's container, and asks
 * the engine to hide the web view when the page closes its window.
 */
public class TitanWebChromeClient extends WebChromeClient {
    final TitanWebView view;

    TitanWebChromeClient(TitanWebView view) {
        this.view = view;
    }

    @Override
    public void onCloseWindow(WebView window) {
        this.view.hideNative();
    }

    @Override
    public void onShowCustomView(View customView, CustomViewCallback callback) {
        // A second request while one view is showing is refused by telling its callback at once
        // that it is hidden.
        if (TitanWebView.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        TitanWebView.customView = customView;
        TitanWebView.customViewListener = this;
        this.view.customViewCallback = callback;
        this.view.container.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        View customView = TitanWebView.customView;
        // A repeated hide finds no view and does nothing.
        if (customView == null) {
            return;
        }
        this.view.container.removeView(customView);
        TitanWebView.customView = null;
        TitanWebView.customViewListener = null;
        // The callback is cleared after use so that it is told only once.
        if (this.view.customViewCallback != null) {
            this.view.customViewCallback.onCustomViewHidden();
            this.view.customViewCallback = null;
        }
    }
}
