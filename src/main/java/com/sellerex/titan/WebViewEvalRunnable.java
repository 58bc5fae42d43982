/*
 * Evaluates the script in the loaded page with no result callback, so any value the script returns
 * is dropped.
 */
package com.sellerex.titan;

/**
 * Runs a script in the current page.
 */
class WebViewEvalRunnable implements Runnable {
    final TitanWebView outer;
    final String script;

    WebViewEvalRunnable(TitanWebView view, String script) {
        this.outer = view;
        this.script = script;
    }

    @Override
    public void run() {
        this.outer.webView.evaluateJavascript(this.script, null);
    }
}
