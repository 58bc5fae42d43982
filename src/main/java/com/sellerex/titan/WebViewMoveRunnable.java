/*
 * Converts the fractions to pixels using the display metrics and sets them as the container's size
 * and its top and left margins. The opacity goes to the web view only, not to the container.
 */
package com.sellerex.titan;

import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/**
 * Places the web view at a rectangle given in fractions (0 to 1) of the screen's width and height,
 * with the given opacity.
 */
class WebViewMoveRunnable implements Runnable {
    final TitanWebView outer;
    final float x;
    final float y;
    final float w;
    final float h;
    final float alpha;
    final boolean isTv;
    final GameApp app;

    WebViewMoveRunnable(TitanWebView view, float x, float y, float w, float h, float alpha, boolean isTv, GameApp app) {
        this.outer = view;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.alpha = alpha;
        this.isTv = isTv;
        this.app = app;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = this.app.getResources().getDisplayMetrics();
        // Example: on a 1080 x 1920 screen, x 0.25, w 0.5, y 0.1 and h 0.5 give a 540 x 960
        // container at left 270 and top 192, each value rounded to the nearest pixel.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(this.w * metrics.widthPixels), Math.round(this.h * metrics.heightPixels));
        params.leftMargin = Math.round(this.x * metrics.widthPixels);
        params.topMargin = Math.round(this.y * metrics.heightPixels);
        this.outer.container.setLayoutParams(params);
        this.outer.webView.setAlpha(this.alpha);
    }
}
