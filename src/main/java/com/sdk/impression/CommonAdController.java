/*
 * Hosts one ad in an inflated container and chooses its view adapter from AdData.getState(): state
 * 1 gives a native adapter, 2 a banner, 3 a video card. Any other state fails with error code 108
 * and sends an ABANDON report. Adapter callbacks arrive through ControlImpl, which reposts each
 * one to ThreadUtil as a ViewPostTask tagged with a numeric kind, and only when an AdEventListener
 * is set. preloadAds walks a list one ad at a time, with each asynchronous completion starting the
 * next, and counts successes for the PreloadListener. setAdUnitId, and for banners
 * setRefreshEnabled, must be called before loadAd, which reads them when it builds the adapter.
 */
package com.sdk.impression;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sdk.api.InternalAdError;
import com.sdk.api.R;
import com.sdk.imp.cache.ResourceLoader;
import com.sdk.imp.internal.loader.AdData;

import sdk.common.text.builder.LogMessageBuilder;
import sdk.core.util.TaskExecutor;
import sdk.core.util.ThreadUtil;

import java.util.List;

public class CommonAdController {
    /**
     * The type chosen by the last successful loadAd. It stays Unknown until then, and an
     * unsupported state leaves it unchanged.
     */
    AdViewType adType = AdViewType.Unknown;
    AdEventListener adListener;
    WebViewReadyListener webViewReadyListener;
    String adUnitId;
    Context context;
    View rootView;
    RelativeLayout adContainer = null;
    /**
     * Replaced on every loadAd call. The resume, pause, destroy and mute calls do nothing while it
     * is null.
     */
    private AdViewBase adController;
    /**
     * Running total across all preloadAds calls; this class never resets it.
     */
    private int preloadedCount = 0;
    private PreloadListener preloadListener = null;
    /**
     * Defaults to true and is copied into banner AdData when loadAd runs.
     */
    private boolean refreshEnabled = true;

    public CommonAdController(Context ctx) {
        context = ctx;
        rootView = LayoutInflater.from(context).inflate(R.layout.common_ad_layout, null);
        adContainer = rootView.findViewById(R.id.common_ad_container);
    }

    public boolean isAdReady() {
        return adController != null && adController.isReady();
    }

    public void resumeAd() {
        if (adController != null) {
            adController.show();
        }
    }

    public void pauseAd() {
        if (adController != null) {
            adController.pause();
        }
    }

