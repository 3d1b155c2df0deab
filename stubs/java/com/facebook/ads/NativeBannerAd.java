// Stand-in for Facebook Audience Network's native banner: its load answers no fill.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {

    /**
     * Placement id ignored, unlike the network's ad.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    /** A new config for each load, as the network's builder is. */
    public AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig(this);
    }

    public void loadAd(AdLoadConfig config) {
        config.load();
    }
}
