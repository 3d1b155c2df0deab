// Stand-in for Facebook Audience Network's banner view: shows nothing, its load answers no fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdLoadConfig config = new AdLoadConfig(this);

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Nothing to show, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public AdLoadConfig buildLoadAdConfig() {
        return config;
    }

    public void loadAd() {
        config.load();
    }
}
