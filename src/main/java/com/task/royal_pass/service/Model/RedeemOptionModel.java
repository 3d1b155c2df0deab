/*
 * One redeem method the user can pick: its name and icon.
 */
package com.task.royal_pass.service.Model;

public class RedeemOptionModel {

    private String option;
    private String icon;

    public String getOption() {
        return option;
    }

    public String getIcon() {
        return icon;
    }
}
