/*
 * Holds one request's ad list and error code and is built only within its package; a null list
 * becomes an empty one, so getAds never returns null.
 */
package com.sdk.imp.request;

import com.sdk.imp.internal.loader.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to one ad list request: the ads, or the failure code.
 */
public class AdLoadResult {
    private final List<AdData> ads;
    private final int errorCode;

    AdLoadResult(List<AdData> ads, int errorCode) {
        this.ads = ads != null ? ads : new ArrayList<AdData>();
        this.errorCode = errorCode;
    }

    public List<AdData> getAds() {
        return ads;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
