/*
 * Calls onFailed(errorCode) on the BannerController's listener only while the controller is still
 * preparing. It clears that flag first, so later runs do nothing.
 */
package com.sdk.impression;

class FailureNotifier implements Runnable {
	final BannerController target;
	final int errorCode;

	FailureNotifier(BannerController target, int errorCode) {
		this.target = target;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		if (target.preparing) {
			target.preparing = false;
			if (target.listener != null) {
				target.listener.onFailed(errorCode);
			}
		}
	}
}
