// Stand-in for Unity Ads 3 banners: one static listener; a load answers with an error later on the
// main thread, as the network does when it has no banner to give.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.banners.view.BannerPosition;

public final class UnityBanners {
    private static IUnityBannerListener listener;

    private UnityBanners() {
    }

    public static void setBannerListener(IUnityBannerListener l) {
        listener = l;
    }

    /**
     * Ignored here; the real SDK places the banner by it.
     */
    public static void setBannerPosition(BannerPosition position) {
    }

    public static void loadBanner(Activity activity, String placementId) {
        IUnityBannerListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onUnityBannerError("No fill for " + placementId));
        }
    }
}
