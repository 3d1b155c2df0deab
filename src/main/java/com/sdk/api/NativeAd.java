package com.sdk.api;

import android.view.View;

import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.launch.AdLauncher;
import com.sdk.imp.model.AdModel;
import com.sdk.imp.report.AdEventReporter;
import com.sdk.impression.NativeImpressionTracker;

import sdk.core.util.ThreadUtil;

/**
 * A native ad of one position, made from the AdData that the caller hands in. Its parts are the
 * ad's fields: title (title), body (name), call to action (placement id), icon (icon URL) and
 * cover image (cover URL). The registered view reports the impression once it is on screen and
 * opens the ad when clicked.
 */
public class NativeAd implements AdModel {
    private final String posId;
    private AdData ad;
    private NativeListener listener;
    private NativeImpressionListener impressionListener;
    private NativeImpressionTracker tracker;
    private boolean impressed;
    // NativeImpressionTracker holds its listener weakly
    private final ImpressionListener impressionLogger = new ImpressionListener() {
        @Override
        public void onLoggingImpression() {
            ThreadUtil.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (impressed) {
                        return;
                    }
                    impressed = true;
                    AdEventReporter.reportImpression(ad.getEndCardUrl());
                    AdEventReporter.reportAd(posId, ad);
                    if (impressionListener != null) {
                        impressionListener.onAdImpression();
                    }
                }
            });
        }
    };

    public interface NativeListener {
        void onAdLoaded(NativeAd ad);

        void onFailed(int errorCode);
    }

    public interface NativeImpressionListener {
        void onAdClick();

        void onAdImpression();
    }

    public interface ImpressionListener {
        void onLoggingImpression();
    }

    public NativeAd(String posId) {
        this.posId = posId;
    }

    public void setCommonRawAd(AdData ad) {
        this.ad = ad;
    }

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    public void setImpressionListener(NativeImpressionListener listener) {
        this.impressionListener = listener;
    }

    /**
     * The listener hears on the main thread: the ad, or 124 when no fresh ad was handed in.
     */
    public void loadCommonAd() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (isAvailable()) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onFailed(124);
                }
            }
        });
    }

    public boolean isAvailable() {
        return ad != null && ad.isFresh();
    }

    public String getTitle() {
        return ad.getTitle();
    }

    public String getAdBody() {
        return ad.getName();
    }

    public String getButtonTxt() {
        return ad.getPlacementId();
    }

    public String getIconUrl() {
        return ad.getIconUrl();
    }

    public String getCoverImageUrl() {
        return ad.getCoverUrl();
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLauncher.launch(v.getContext(), posId, ad);
                if (impressionListener != null) {
                    impressionListener.onAdClick();
                }
            }
        });
        tracker = new NativeImpressionTracker(view.getContext(), view, impressionLogger, false);
        tracker.onAttach();
    }

    public void onPause() {
        if (tracker != null) {
            tracker.onPause();
        }
    }

    public void onResume() {
        if (tracker != null) {
            tracker.onResume();
        }
    }

    public void destroy() {
        if (tracker != null) {
            tracker.release("destroy");
        }
    }
}
