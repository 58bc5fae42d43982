package com.brirodex.mobile.sdk.contexts;

import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.reports.ContextReport;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;

/**
 * A Context that trims the events held in {@link ContextReport#events}
 * according to the {@link CircularContext#capacity}, dropping the oldest ones first.
 * <p>
 * Header events are added without trimming.
 */
public class CircularContext extends BrirodexContext {

    /**
     * The max number of events to record inside a single Report (0 or less means no limit)
     */
    final public int capacity;

    /**
     * Only Builder will create CircularContext
     */
    CircularContext(String contextName, String contextId, long timestamp, int mode, long bootTimestamp, int capacity) {
        super(contextName, contextId, timestamp, mode, bootTimestamp);
        this.capacity = capacity;
    }

    /**
     * At most one event is removed per non-header call, so the list only shrinks back to capacity
     * if it held no more than capacity before the add. With capacity 3 and events a, b, c, adding
     * d gives a, b, c, d and then b, c, d. Index 0 is removed whatever it holds, header events
     * included.
     */
    @Override
    synchronized public void onUnEvent(ContextReport currReport, UnEvent unEvent,boolean isContextHeader) {
        currReport.events.add(unEvent.getValues());
        // header events are not trimmed
        if(isContextHeader) return;

        if(capacity>0){
            if(currReport.events.size()>capacity) {
                currReport.events.remove(0);
            }
        }
    }

    @SuppressWarnings("unused")
    public static class Builder {
        private String contextName;
        private String contextId;
        private long bootTimestamp;
        private long timestamp;
        private int mode;
        private int circularCapacity;

        public Builder(){
        }

        /**
         * Only this constructor takes the capacity from the config. The no-argument one leaves it
         * at 0, which means no limit.
         */
        public Builder(BrirodexConfig config){
            circularCapacity = config.getCircularCapacity();
        }

        /**
         * Only contextName is checked. contextId may stay null, and the timestamps and mode
         * default to 0.
         */
        public synchronized CircularContext build(){
            if(contextName==null || contextName.isEmpty()){
                throw new IllegalArgumentException("CircularContext.Builder -> build() : contextName must be assigned!");
            }
            return new CircularContext(contextName, contextId, timestamp,  mode, bootTimestamp,circularCapacity);
        }

        public synchronized Builder setTimestamp(long timestamp){
            this.timestamp = timestamp;
            return this;
        }

        public synchronized Builder setBootTimestamp(long bootTimestamp){
            // event timestamps of this context are made relative to this value
            this.bootTimestamp = bootTimestamp;
            return this;
        }

        public synchronized Builder setContextName(String contextName){
            this.contextName = contextName;
            return this;
        }

        public synchronized Builder setContextId(String contextId){
            this.contextId = contextId;
            return this;
        }

        public synchronized Builder setMode(int mode){
            this.mode = mode;
            return this;
        }

        public synchronized Builder setCircularCapacity(int capacity) {
            circularCapacity = capacity;
            return this;
        }
    }
}
