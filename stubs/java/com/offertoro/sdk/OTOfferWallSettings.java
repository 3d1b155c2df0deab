// Stand-in for the OfferToro offer wall SDK (not served here): the wall's app, key and user, which
// nothing here sends anywhere.
package com.offertoro.sdk;

public class OTOfferWallSettings {
    private static final OTOfferWallSettings INSTANCE = new OTOfferWallSettings();

    public static OTOfferWallSettings getInstance() {
        return INSTANCE;
    }

    public void configInit(String appId, String secretKey, String userId) {
    }

    public void configSubids(String subIds) {
    }
}
