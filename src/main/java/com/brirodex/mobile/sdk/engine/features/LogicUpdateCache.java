/*
 * Hands every event it receives, unchanged, to each registered OnUpdateCacheListener.
 * FilterEpsilon is one such listener: it stores the event as the reference for later events with
 * the same hash code.
 */
package com.brirodex.mobile.sdk.engine.features;

import com.brirodex.mobile.sdk.engine.listeners.OnFeatureListener;
import com.brirodex.mobile.sdk.engine.listeners.OnUpdateCacheListener;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.reports.ContextReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tells its listeners of every event that reaches it, i.e. every event that passed the filters.
 */
public class LogicUpdateCache extends OnFeatureListener {

    private final List<OnUpdateCacheListener> cacheListeners = new ArrayList<>();

    LogicUpdateCache(String name) {
        super(name);
    }

    /**
     * Adding a listener twice makes it receive each event twice.
     */
    public void addUpdateCacheLogic(OnUpdateCacheListener... listeners) {
        Collections.addAll(cacheListeners, listeners);
    }

    @Override
    public UnEvent addEvent(ContextReport currReport, UnEvent unEvent) {
        for (OnUpdateCacheListener listener : cacheListeners)
            listener.onUpdateCache(unEvent);
        // The event is always returned as given, so features after this one still see it.
        return unEvent;
    }
}
