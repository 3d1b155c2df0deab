/*
 * Runs on the Timer thread when timeoutMs has passed: it stops the controller's timer and posts a
 * FailureNotifier with code 128.
 */
package com.sdk.impression;

import sdk.core.util.ThreadUtil;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final BannerController owner;

    TimeoutTask(BannerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cancelTimeout();
        ThreadUtil.post(new FailureNotifier(owner, 128));
    }
}
