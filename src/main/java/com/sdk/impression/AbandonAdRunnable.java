/*
 * Runnable that reports the ABANDON status for one AdData under its controller's ad unit id.
 * CommonAdController runs it for ad states it cannot show.
 */
package com.sdk.impression;

import com.sdk.api.AdStatus;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.report.AdEventReporter;

class AbandonAdRunnable implements Runnable {
	final CommonAdController controller;
	final AdData adData;

	AbandonAdRunnable(CommonAdController controller, AdData adData) {
		this.controller = controller;
		this.adData = adData;
	}

	@Override
	public void run() {
		AdEventReporter.reportStatus(controller.adUnitId, adData, AdStatus.ABANDON);
	}
}
