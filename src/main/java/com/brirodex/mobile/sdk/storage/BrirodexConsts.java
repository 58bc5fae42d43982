/*
 * Shared integer codes for context mode, context trigger, and the SEND, STORE and CLEAR actions.
 */
package com.brirodex.mobile.sdk.storage;

public class BrirodexConsts {
    // context mode
    public static final int CONTEXT_MODE_CACHED = 1;
    public static final int CONTEXT_MODE_PASS_THROUGH = 2;

    // context trigger
    public static final int CONTEXT_TRIGGER_SESSION_END = -1;
    public static final int CONTEXT_TRIGGER_MANUAL = 3;

    public static final int SEND = 0;
    public static final int STORE = 1;
    public static final int CLEAR = 2;
}
