/*
 * Runs after its posted delay and calls signalReady, so callers waiting for the advertising ID
 * resume even when the fetch has not finished.
 */
package com.sdk.utils.internal.advertising;

class TimeoutNotifier implements Runnable {
  final AdvertisingIdHelper helper;

  TimeoutNotifier(AdvertisingIdHelper helper) {
    this.helper = helper;
  }

  @Override
  public void run() {
    helper.signalReady();
  }
}
