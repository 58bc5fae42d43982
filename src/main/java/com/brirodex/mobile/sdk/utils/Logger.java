/*
 * Formats log lines as class -> method() : message under a fixed tag and either hands them to a
 * globally installed OnLogger or writes them to Android's Log. The listener is static, so one
 * setOnLoggerListener call redirects every Logger instance until release() clears it. The v, d, i,
 * w and e methods pass levels 2 to 6, which match android.util.Log's VERBOSE through ERROR
 * priorities.
 */
package com.brirodex.mobile.sdk.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "UN-SDK";
    private static final String arrow = " -> ";
    private static final String Brackets = "()";
    private static final String colon = " : ";
    private static final String EMPTY = "";

    private static OnLogger listener;
    private final String className;

    /**
     * Uses the simple class name, without its package, as the prefix.
     */
    public Logger(Class<?> clazz) {
        this.className = clazz.getSimpleName();
    }

    public Logger(String className) {
        this.className = className;
    }

    public static void setOnLoggerListener(OnLogger onLoggerListener) {
        listener = onLoggerListener;
    }

    public static void release() {
        listener = null;
    }

    public void v(String method, String message) {
        log(2, method, message);
    }

    public void v(String method, String message, Throwable e) {
        log(2, method, message, e);
    }

    public void v(String method, Throwable ex) {
        log(2, method, EMPTY, ex);
    }

    public void d(String method, String message) {
        log(3, method, message);
    }

    public void d(String method, Throwable ex) {
        log(3, method, EMPTY, ex);
    }

    public void d(String method, String message, Throwable e) {
        log(3, method, message, e);
    }

    public void i(String method, String message) {
        log(4, method, message);
    }

    public void i(String method, Throwable ex) {
        log(4, method, EMPTY, ex);
    }

    public void i(String method, String message, Throwable e) {
        log(4, method, message, e);
    }


    public void w(String method, String message) {
        log(5, method, message);
    }

    public void w(String method, Throwable ex) {
        log(5, method, EMPTY, ex);
    }

    public void w(String method, String message, Throwable e) {
        log(5, method, message, e);
    }

    public void e(String method, String message) {
        log(6, method, message);
    }

    public void e(String method, Throwable ex) {
        log(6, method, EMPTY, ex);
    }

    public void e(String method, String message, Throwable e) {
        log(6, method, message, e);
    }

    private void log(int level, String method, String message) {
        log(level, method, message, null);
    }

    /**
     * A null method drops the prefix and logs the message alone; for example class BatterySensor,
     * method enable and message boom give BatterySensor -> enable() : boom.
     */
    private void log(int level, String method, String message, Throwable e) {
        String fullMessage = (method != null) ?
                (className + arrow + method + Brackets + colon + message) :
                message;

        // Copying the static field into a local means a concurrent change between the null check
        // and the call cannot leave it null.
        OnLogger logger = listener;
        if (logger != null)
            logger.log(level, TAG, fullMessage, e);
        else {
            // Without a listener, the throwable's stack trace is printed as a second line at the
            // same level.
            Log.println(level, TAG, fullMessage);
            if (e != null) {
                Log.println(level, TAG, Log.getStackTraceString(e));
            }
        }
    }

    public interface OnLogger {
        void log(int level, String tag, String message, Throwable e);
    }
}
