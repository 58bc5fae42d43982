/*
 * Builds the container and the web view hidden, with JavaScript and DOM storage on, and adds them
 * over the game's content at full size. The other web view runnables work on these two fields
 * afterwards, so this one has to run first. Page start, page finish, error and URL-loading events
 * are forwarded to the TitanWebView.
 */
package com.sellerex.titan;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Creates the hidden web view in its container over the game, and passes its page events to the
 * engine.
 */
class WebViewInitRunnable implements Runnable {
    final TitanWebView outer;
    final GameApp app;
    final TitanWebView view;
    final boolean isFiosDevice;

    WebViewInitRunnable(TitanWebView outer, GameApp app, TitanWebView view, boolean isFiosDevice) {
        this.outer = outer;
        this.app = app;
        this.view = view;
        this.isFiosDevice = isFiosDevice;
    }

    @Override
    public void run() {
        final TitanWebView view = this.view;
        view.container = new FrameLayout(this.app);
        view.container.setVisibility(View.GONE);
        view.webView = new WebView(this.app);
        view.webView.setVisibility(View.GONE);
        view.webView.getSettings().setJavaScriptEnabled(true);
        view.webView.getSettings().setDomStorageEnabled(true);
        view.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                view.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Back availability is stored before the engine hears of the finished page, so it
                // is current when the engine reacts.
                view.goBackAvailable = webView.canGoBack();
                view.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                view.onReceivedError(failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // True stops the web view from loading the URL itself; false lets it load.
                return view.shouldOverrideUrlLoading(url);
            }
        });
        // Kept on the view so that its custom-view handling and onCloseWindow can reach the
        // TitanWebView.
        view.chromeClient = new TitanWebChromeClient(view);
        view.webView.setWebChromeClient(view.chromeClient);
        view.container.addView(view.webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container stays full-screen until WebViewMoveRunnable or WebViewShowRunnable
        // replaces these layout params.
        this.app.addContentView(view.container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
