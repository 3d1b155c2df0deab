/*
 * Runnable that reports ad under the view's position id; set both fields before it runs.
 */
package com.sdk.api;

import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.report.AdEventReporter;

class AdReportTask implements Runnable {
    AdData ad;
    CommonAdView view;

    @Override
    public void run() {
        AdEventReporter.reportAd(view.posId, ad);
    }
}
