package com.task.royal_pass.interfaces;

public interface ScratchInterface {
    /**
     * Called when the countdown it was given to has run out.
     */
    void onCountDownFinished();
}
