/*
 * Drives an Android WebView on behalf of native code. Each command (init, load, eval, show, move,
 * hide, navigation, alpha) is wrapped in a runnable and posted to GameApp's UI thread, so it takes
 * effect after the call returns. Page events go back to native code through the native methods.
 * The static customView and customViewListener are shared by all instances and track the chrome
 * client's custom view.
 */
package com.sellerex.titan;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class TitanWebView {
    /**
     * None of these instance fields is assigned in this class itself; the posted runnables receive
     * this object.
     */
    FrameLayout container;
    WebView webView;
    TitanWebChromeClient chromeClient;
    WebChromeClient.CustomViewCallback customViewCallback;
    boolean goBackAvailable;

    long objPtr = 0;
    static View customView;

    static TitanWebChromeClient customViewListener;

    public long getObjPtr() {
        return objPtr;
    }
    public void setObjPtr(long objPtr) {
        this.objPtr = objPtr;
    }

    /**
     * True while the shared static customView is set.
     */
    public static boolean isInCustomView() {
        return (customView != null);
    }

    /**
     * Asks the registered chrome client to hide its custom view; does nothing when no listener is
     * registered.
     */
    public static void hideCustomView() {
        TitanWebChromeClient tCustomViewListener = TitanWebView.customViewListener;
        if (tCustomViewListener == null) {
            return;
        }
        tCustomViewListener.onHideCustomView();
    }

    public void init(boolean isFiosDevice) {
        GameApp tGameApp = GameApp.getInstance();
        // The runnable receives this object twice, along with the activity and the device flag.
        tGameApp.runOnUiThread(new WebViewInitRunnable(this, tGameApp, this, isFiosDevice));
    }

    public void close(){
        GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new WebViewCloseRunnable(this));
    }

    public void loadURL(final String urlString){
        GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new WebViewLoadUrlRunnable(this, urlString));
    }

    public void loadHTML(final String absoluteData){
        GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new WebViewLoadHtmlRunnable(this, absoluteData));
    }

    public void eval(final String script){
        GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new WebViewEvalRunnable(this, script));
    }

    public void show(final int mode, final int alpha, final int topMargin, final int bottomMargin){
        GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new WebViewShowRunnable(this, mode, alpha, topMargin, bottomMargin));
    }

    public void moveView(final float x, final float y, final float w, final float h, final float duration, final float delay, final float alpha, final boolean is_tv){
        GameApp tGameApp = GameApp.getInstance();
        // The runnable gets the frame, the alpha and the TV flag together with the activity.
        tGameApp.runOnUiThread(new WebViewMoveRunnable(this, x, y, w, h, alpha, is_tv, tGameApp));
    }

    public native void hideNative();

    public void hide(){
        GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new WebViewHideRunnable(this));
    }

    public native void onPageStarted(String currentUrl);
    public native void onPageFinished(String url);
    public native void onReceivedError(String currentUrl);
    public native boolean shouldOverrideUrlLoading(String url);
    public native void onSwipeRight();


    public boolean isVisible() {
        // Reads the view directly rather than posting, so webView must already be set when this is
        // called.
        return (this.webView.getVisibility() == View.VISIBLE);
    }

    public void goBack() {
        GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new WebViewGoBackRunnable(this));
    }

    public void reload() {
        GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new WebViewReloadRunnable(this));
    }

    public boolean canGoBack() {
        // Returns a cached flag rather than asking the WebView, so no UI-thread post is needed.
        return this.goBackAvailable;
    }

    public void slideUp(View paTargetView){
        // Runs directly on the calling thread, unlike the posted methods.
        paTargetView.setVisibility(View.VISIBLE);
    }

    public void addSwipeRightRecognizer(){
        GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new WebViewSwipeRightRunnable(this, this));
    }

    public void setAlpha(final float opacity) {
        GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new WebViewSetAlphaRunnable(this, opacity));
    }

    // Hides the soft keyboard, drops the web view's focus and refreshes the system UI.
    static void hideSoftKeyboard(TitanWebView paView) {
        GameApp tGameApp = GameApp.getInstance();
        InputMethodManager tInputManager = (InputMethodManager) tGameApp.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (tInputManager != null) {
            tInputManager.hideSoftInputFromWindow(paView.webView.getWindowToken(), 0);
        }
        paView.webView.clearFocus();
        tGameApp.updateSystemUi();
        // The second update repeats the first one after 2000 ms.
        tGameApp.updateSystemUiDelayed(2000L);
    }
}
