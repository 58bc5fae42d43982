package com.brirodex.mobile.sdk.managers;

import com.brirodex.mobile.sdk.reports.Report;

/**
 * Implemented by the host: receives each batch of reports to upload.
 */
public interface OnNetworkReportListener {
    void sendReports(Report... reports);
}
