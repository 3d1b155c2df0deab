package com.sdk.impression;

import common.util.helper.ThreadUtil;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final BannerController owner;

    TimeoutTask(BannerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cancelTimeout();
        ThreadUtil.b(new FailureNotifier(owner, 128));
    }
}
