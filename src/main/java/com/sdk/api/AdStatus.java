package com.sdk.api;

/**
 * An ad's status as reported to the ad server.
 */
public enum AdStatus {
    NORMAL(0), ABANDON(1);

    public final int mValue;

    AdStatus(int value) {
        mValue = value;
    }
}
