package com.brirodex.mobile.sdk.engine.listeners;

import com.brirodex.mobile.sdk.engine.features.Flow;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.reports.ContextReport;
import com.brirodex.mobile.sdk.utils.Logger;

/**
 * One step of a {@link Flow}. The context methods return false to stop the features after this
 * one; addEvent returns the event to pass on, or null to drop or hold it.
 */
public abstract class OnFeatureListener extends OnBaseListener {

    public final String name;
    protected Logger LOG;
    private Flow flow;

    public OnFeatureListener(String name) {
        this.name = name;
        LOG = new Logger(name);
    }

    public Flow getFlow() {
        return flow;
    }

    public void setFlow(Flow flow) {
        this.flow = flow;
    }

    public boolean newContext(ContextReport currReport) {
        return true;
    }

    public boolean endContext(ContextReport currReport) {
        return true;
    }

    public boolean continueContext(ContextReport currReport) {
        return true;
    }

    public abstract UnEvent addEvent(ContextReport currReport, UnEvent unEvent);
}
