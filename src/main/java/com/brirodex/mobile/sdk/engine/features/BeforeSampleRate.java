package com.brirodex.mobile.sdk.engine.features;

import com.brirodex.mobile.sdk.engine.listeners.OnFeatureListener;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.reports.ContextReport;

import java.util.Arrays;

/**
 * Probe in the stage 5 chain before the sample-rate filter: with debug on it logs each
 * event that reaches it; every event is passed on.
 */
public class BeforeSampleRate extends OnFeatureListener {

    BeforeSampleRate(String name) {
        super(name);
    }

    @Override
    public UnEvent addEvent(ContextReport currReport, UnEvent unEvent) {
        if (getFlow().config.isShowDebug())
            LOG.d("addEvent", Arrays.toString(unEvent.getValues()));
        return unEvent;
    }
}
