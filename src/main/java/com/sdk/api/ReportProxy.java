package com.sdk.api;

/**
 * The host app's reporting, handed in through AdSdk.setReportProxy.
 */
public interface ReportProxy {
    void doReportNetWorkingPicks(String imptag, int failType, long failTime, String errorMessage, int num);

    void doPicksReport(String imptag, int num, long failTime, int predist);
}
