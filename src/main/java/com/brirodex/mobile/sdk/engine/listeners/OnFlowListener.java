package com.brirodex.mobile.sdk.engine.listeners;

import com.brirodex.mobile.sdk.contexts.BrirodexContext;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.events.UnMetaData;
import com.brirodex.mobile.sdk.managers.EventManager;

/**
 * Base for a listener that receives each session command from EventManager. Every method runs on
 * the EventManager handler thread, in the order the commands were queued.
 */
public abstract class OnFlowListener extends OnBaseListener {

    /**
     * Label given at construction. It is never reassigned.
     */
    public final String name;

    /**
     * name is stored as given; null is not rejected.
     */
    public OnFlowListener(final String name){
        this.name = name;
    }

    /**
     * First command
     *
     * @param timestamp timestamp in ms
     */
    public abstract void initReport(final long timestamp);

    /**
     * Last command
     */
    public abstract void onSessionEnd();

    /**
     * New Context module
     *
     * @param command     A command value
     * @param unContext  if applies, otherwise null
     * @param trigger    what started or ends the context
     * @param sink       whether the reports are sent or stored
     */
    public abstract void newContext(final EventManager.Command command, final BrirodexContext unContext, final int trigger, final int sink);

    /**
     * Continue Context module
     *
     * @param command          A command value
     * @param timestamp       timestamp in ms
     * @param elapsedTimestamp timestamp from last system boot
     * @param trigger          what started or ends the context
     * @param sink             whether the reports are sent or stored
     */
    public abstract void continueContext(final EventManager.Command command, final long timestamp, final long elapsedTimestamp, final int trigger, final int sink);

    /**
     * End Context module
     *
     * @param command          A command value
     * @param timestamp       timestamp in ms
     * @param trigger          what started or ends the context
     * @param sink             whether the reports are sent or stored
     */
    public abstract void endContext(final EventManager.Command command, final long timestamp, final int trigger, final int sink);

    /**
     * Adds {@link UnMetaData}
     *
     * @param metaData object to be added
     */
    public abstract void addMetaData(final UnMetaData metaData);

    /**
     * Add {@link com.brirodex.mobile.sdk.events.UnEvent}
     *
     * @param event            the event to add
     * @param elapsedTimestamp timestamp from last system boot
     */
    public abstract void addEvent(final UnEvent event, final long elapsedTimestamp);

}
