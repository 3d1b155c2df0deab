package com.task.royal_pass.interfaces;

public interface ScratchInterface {
    /**
     * Callback with no arguments and no return value.
     */
    void getInterface();
}
