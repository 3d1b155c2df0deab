/*
 * Callback taking an integer case selector plus result and title strings.
 */
package com.task.royal_pass.interfaces;

public interface ActivityInterface {

    void getActivityCall(int typeCase, String result, String title);
}
