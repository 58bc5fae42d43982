/*
 * Context report that adds a trigger code, lists of event and key-value rows, per-type counters
 * and a boot timestamp to the sub-context fields. The second constructor reissues an existing
 * report under a different trigger.
 */
package com.brirodex.mobile.sdk.reports;

import com.brirodex.mobile.sdk.model.ReportType;
import com.brirodex.mobile.sdk.storage.EventTypeCounter;

import java.util.ArrayList;
import java.util.List;

public class ContextReport extends SubContextReport {

    public final int trigger;
    public final List<Object[]> events;
    public final List<Object[]> keyValues;
    public final EventTypeCounter counters;
    public final long bootTimestamp;

    public ContextReport(String appName, ReportType reportType, String contextName, int mode, String sessionId, String uniqueId, long sequence, int trigger, long timestamp, long bootTimestamp) {
        super(appName, reportType, contextName, mode, sessionId, uniqueId, sequence, timestamp);
        this.trigger = trigger;
        this.events = new ArrayList<>();
        this.keyValues = new ArrayList<>();
        this.counters = new EventTypeCounter();

        this.bootTimestamp = bootTimestamp;
    }

    /**
     * Shares rather than copies the lists and counters of report, so later additions appear in
     * both; it rebuilds the enum with values()[id], which relies on each ReportType id equaling
     * its ordinal.
     */
    public ContextReport(ContextReport report, int trigger) {
        super(report.apiKey, ReportType.values()[report.reportType], report.contextName, report.mode, report.sessionId, report.contextId, report.subContextId, report.timestamp);
        this.trigger = trigger;
        this.events = report.events;
        this.keyValues = report.keyValues;
        this.counters = report.counters;

        this.bootTimestamp = report.bootTimestamp;
    }
}
