/*
 * Adds the context identity and current screen data to a base report.
 */
package com.brirodex.mobile.sdk.reports;

import com.brirodex.mobile.sdk.model.ReportType;
import com.brirodex.mobile.sdk.utils.MetaDataUtils;

public class SubContextReport extends Report {

    public final MetaDataUtils.ScreenData screen;
    public final String contextId; // id of context
    public final long subContextId;
    public final String contextName;

    public SubContextReport(String apiKey, ReportType reportType, String contextName, int mode, String sessionId, String contextId, long subContextId, long timestamp) {
        super(apiKey, reportType, mode, sessionId, timestamp);
        // Screen data is read in the constructor, so each report captures the screen as it was
        // when the report was created.
        this.screen = MetaDataUtils.getScreenData();
        this.contextId = contextId;
        this.subContextId = subContextId;
        this.contextName = contextName;
    }

}
