package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sellerex.titan.engine.TitanEngine;

import org.junit.Test;

public class WebViewTest extends GameTest {
    @Test
    public void engineShowsMovesAndHidesPage() {
        GameApp app = launch();
        TitanWebView view = TitanEngine.webView;
        view.loadURL("https://example.test/news");
        view.eval("start()");
        view.show(0, 128, 10, 20);
        idle();
        assertEquals("https://example.test/news", shadowOf(view.webView).getLastLoadedUrl());
        assertEquals("start()", shadowOf(view.webView).getLastEvaluatedJavascript());
        assertTrue(view.isVisible());
        assertEquals(10, ((FrameLayout.LayoutParams) view.container.getLayoutParams()).topMargin);

        view.moveView(0.25f, 0.5f, 0.5f, 0.25f, 1f, 0f, 0.8f, false);
        view.loadHTML("<p>Hi</p>");
        idle();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) view.container.getLayoutParams();
        assertEquals(Math.round(0.25f * screen.widthPixels), rect.leftMargin);
        assertEquals(Math.round(0.5f * screen.heightPixels), rect.topMargin);
        assertEquals(Math.round(0.5f * screen.widthPixels), rect.width);
        assertEquals(Math.round(0.25f * screen.heightPixels), rect.height);
        assertEquals(0.8f, view.webView.getAlpha(), 0f);
        assertEquals("<p>Hi</p>", shadowOf(view.webView).getLastLoadDataWithBaseURL().data);

        view.hide();
        idle();
        assertFalse(view.isVisible());
        view.close();
        idle();
        assertNull(view.container.getParent());
    }

    @Test
    public void pageEventsReachEngine() {
        launch();
        TitanWebView view = TitanEngine.webView;
        view.addSwipeRightRecognizer();
        view.show(0, 0, 0, 0);
        idle();
        WebViewClient client = shadowOf(view.webView).getWebViewClient();
        client.onPageStarted(view.webView, "https://example.test/a", null);
        assertFalse(client.shouldOverrideUrlLoading(view.webView, "https://example.test/b"));
        client.onReceivedError(view.webView, -2, "offline", "https://example.test/b");
        client.onPageFinished(view.webView, "https://example.test/a");

        long t = SystemClock.uptimeMillis();
        view.webView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.webView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 110, 0));
        // The page closing its window asks the engine to hide the web view, and it does.
        view.chromeClient.onCloseWindow(view.webView);
        idle();
        assertEquals("[pageStarted https://example.test/a, load https://example.test/b, error https://example.test/b, "
                + "pageFinished https://example.test/a, swipeRight , hideNative ]", TitanEngine.webEvents.toString());
        assertFalse(view.isVisible());
    }
}
