package com.brirodex.mobile.sdk.contexts;

import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.events.UnMetaData;
import com.brirodex.mobile.sdk.reports.ContextReport;

/**
 * The BrirodexContext is the context that contains all the informations abut the {@link ContextReport}
 * which includes its {@link BrirodexContext#contextName}, its {@link BrirodexContext#contextId}
 */
abstract public class BrirodexContext {

    /**
     * Always assigned constructor
     * @param contextName - name of the context
     * @param contextId - id of the context
     * @param timestamp - start timestamp of the context
     * @param mode - mode of the context
     * @param bootTimestamp - boot timestamp of the context
     */
    public BrirodexContext(String contextName, String contextId, long timestamp, int mode, long bootTimestamp){
        this.contextName = contextName;
        this.contextId = contextId;
        this.timestamp = timestamp;
        this.mode = mode;
        this.bootTimestamp = bootTimestamp;
    }

    /**
     * Template Method for dealing with {@link UnEvent}self containing its own values
     * @param currReport - the current {@link ContextReport}
     * @param unEvent - the {@link UnEvent} to add to the {@link ContextReport}
     * @param isContextHeader - whether the event is a context header
     */
    abstract public void onUnEvent(ContextReport currReport, UnEvent unEvent, boolean isContextHeader);

    /**
     * Template Method for dealing with {@link UnMetaData} self containing its own key/value pair
     * @param currReport - the current {@link ContextReport}
     * @param unMetaData - the {@link UnMetaData} to add to the {@link ContextReport}
     */
    public void onUnMetaData(ContextReport currReport, UnMetaData unMetaData){
        // This locks the same monitor as a synchronized onUnEvent override, so metadata and event
        // updates on one context do not interleave.
        synchronized (this) {
            // remove same key if exists
            for (int i = 0; i < currReport.keyValues.size(); i++) {
                if (currReport.keyValues.get(i)[0].equals(unMetaData.getKey())) {
                    currReport.keyValues.remove(i);
                    break;
                }
            }
            currReport.keyValues.add(unMetaData.getValues());
        }
    }

    /**
     * These are set once in the constructor, and null is not rejected here.
     */
    final public String contextName;
    final public String contextId;
    final public int mode;
    final public long timestamp;
    final public long bootTimestamp;
}
