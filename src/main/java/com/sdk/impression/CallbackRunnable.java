/*
 * Runnable that VastTracker posts through ThreadUtil; when run, it reads the owning tracker's
 * callback field.
 */
package com.sdk.impression;

class CallbackRunnable implements Runnable {

    final VastTracker owner;

    CallbackRunnable(VastTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 只读取回调，不做其他处理
        AdMarker current = owner.callback;
    }
}
