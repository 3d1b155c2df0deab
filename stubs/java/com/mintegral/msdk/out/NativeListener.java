// Stand-in for the Mintegral SDK: native ad template and callbacks.
package com.mintegral.msdk.out;

import java.util.List;

public interface NativeListener {
    class Template {
        public Template(int id, int adNum) {
        }
    }

    interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }
}
