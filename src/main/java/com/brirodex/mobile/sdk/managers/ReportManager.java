package com.brirodex.mobile.sdk.managers;

import com.brirodex.mobile.sdk.reports.InitReport;
import com.brirodex.mobile.sdk.reports.Report;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;
import com.brirodex.mobile.sdk.storage.BrirodexConsts;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the reports of one flow and hands them to the {@link OnNetworkReportListener} by sink:
 * {@link BrirodexConsts#STORE} keeps the report for the next batch, {@link BrirodexConsts#SEND}
 * sends the kept reports with this one, {@link BrirodexConsts#CLEAR} drops the kept reports and
 * this one. The session end sends whatever is kept.
 */
public class ReportManager {

    private final OnNetworkReportListener listener;
    private final BrirodexConfig config;
    private final List<Report> reports = new ArrayList<>();

    public ReportManager(OnNetworkReportListener listener, BrirodexConfig config) {
        this.listener = listener;
        this.config = config;
    }

    public synchronized void onReport(Report report, int sink) {
        if (report instanceof InitReport && config.isSendInitReportImmediately())
            sink = BrirodexConsts.SEND;
        switch (sink) {
            case BrirodexConsts.SEND:
                reports.add(report);
                send();
                break;
            case BrirodexConsts.STORE:
                reports.add(report);
                break;
            case BrirodexConsts.CLEAR:
                reports.clear();
                break;
        }
    }

    public synchronized void onSessionEnd() {
        send();
    }

    private void send() {
        if (reports.isEmpty())
            return;
        final Report[] batch = reports.toArray(new Report[0]);
        reports.clear();
        if (listener != null)
            listener.sendReports(batch);
    }
}
