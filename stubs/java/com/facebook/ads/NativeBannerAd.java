// Stand-in for Facebook Audience Network's native banner: its load answers no fill.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    private final AdLoadConfig config = new AdLoadConfig(this);

    public NativeBannerAd(Context context, String placementId) {
    }

    public AdLoadConfig buildLoadAdConfig() {
        return config;
    }

    public void loadAd() {
        config.load();
    }
}
