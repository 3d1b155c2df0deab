// Stand-in for Facebook Audience Network's banner view: shows nothing, its load answers no fill to the
// listener of the config it is given.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        // Placement and size are ignored here; the network's banner requests ads for them.
        super(context);
    }

    /** Nothing to show, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** A new config each time: only the one passed to loadAd counts. */
    public AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig(this);
    }

    public void loadAd(AdLoadConfig config) {
        config.load();
    }
}
