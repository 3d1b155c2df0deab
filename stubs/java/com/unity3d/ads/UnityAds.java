// Stand-in for Unity Ads 3 (not served here): initializes, but no placement is ever ready, and a
// show answers with an error later on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public final class UnityAds {
    public enum PlacementState { NOT_AVAILABLE }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static boolean initialized;
    private static IUnityAdsExtendedListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener l, boolean testMode) {
        if (l != null) {
            listener = l;
        }
        // Set without contacting any server; gameId and testMode are ignored.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        // Always false; real placements turn ready once an ad loads.
        return false;
    }

    public static void setListener(IUnityAdsExtendedListener l) {
        listener = l;
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsExtendedListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready"));
        }
    }
}
