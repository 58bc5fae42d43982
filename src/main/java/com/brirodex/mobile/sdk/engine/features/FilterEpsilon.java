package com.brirodex.mobile.sdk.engine.features;

import com.brirodex.mobile.sdk.engine.listeners.OnBoostListener;
import com.brirodex.mobile.sdk.engine.listeners.OnFeatureListener;
import com.brirodex.mobile.sdk.engine.listeners.OnUpdateCacheListener;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.reports.ContextReport;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops an {@link UnEvent} whose distance to the last event of its hash code that went into the
 * report is below the epsilon of its type (the boost epsilon in boost mode). An epsilon of 0 lets
 * every change through. The cache is emptied when a context starts or ends.
 *
 * @see Flow
 */
public class FilterEpsilon extends OnFeatureListener implements OnBoostListener, OnUpdateCacheListener {

    private boolean boostMode = false;
    private final Map<Integer, UnEvent> cache = new HashMap<>();

    FilterEpsilon(String name) {
        super(name);
    }

    @Override
    public boolean newContext(ContextReport currReport) {
        cache.clear();
        return true;
    }

    @Override
    public boolean endContext(ContextReport currReport) {
        cache.clear();
        return true;
    }

    @Override
    public UnEvent addEvent(ContextReport currReport, UnEvent unEvent) {
        UnEvent cached = cache.get(unEvent.getHashCode());
        if (cached == null)
            return unEvent;
        // FilterSampleRate hands the first event of a bin on at once and flushes it again at the
        // end of the context; it is in the report already.
        if (cached == unEvent)
            return null;

        BrirodexConfig config = getFlow().config;
        float epsilon = boostMode
                ? config.getBoostEpsilon(unEvent.getType())
                : config.getEpsilon(unEvent.getType());
        if (epsilon > 0 && cached.distanceTo(unEvent) < epsilon)
            return null;
        return unEvent;
    }

    @Override
    public void onUpdateCache(UnEvent unEvent) {
        cache.put(unEvent.getHashCode(), unEvent);
    }

    @Override
    public void enterBoostMode() {
        boostMode = true;
    }

    @Override
    public void exitBoostMode() {
        boostMode = false;
    }

    @Override
    public void dispose() {
        super.dispose();
        cache.clear();
    }
}
