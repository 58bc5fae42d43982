package com.sellerex.titan;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells the engine when the user swipes right across the web view; the page still gets the
 * touches.
 */
class WebViewSwipeRightRunnable implements Runnable {
    final TitanWebView outer;
    final TitanWebView view;

    WebViewSwipeRightRunnable(TitanWebView outer, TitanWebView view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void run() {
        // A swipe moves right by at least 8 touch slops, and twice as far across as up or down.
        final int minDistance = 8 * ViewConfiguration.get(this.view.webView.getContext()).getScaledTouchSlop();
        this.view.webView.setOnTouchListener(new View.OnTouchListener() {
            float downX;
            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if (dx >= minDistance && Math.abs(dx) > 2 * Math.abs(dy)) {
                        view.onSwipeRight();
                    }
                }
                return false;
            }
        });
    }
}
