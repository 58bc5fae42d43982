/*
 * Callback with no arguments, for code to run when a session ends.
 */
package com.brirodex.mobile.sdk.managers;

public interface OnSessionEnd {
    void onEnd();
}
