// Stand-in for Facebook Audience Network's native banner renderer. The app also uses instances as
// the ad-row markers of its lists.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_50, HEIGHT_100
    }

    /** An empty view: this stand-in never loads an ad to render. */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
