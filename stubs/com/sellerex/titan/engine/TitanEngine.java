// STAND-IN for the game's native engine (libtitan.so), which can't be had; see the class comment.
package com.sellerex.titan.engine;

import android.util.Log;

import com.sellerex.titan.BrirodexManager;
import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;
import com.sellerex.titan.VirtualKeyboardHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the game's native engine (libtitan.so, the `native` methods of GameApp,
 * TitanWebView, VirtualKeyboardHandler, BrirodexManager and SupercellId), which can't be had. It
 * renders and plays nothing: it keeps what the Java side hands it (push values, report batches,
 * keyboard text and events, web-view callbacks, the emulator check) and, when GameApp starts it,
 * creates the engine's TitanWebView the way the engine does. The account-delegate part is
 * TitanEngineAccounts.
 *
 * Binding: the JVM cannot load the engine's .so. Under Robolectric (the host here) GameApp's
 * System.loadLibrary is a no-op, and the shadows below, named in src/test/resources/robolectric.properties,
 * take the place of the native methods: Robolectric instruments each shadowed class and routes its
 * native methods here.
 */
public final class TitanEngine {
    private static final String TAG = "TitanEngine";
    private static long nextObjPtr = 1;

    /** Report batches (gzipped JSON) and the thread each came in on. */
    public static final List<byte[]> reports = Collections.synchronizedList(new ArrayList<byte[]>());
    public static final List<String> reportThreads = Collections.synchronizedList(new ArrayList<String>());
    /** Push values as "type|value|extra". */
    public static final List<String> pushValues = Collections.synchronizedList(new ArrayList<String>());
    /** Web-view callbacks as "name url". */
    public static final List<String> webEvents = Collections.synchronizedList(new ArrayList<String>());
    /** Keyboard events: "ok", "dismissed", "selection after before", "size w h". */
    public static final List<String> keyboardEvents = Collections.synchronizedList(new ArrayList<String>());
    public static volatile String keyboardText;
    public static volatile Boolean emulator;
    public static volatile TitanWebView webView;

    private TitanEngine() {
    }

    static void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * The game starts (on the game thread): it creates its web view and its account bridge.
     */
    static void start() {
        log("start on " + Thread.currentThread().getName());
        TitanWebView view = new TitanWebView();
        view.setObjPtr(nextObjPtr++);
        view.init(false);
        webView = view;
        TitanEngineAccounts.start();
    }

    @Implements(GameApp.class)
    public static class ShadowGameApp extends ShadowActivity {
        @Implementation
        protected static void initEngine() {
            start();
        }

        @Implementation
        protected static void pushNotificationValueUpdate(int type, String value, String extra) {
            log("push value " + type + " " + value);
            pushValues.add(type + "|" + value + "|" + extra);
        }

        @Implementation
        protected static void emulatorCheckResult(boolean isEmulator) {
            log("emulator " + isEmulator);
            emulator = isEmulator;
        }
    }

    @Implements(BrirodexManager.class)
    public static class ShadowBrirodexManager {
        @Implementation
        protected static void sendReports(byte[] batch) {
            log("reports " + batch.length + " bytes on " + Thread.currentThread().getName());
            reportThreads.add(Thread.currentThread().getName());
            reports.add(batch);
        }
    }

    @Implements(TitanWebView.class)
    public static class ShadowTitanWebView {
        @RealObject
        TitanWebView real;

        private void event(String name, String url) {
            log("web view " + real.getObjPtr() + " " + name + " " + url);
            webEvents.add(name + " " + url);
        }

        @Implementation
        protected void onPageStarted(String url) {
            event("pageStarted", url);
        }

        @Implementation
        protected void onPageFinished(String url) {
            event("pageFinished", url);
        }

        @Implementation
        protected void onReceivedError(String url) {
            event("error", url);
        }

        /**
         * The engine lets the web view load every URL itself.
         */
        @Implementation
        protected boolean shouldOverrideUrlLoading(String url) {
            event("load", url);
            return false;
        }

        @Implementation
        protected void onSwipeRight() {
            event("swipeRight", "");
        }

        /**
         * The Java side asks to close the page: the engine hides its web view.
         */
        @Implementation
        protected void hideNative() {
            event("hideNative", "");
            real.hide();
        }
    }

    @Implements(VirtualKeyboardHandler.class)
    public static class ShadowVirtualKeyboardHandler {
        /**
         * The stand-in has no font files.
         */
        @Implementation
        protected static String getFontPath(String fontName) {
            return null;
        }

        @Implementation
        protected static void inputTextChanged(String text) {
            log("keyboard text " + text);
            keyboardText = text;
        }

        @Implementation
        protected static void inputSelectionChanged(int afterIndex, int beforeIndex) {
            keyboardEvents.add("selection " + afterIndex + " " + beforeIndex);
        }

        @Implementation
        protected static void inputOkPressed() {
            log("keyboard ok");
            keyboardEvents.add("ok");
        }

        @Implementation
        protected static void inputKeyboardDismissed() {
            log("keyboard dismissed");
            keyboardEvents.add("dismissed");
        }

        @Implementation
        protected static void keyboardSizeChanged(float width, float height) {
            keyboardEvents.add("size " + width + " " + height);
        }
    }
}
