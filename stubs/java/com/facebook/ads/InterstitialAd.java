// Stand-in for Facebook Audience Network's fullscreen ad: its load answers no fill to the listener of the config it is given.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    /**
     * Placement id is ignored here; the network's ad loads for it.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** A new config each time: only the one passed to loadAd counts. */
    public AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig(this);
    }

    public void loadAd(AdLoadConfig config) {
        config.load();
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public boolean show() {
        return false;
    }
}
