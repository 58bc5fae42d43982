package com.brirodex.mobile.sdk.engine.features;

import com.brirodex.mobile.sdk.contexts.BrirodexContext;
import com.brirodex.mobile.sdk.engine.listeners.OnFeatureListener;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.reports.ContextReport;

import java.util.List;

/**
 * Adds the event to the report through the flow's context, counts it by type, then runs its own
 * stage 5 features (the session counter) on it.
 */
public class LogicAddEvent extends OnFeatureListener {

    LogicAddEvent(String name) {
        super(name);
    }

    @Override
    public UnEvent addEvent(ContextReport currReport, UnEvent unEvent) {
        final BrirodexContext context = getFlow().getBrirodexContext();
        if (context == null || currReport == null)
            return null;
        context.onUnEvent(currReport, unEvent, false);
        currReport.counters.add(unEvent.getType());

        final List<OnFeatureListener> features = featuresMap == null ? null : featuresMap.get(5);
        if (features != null) {
            for (int i = 0, size = features.size(); i < size && unEvent != null; i++)
                unEvent = features.get(i).addEvent(currReport, unEvent);
        }
        return unEvent;
    }
}
