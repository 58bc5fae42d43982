/*
 * Fans each flow-listener call out to every registered Flow, in the order the flows were added.
 * All flows share one incoming event: the first flow gets the original object and each later flow
 * gets a duplicate, so one flow's features cannot change another flow's copy. Metadata and context
 * calls are passed on unchanged. After dispose the map is empty, so later calls reach no flow
 * until new ones are added.
 */
package com.brirodex.mobile.sdk.engine;

import com.brirodex.mobile.sdk.contexts.BrirodexContext;
import com.brirodex.mobile.sdk.engine.features.Flow;
import com.brirodex.mobile.sdk.engine.listeners.OnFlowListener;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.events.UnMetaData;
import com.brirodex.mobile.sdk.managers.EventManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlowDealer extends OnFlowListener {

    /**
     * Keyed by Flow.name; insertion order decides which flow is called first and so which flow
     * receives the original event in addEvent.
     */
    public final Map<String, Flow> reportHandlerMap = new LinkedHashMap<>();

    public FlowDealer(){
        super("Dealer");
    }

    /**
     * Adds a Flow listener for the Dealer
     * @param reportHandler the Flow to add
     * @return the Dealer
     */
    public FlowDealer add(Flow reportHandler) {
        // A second flow with the same name is rejected and the map is left unchanged, because put
        // would silently replace the first flow.
        if (reportHandlerMap.get(reportHandler.name) != null)
            throw new RuntimeException("a flow by the name '"+reportHandler.name+"' already exists!");
        reportHandlerMap.put(reportHandler.name,reportHandler);
        return this;
    }

    @Override
    public void initReport(long timestamp) {
        for (Map.Entry<String, Flow> entry : reportHandlerMap.entrySet())
            entry.getValue().initReport(timestamp);
    }

    @Override
    public void newContext(EventManager.Command command, BrirodexContext brirodexContext, int trigger, int sink) {
        for (Map.Entry<String, Flow> entry : reportHandlerMap.entrySet())
            entry.getValue().newContext(command,brirodexContext,trigger,sink);
    }

    @Override
    public void endContext(EventManager.Command command, long timestamp, int trigger, int sink) {
        for (Map.Entry<String, Flow> entry : reportHandlerMap.entrySet())
            entry.getValue().endContext(command,timestamp,trigger,sink);
    }

    @Override
    public void continueContext(EventManager.Command command, long timestamp, long bootTimestamp, int trigger, int sink) {
        for (Map.Entry<String, Flow> entry : reportHandlerMap.entrySet())
            entry.getValue().continueContext(command,timestamp,bootTimestamp,trigger,sink);
    }

    @Override
    public void addMetaData(UnMetaData unMetaData) {
        for (Map.Entry<String, Flow> entry : reportHandlerMap.entrySet())
            entry.getValue().addMetaData(unMetaData);
    }

    @Override
    public void addEvent(UnEvent unEvent, long tNanos) {
        // the first flow gets the original event, the others get duplicates
        boolean first = false;
        Flow flow;
        UnEvent un;
        // Read before the loop, so it holds the value the event had before any flow ran.
        final long timestamp = unEvent.getTimestamp();
        for (Map.Entry<String, Flow> entry : reportHandlerMap.entrySet()) {
            flow = entry.getValue();

            // Duplicates are made from unEvent after earlier flows have handled it. Flow.addEvent
            // rewrites a non-replay flow's event timestamp in place, so a replay flow is given
            // back the event's own timestamp.
            if(!first) {
                first = true;
                un=unEvent;
            }else{
                un = unEvent.duplicate();
                // Non-replay flows need no reset, since Flow.addEvent overwrites their timestamp
                // from tNanos anyway.
                if(flow.isReplayMode)
                    un.setTimestamp(timestamp);
            }
            flow.addEvent(un,tNanos);
        }
    }

    @Override
    public void onSessionEnd() {
        for (Map.Entry<String, Flow> entry : reportHandlerMap.entrySet())
            entry.getValue().onSessionEnd();
    }

    @Override
    public void dispose() {
        for (Map.Entry<String, Flow> entry : reportHandlerMap.entrySet())
            entry.getValue().dispose();
        // Clearing after disposal stops later calls from reaching disposed flows.
        reportHandlerMap.clear();
    }
}
