// Stand-in for the Mintegral SDK's interstitial video: its load answers no fill, a show fails.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.out.NoFill;

public class MTGInterstitialVideoHandler {
    private InterstitialVideoListener listener;

    /**
     * Ignores the context and both ids, which the Mintegral SDK uses for its requests.
     */
    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        InterstitialVideoListener l = listener;
        if (l != null) {
            NoFill.post(() -> l.onVideoLoadFail(NoFill.MESSAGE));
        }
    }

    public void show() {
        InterstitialVideoListener l = listener;
        if (l != null) {
            NoFill.post(() -> l.onShowFail("no video loaded"));
        }
    }
}