    public void destroyAd() {
        if (adController != null) {
            adController.destroy();
        }
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setAdMuted(boolean muted) {
        if (adController != null) {
            adController.setMuted(muted);
        }
    }

    public void setAdListener(AdEventListener l) {
        adListener = l;
    }

    public void setWebViewReadyListener(WebViewReadyListener l) {
        webViewReadyListener = l;
    }

    public void setPreloadListener(PreloadListener l) {
        preloadListener = l;
    }

    /**
     * Consumes the caller's list by removing its head on each step, so the list is empty when the
     * chain ends. The next step runs from the load callbacks, or at once for ads that need no
     * preload. When the list is null or empty, the listener receives the cumulative count. For
     * example, with a prepared video, a failed state-1 load and a state-2 ad, the count rises by
     * 1.
     */
    public void preloadAds(final List<AdData> ads) {
        if (ads == null || ads.isEmpty()) {
            LogMessageBuilder.message("CommonAdControllerCenter preLoadAds adlist is empty:").append(preloadedCount).toString();
            if (preloadListener != null) {
                preloadListener.onPreloadFinished(preloadedCount);
            }
        } else {
            final AdData adData = ads.remove(0);
            if (adData.getState() == 3) {
                LogMessageBuilder.message("CommonAdControllerCenter preLoadAds:").append(adData.getAdId()).toString();
                // The video card is preloaded by building a VideoCardAdView whose callbacks only
                // advance the chain. The view itself is not kept.
                VideoCardAdView videoCardAdView = new VideoCardAdView(context, adUnitId, new AdViewBase.AdViewListener() {
                    @Override
                    public void onViewPrepared(View view) {
                        LogMessageBuilder.message("CommonAdControllerCenter preLoadAds success:").append(adData.getAdId()).toString();
                        preloadedCount++;
                        preloadAds(ads);
                    }

                    @Override
                    public void onViewPrepareFailed(int error) {
                        LogMessageBuilder.message("CommonAdControllerCenter preLoadAds failed:").append(adData.getAdId()).toString();
                        preloadAds(ads);
                    }

                    @Override
                    public void onImpression() {
                    }

                    @Override
                    public void onWebViewReady() {

                    }

                    @Override
                    public void onAdClick() {
                    }
                });
                videoCardAdView.load(adData);
            } else if (adData.getState() == 1) {
                // For state 1, the description string is handed to ResourceLoader as the resource
                // to fetch. An empty description skips straight to the next ad.
                String urls = adData.getDescription();
                if (!TextUtils.isEmpty(urls)) {
                    ResourceLoader.load(context, urls, false, new ResourceLoader.LoadListener() {
                        @Override
                        public void onLoaded(String url, String uriPath, boolean complete) {
                            preloadedCount++;
                            preloadAds(ads);
                        }

                        @Override
                        public void onFailed(String url, InternalAdError error) {
                            preloadAds(ads);
                        }
                    });
                } else {
                    preloadAds(ads);
                }
            } else {
                LogMessageBuilder.message("CommonAdControllerCenter preLoadAds:").append(adData.getAdId()).append(" donnt need preload").toString();
                preloadAds(ads);
            }
        }
    }

    public void loadAd(final AdData adData) {
        // adData is used without a null check.
        int appShowType = adData.getState();
        if (appShowType == 1) {
            adType = AdViewType.Native;
            adController = new NativeAdAdapter(context, adUnitId, new ControlImpl());
        } else if (adData.getState() == 2) {
            adType = AdViewType.Banner;
            // The banner's refresh flag is copied onto the ad before its adapter is built.
            adData.setEnabled(refreshEnabled);
            adController = new BannerAdAdapter(context, adUnitId, new ControlImpl());
            ((BannerAdAdapter) adController).setAdContainer(rootView);
        } else if (adData.getState() == 3) {
            adType = AdViewType.Video;
            adController = new VideoCardAdView(context, adUnitId, new ControlImpl());
        } else {
            LogMessageBuilder.message("CommonAdControllerCenter commonAdControl not support appshowtype:").append(adData.getState()).toString();
            if (adListener != null) {
                // The listener receives failure code 108 as kind 2 on ThreadUtil. The abandon
                // report runs on TaskExecutor whether or not a listener is set.
                ThreadUtil.post(new ViewPostTask(this, 2, null, 108));
            }
            TaskExecutor.execute(new AbandonAdRunnable(this, adData));
            return;
        }
        if (adController != null) {
            adController.load(adData);
        }
    }

    enum AdViewType {
        Unknown, Native, Banner, Video
    }

    public interface AdEventListener {

        void onViewPrepared(View view);

        void onViewPrepareFailed(int error);

        void onImpression();

        void onAdClick();
    }

    public interface WebViewReadyListener {
        void onWebViewReady();
    }

    public interface PreloadListener {
        void onPreloadFinished(int count);
    }


    /**
     * Maps each adapter callback to a ViewPostTask kind: 1 prepared (with the view), 2 failed
     * (with the error), 3 web view ready, 4 impression, 5 click. Each one is posted only if
     * adListener is set when the callback arrives.
     */
    private class ControlImpl implements AdViewBase.AdViewListener {

        @Override
        public void onViewPrepared(View view) {
            String message = "CommonAdControllerCenter CommonAdControlInterfaceImp onViewPrepared:" + view;
            if (adListener != null) {
                ThreadUtil.post(new ViewPostTask(CommonAdController.this, 1, view, 0));
            }
        }

        @Override
        public void onViewPrepareFailed(int error) {
            if (adListener != null) {
                ThreadUtil.post(new ViewPostTask(CommonAdController.this, 2, null, error));
            }
        }

        @Override
        public void onImpression() {
            if (adListener != null) {
                ThreadUtil.post(new ViewPostTask(CommonAdController.this, 4, null, 0));
            }
        }


        @Override
        public void onWebViewReady() {
            if (adListener != null) {
                ThreadUtil.post(new ViewPostTask(CommonAdController.this, 3, null, 0));
            }
        }

        @Override
        public void onAdClick() {
            if (adListener != null) {
                ThreadUtil.post(new ViewPostTask(CommonAdController.this, 5, null, 0));
            }
        }
    }
}
