/*
 * Gets each CallManager result: success flag, parsed model, and decoded text or error.
 */
package com.task.royal_pass.interfaces;

public interface CallBackRwListener {
    void onLoad(Boolean success, Object mData, String message);
}
