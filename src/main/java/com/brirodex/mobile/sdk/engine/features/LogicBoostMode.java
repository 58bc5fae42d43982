package com.brirodex.mobile.sdk.engine.features;

import android.os.SystemClock;

import com.brirodex.mobile.sdk.engine.listeners.OnBoostListener;
import com.brirodex.mobile.sdk.engine.listeners.OnFeatureListener;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.model.CategoryEventType;
import com.brirodex.mobile.sdk.model.EventType;
import com.brirodex.mobile.sdk.reports.ContextReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * User input (a touch or a key press) switches boost mode on; it ends once
 * {@link com.brirodex.mobile.sdk.storage.BrirodexConfig#getBoostModeDurationMillis()} has passed
 * since the last input. Each change is told to the boost listeners and written to the report as an
 * {@link EventType#ON_BOOST_MODE_CHANGE} event (1 on, 0 off) through the stage 5 features.
 * Unless isContinueContext, a context start or end leaves boost mode.
 */
public class LogicBoostMode extends OnFeatureListener {

    private final boolean isContinueContext;
    private final List<OnBoostListener> boostListeners = new ArrayList<>();
    private boolean boostMode = false;
    private long boostEndTimestamp;

    LogicBoostMode(String name, boolean isContinueContext) {
        super(name);
        this.isContinueContext = isContinueContext;
    }

    public void addBoostModeListeners(OnBoostListener... listeners) {
        Collections.addAll(boostListeners, listeners);
    }

    @Override
    public boolean newContext(ContextReport currReport) {
        if (!isContinueContext)
            setBoostMode(null, null, false);
        return true;
    }

    @Override
    public boolean endContext(ContextReport currReport) {
        return newContext(currReport);
    }

    @Override
    public UnEvent addEvent(ContextReport currReport, UnEvent unEvent) {
        final long now = SystemClock.elapsedRealtime();
        if (boostMode && now >= boostEndTimestamp)
            setBoostMode(currReport, unEvent, false);

        final CategoryEventType category = unEvent.getType().category;
        final long duration = getFlow().config.getBoostModeDurationMillis();
        if (duration > 0 && (category == CategoryEventType.TOUCHES || category == CategoryEventType.KEY_PRESSES)) {
            boostEndTimestamp = now + duration;
            if (!boostMode)
                setBoostMode(currReport, unEvent, true);
        }
        return unEvent;
    }

    /**
     * With no report the change is only told to the listeners.
     */
    private void setBoostMode(ContextReport currReport, UnEvent cause, boolean on) {
        if (boostMode == on)
            return;
        boostMode = on;
        for (OnBoostListener listener : boostListeners) {
            if (on)
                listener.enterBoostMode();
            else
                listener.exitBoostMode();
        }
        if (currReport == null || featuresMap == null || featuresMap.get(5) == null)
            return;
        UnEvent change = new UnEvent(EventType.ON_BOOST_MODE_CHANGE, on ? 1 : 0);
        change.setTimestamp(cause.getTimestamp());
        for (OnFeatureListener feature : featuresMap.get(5)) {
            change = feature.addEvent(currReport, change);
            if (change == null)
                break;
        }
    }
}
