/*
 * Single-method callback reporting one boolean success result.
 */
package com.task.royal_pass.interfaces;

public interface ISettingApiRwInterface {
    void isSuccess(boolean isSuccess);
}
