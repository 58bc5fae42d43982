package com.brirodex.mobile.sdk.reports;

import com.brirodex.mobile.sdk.model.ReportType;

/**
 * First report of a session. It belongs to no context, so its mode is 0.
 */
public class InitReport extends Report {

    public InitReport(String apiKey, ReportType reportType, String sessionId, long timestamp) {
        super(apiKey, reportType, 0, sessionId, timestamp);
    }
}
