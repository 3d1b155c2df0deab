/*
 * No-argument callback fired when an ad has finished.
 */
package com.task.royal_pass.interfaces;

public interface OnCompleteAdListener {
    void onAdFinished();
}
