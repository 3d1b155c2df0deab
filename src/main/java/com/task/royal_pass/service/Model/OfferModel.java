/*
 * One offer shown to the user: labels, reward amount, icon, action type with its link or app
 * package, and an extra field. Every field is a String, so amount must be parsed before any
 * arithmetic.
 */
package com.task.royal_pass.service.Model;

public class OfferModel {

    private String name;
    private String detail;
    private String amount;
    private String button;
    private String icon;
    private String type;
    private String link;
    /**
     * Package name of the app tied to the offer, used with type and link.
     */
    private String app_package;
    private String reward_title;
    private String extra;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getAmount() {
        return amount;
    }

    public String getButton() {
        return button;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getApp_package() {
        return app_package;
    }

    public String getReward_title() {
        return reward_title;
    }

    public String getExtra() {
        return extra;
    }
}
