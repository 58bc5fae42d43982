/*
 * Base report holding the API key, session, mode, report type id and timestamp, plus SDK type,
 * label and version fields that the constructor always sets to the same values.
 */
package com.brirodex.mobile.sdk.reports;

import com.brirodex.mobile.sdk.model.ReportType;

public class Report {
    public final int sdkType;
    public final int label;
    public final int verCode; // version code
    public final String verName; // version name
    public final String apiKey;
    public final String sessionId;
    public final int mode;
    public final int reportType;
    public final long timestamp;

    public Report(String apiKey, ReportType reportType, int mode, String sessionId, long timestamp) {
        this.sdkType = 1;
        this.label = 0;
        this.verCode = 32;
        this.verName = "1.8.1";
        // Only the enum's id is kept, so subclasses turn it back into the enum when needed.
        this.reportType = reportType.id;
        this.sessionId = sessionId;
        this.mode = mode;
        this.apiKey = apiKey;
        this.timestamp = timestamp;
    }
}
