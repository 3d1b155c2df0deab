/*
 * Delivers a load failure: the error code reaches the listener only while the controller is still
 * preparing, and clearing that flag lets only one failure per load be reported.
 */
package com.sdk.impression;

class PrepareFailTask implements Runnable {
    final BannerController controller;
    final int errorCode;

    PrepareFailTask(BannerController controller, int errorCode) {
        this.controller = controller;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (controller.preparing) {
            controller.preparing = false;
            if (controller.listener != null) {
                controller.listener.onAdPrepareFail(errorCode);
            }
        }
    }
}
