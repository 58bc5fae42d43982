package com.brirodex.mobile.sdk.engine.features;

import com.brirodex.mobile.sdk.engine.listeners.OnFeatureListener;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.reports.ContextReport;

/**
 * Counts the events of the session that went into a report; EventManager compares the count with
 * the session cap.
 */
public class SessionEventCounter extends OnFeatureListener {

    private long eventCounter = 0;

    SessionEventCounter(String name) {
        super(name);
    }

    @Override
    public UnEvent addEvent(ContextReport currReport, UnEvent unEvent) {
        eventCounter++;
        return unEvent;
    }

    public long getEventCounter() {
        return eventCounter;
    }
}
