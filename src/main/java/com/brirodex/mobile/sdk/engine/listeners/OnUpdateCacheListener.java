package com.brirodex.mobile.sdk.engine.listeners;

import com.brirodex.mobile.sdk.events.UnEvent;

/**
 * Told of each event that goes into the report, so it can compare later events with it.
 */
public interface OnUpdateCacheListener {
    void onUpdateCache(UnEvent unEvent);
}
