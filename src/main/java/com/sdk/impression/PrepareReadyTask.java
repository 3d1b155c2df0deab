/*
 * Tells the listener that ads are ready, but only while a load is in progress; unlike the failure
 * task, it leaves preparing set.
 */
package com.sdk.impression;

class PrepareReadyTask implements Runnable {
    final BannerController controller;

    PrepareReadyTask(BannerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.preparing && controller.listener != null) {
            controller.listener.onAdPrepared();
        }
    }
}
