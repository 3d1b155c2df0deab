/*
 * Loads one video-card ad for a placement and wraps it in a playable view. load() or preload()
 * checks the network and platform, requestAds() fetches a list of ads and filters it, and
 * loadMaterial() then tries the ads one at a time. In LOAD mode it stops at the first ad whose
 * material binds into a view; in PRELOAD mode it stops once enough material has loaded. loadMode
 * decides which listener and which report event notifyFailed() uses. loadState only moves forward
 * through LoadState, and requestAds() refuses to run once it has left IDLE. Listener callbacks are
 * posted through ThreadUtil.post, and the view getters delegate to adView.
 */
package com.sdk.api;

import sdk.common.text.builder.LogMessageBuilder;
import sdk.core.util.NetworkChecker;
import sdk.core.util.TaskExecutor;
import sdk.core.util.ThreadUtil;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.sdk.imp.cache.DiskCache;
import com.sdk.impression.BaseAdLayout;
import com.sdk.impression.BrandVideoCardView;
import com.sdk.impression.AdViewConfig;
import com.sdk.impression.AdMaterialLoader;
import com.sdk.impression.VastModel;
import com.sdk.impression.VastTracker;
import com.sdk.impression.VideoCardView;
import com.sdk.imp.internal.loader.AdConfig;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.report.AdEventReporter;
import com.sdk.imp.request.AdListRequest;
import com.sdk.imp.request.AdLoadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the request settings, the chosen ad and its view for one placement; an instance is meant
 * to carry a single load or preload, since no method here returns loadState to IDLE.
 */
public class VideoCardAd {
    Context context;
    BaseAdLayout adView;
    /**
     * Set when a LOAD-mode view binds, or at once by loadCommonAd(); canShow() and the ad-based
     * getters read it.
     */
    AdData adInfo;
    /**
     * Counts material successes in both modes and is never reset here, so a second preload on the
     * same instance starts from the earlier total.
     */
    int loadedCount = 0;

    /**
     * In PRELOAD mode, success is reported once loadedCount reaches this value or the ad list runs
     * out.
     */
    int preloadCount = 1;
    
    private String posId;
    
    private BrandVideoCardAdListener brandListener;

    private VideoCardAdLoadListener loadListener;

    private VideoCardAdPreloadListener preloadListener;

    /**
     * Defaults to 5; setAdShowTime() ignores values of zero or below.
     */
    private int adShowTime = 5;

    private boolean videoOnlyWifi = true;
    
    private boolean clientHandleClickThrough = false;
    
    private boolean skipEnabled = true;
    
    /**
     * Set by the wrapped listener's onImpression(); from then on canShow() returns false.
     */
    private boolean impressed = false;
    
    private boolean clickMp4ToLandingPage = false;

    /**
     * isValidAd() rejects ads in the getDelay() >= getWeight() branch when this is set.
     */
    private boolean horizontalVideoForbidden = false;

    /**
     * isValidAd() rejects ads in the getDelay() < getWeight() branch when this is set.
     */
    private boolean verticalVideoForbidden = false;
    
    /**
     * Only the value 3000 has an effect: it adds reward=1 to the ad list request.
     */
    private int vext = 0;
    
    /**
     * When non-empty, requestAds() runs filterByPackage(), and the value is also passed into each
     * view's bind call; it stays set for later loads.
     */
    String pkgFilter;

    /**
     * The setShow* methods toggle its rules, and it is handed to each view created on a LOAD-mode
     * material success.
     */
    AdViewConfig adViewConfig = new AdViewConfig();

    /**
     * Number of ads asked for in one AdListRequest.
     */
    private int adRequestCount = 20;

    private float videoAspectRatio = 0.0f;

    /**
     * Assigned from every LOAD-mode material callback, even when binding fails and adView ends up
     * null.
     */
    VastModel vastModel;

    /**
     * Base for the cost of the LOAD success and failure reports.
     */
    private long loadStartTime;

    /**
     * Base for the cost of the PRELOAD success and failure reports.
     */
    private long preloadStartTime;

    /**
     * Base for the cost of the ad list request reports.
     */
    private long adLoadStartTime;
    
    /**
     * Set by load(), loadCommonAd() and preload() before their checks; notifyFailed() and the
     * material callbacks branch on it.
     */
    LoadMode loadMode = LoadMode.LOAD;

    /**
     * Ordered by LoadState codes; isLoading() and the guard in requestAds() compare against it.
     */
    LoadState loadState = LoadState.IDLE;

    /**
     * Passed through unchanged to AdListRequest.setRequestMode().
     */
    private int requestMode = 1;
    
    /**
     * Stores the arguments, pins a per-placement config value and makes sure the disk cache gets
     * initialized.
     */
    public VideoCardAd(Context context, String posId, BrandVideoCardAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.brandListener = listener;

        if (!TextUtils.isEmpty(posId)) {
            // The key is the placement id followed by a fixed suffix; the value is written only
            // when it differs from 3600, so repeated construction does not rewrite it.
            String key = LogMessageBuilder.concat(posId, "_posid_expire_def_time");
            if (AdConfig.getLong(key, 3600L) != 3600L) {
            	AdConfig.putLong(key, 3600L);
            }
        }
        // DiskCache.init runs on TaskExecutor rather than on the caller's thread, so it may still
        // be running when a load starts.
        if (!DiskCache.initialized) {
        	TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                	DiskCache.init(context);
                }
            });
        }
    }

    /**
     * Requires an ad already chosen, adInfo.isFresh(), no impression yet and an available network,
     * so it turns false after the first impression.
     */
    public boolean canShow() {
        return adInfo != null && adInfo.isFresh() && !impressed && NetworkChecker.isNetworkAvailable(context);
    }

    /**
     * Clears the listeners and destroys the view. Success callbacks already posted read the
     * listener fields when they run, so they are dropped; a posted failure keeps its own reference
     * and still runs.
     */
    public void destroy() {
        brandListener = null;
        loadListener = null;
        preloadListener = null;
        if (null != adView) {
        	adView.onDestroy();
            adView = null;
        }
    }
    
    /**
     * Sends the event with empty video fields; the five-argument overload fills them in.
     */
    public void doReport(Const.Event event, int code, long cost) {
        Map<String, Object> extra = new HashMap();
        extra.put("video_length", "");
        extra.put("video_url", "");
        AdEventReporter.reportEvent(event, this.posId, code, cost, extra);
    }

    public int getAdShowTime() {
        return this.adShowTime;
    }

    /**
     * Returns the ad's state, or 0 when there is no ad; any ad that passed isValidAd() has state
     * 3.
     */
    public int getAppShowType() {
        return this.adInfo != null ? this.adInfo.getState() : 0;
    }

    public View getCountDownView() {
        return this.adView != null ? this.adView.getCountDownView() : null;
    }

    /**
     * Returns the ad's landing URL, which filterByPackage() parses as JSON; empty string when
     * there is no ad.
     */
    public String getExtension() {
        return this.adInfo == null ? "" : this.adInfo.getLandingUrl();
    }

    public View getLearnMoreView() {
        return this.adView != null ? this.adView.getLearnMoreView() : null;
    }

    public View getMuteView() {
        return this.adView != null ? this.adView.getMuteView() : null;
    }

    /**
     * Returns adInfo.getAdId(), or an empty string before an ad is chosen.
     */
    public String getPkgName() {
        return this.adInfo != null ? this.adInfo.getAdId() : "";
    }

    public String getPosId() {
        return this.posId;
    }

    public View getProgressBarView() {
        return this.adView != null ? this.adView.getProgressBarView() : null;
    }

    public View getReplayView() {
        return this.adView != null ? this.adView.getReplayView() : null;
    }

    public View getSkipView() {
        return this.adView != null ? this.adView.getSkipView() : null;
    }

    /**
     * Returns the layout itself, which is null before a successful load and after destroy().
     */
    public View getSplashView() {
        return this.adView;
    }

    public View getSponsoredView() {
        return this.adView != null ? this.adView.getSponsoredView() : null;
    }

    public VastTracker getVastAgent() {
        return this.adView != null ? this.adView.getVastAgent() : null;
    }

    public VastModel getVastModel() {
        return this.vastModel;
    }

    public float getVideoAspectRatio() {
        return this.videoAspectRatio;
    }

    public boolean getVideoOnlyWifi() {
        return this.videoOnlyWifi;
    }

    public boolean isClientHandleClickThrough() {
        return this.clientHandleClickThrough;
    }
	
	
    /**
     * True only strictly between IDLE and READY, that is LOADING_AD, AD_LOADED, LOADING_MATERIAL
     * or MATERIAL_LOADED. ERROR (6) gives false because READY (5) is not after it.
     */
    public boolean isLoading() {
        return this.loadState.isAfter(LoadState.IDLE) && LoadState.READY.isAfter(this.loadState);
    }

    public boolean isSkipEnabled() {
        return this.skipEnabled;
    }
	
	public boolean isClickMp4ToLandingPage() {
		return this.clickMp4ToLandingPage;
	}
	
	public void load(VideoCardAdLoadListener videoCardAdLoadListener) {
        // The mode and listener are stored first, so the network and platform checks report to
        // this call's listener.
        this.loadMode = LoadMode.LOAD;
        this.loadListener = videoCardAdLoadListener;
        // Reports 115 when there is no network and 127 below API 14; neither path records a new
        // loadStartTime.
        if (!NetworkChecker.isNetworkAvailable(this.context)) {
            notifyFailed(115);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	notifyFailed(127);
        } else {
            // The start time is taken only after the network and platform checks pass, just before
            // the BS_LOAD report.
            this.loadStartTime = System.currentTimeMillis();
            doReport(Const.Event.BS_LOAD, 0, 0);
            // checkLoadable() reports 129 itself when it returns false.
            if (checkLoadable()) {
                requestAds();
            }
        }
    }
	
	/**
	 * Sets the package filter and then loads; the filter stays for every later request on this
	 * instance.
	 */
	public void load(VideoCardAdLoadListener listener, String pkgName) {
	        pkgFilter = pkgName;
	        load(listener);
	 }
	
	/**
	 * Sets the package filter and then preloads.
	 */
	public void preload(VideoCardAdPreloadListener listener, String pkgName) {
        pkgFilter = pkgName;
        preload(listener);
	 }

    /**
     * Loads material for an ad the caller supplies, so there is no list request and neither
     * isValidAd() nor the package filter runs. posId is replaced with the ad's tracking URL, which
     * later reports and view bindings use. loadStartTime is set before the checks here.
     */
    public void loadCommonAd(AdData adInfo, VideoCardAdLoadListener videoCardAdLoadListener) {
        this.adInfo = adInfo;
        this.loadMode = LoadMode.LOAD;
        this.loadListener = videoCardAdLoadListener;
        this.posId = this.adInfo.getTrackingUrl();
        this.loadStartTime = System.currentTimeMillis();
        if (!NetworkChecker.isNetworkAvailable(this.context)) {
            notifyFailed(115);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	notifyFailed(127);
        } else {
            doReport(Const.Event.BS_LOAD, 0, 0);
            if (checkLoadable()) {
                // The callback's remainingAds is null. A failure in LOAD mode therefore reaches
                // loadMaterial(null), which reports 124 rather than the loader's own error code,
                // and a binding failure ends the same way.
                AdMaterialLoader.load(this, this.context, adInfo, new AdMaterialLoader.MaterialCallback() {
                    
                	final VideoCardAd owner = VideoCardAd.this;
                    final AdData ad = adInfo;
                    final List remainingAds = null;

                    @Override
                    public void onFailed(InternalAdError error) {
                        if (NetworkChecker.isNetworkAvailable(owner.context)) {
                            owner.reportAbandon(this.ad);
                        }
                        // The PRELOAD cases fall through into an empty default, which does
                        // nothing.
                        switch (this.owner.loadMode) {
                            case LOAD:
                                if (this.remainingAds != null && this.remainingAds.isEmpty()) {
                                	owner.loadState = LoadState.ERROR;
                                	owner.notifyFailed(error.getErrorCode());
                                    return;
                                } else {
                                	owner.loadMaterial(this.remainingAds);
                                    return;
                                }
                            case PRELOAD:
                                // With a null remaining list this branch always calls
                                // loadMaterial(null), which reports 124.
                                if (this.remainingAds == null || !this.remainingAds.isEmpty()) {
                                    owner.loadMaterial(this.remainingAds);
                                } else if (owner.loadedCount > 0) {
                                	owner.onPreloadSuccess();
                                } else {
                                	owner.notifyFailed(error.getErrorCode());
                                }
                            default:
                        }
                    }

                    public void onSuccess(HashMap<String, String> materialInfo, VastModel model) {
                    	owner.loadedCount++;
                        switch (this.owner.loadMode) {
                            case LOAD:
                                BaseAdLayout baseAdLayout;
                                BrandVideoCardAdListener listener = this.owner.createListener();
                                Context context = owner.context;
                                VideoCardAd core = owner;
                                AdData ad = this.ad;
                                AdViewConfig config = owner.adViewConfig;
                                String pkgName = owner.pkgFilter;
                                // A view is built only when every input is present and the ad
                                // state is 3; otherwise the ad counts as failed to bind.
                                if (context == null || core == null || ad == null || materialInfo == null || listener == null || ad.getState() != 3) {
                                    baseAdLayout = null;
                                } else if (ad.getDelay() >= ad.getWeight()) {
                                    BrandVideoCardView brandVideoCardView = new BrandVideoCardView(context, config);
                                    brandVideoCardView.setAdListener(listener);
                                    if (!brandVideoCardView.bindAd(core, core.getPosId(), ad, materialInfo, model, pkgName)) {
                                        baseAdLayout = null;
                                    } else {
                                        baseAdLayout = brandVideoCardView;
                                    }
                                } else {
                                    VideoCardView videoCardView = new VideoCardView(context, config);
                                    videoCardView.setBrandListener(listener);
                                    if (!videoCardView.bind(core, core.getPosId(), ad, materialInfo, model, pkgName)) {
                                        baseAdLayout = null;
                                    } else {
                                        baseAdLayout = videoCardView;
                                    }
                                }
                                owner.adView = baseAdLayout;
                                owner.vastModel = model;
                                if (owner.adView != null) {
                                	owner.loadState = LoadState.MATERIAL_LOADED;
                                	// adInfo here is the method parameter, the same ad the
                                	// callback holds.
                                	owner.adInfo = adInfo;
                                    owner.notifyLoadSuccess(owner.adView, adInfo.getDelay() > adInfo.getWeight() ? 0 : 1, owner.adInfo.getTtlMinutes());
                                } else if (this.remainingAds != null && this.remainingAds.isEmpty()) {
                                	owner.notifyFailed(124);
                                } else {
                                	owner.loadMaterial(this.remainingAds);
                                }
                                return;
                            case PRELOAD:
                                // Any non-null remaining list is treated as empty by this check
                                // only when it really is empty; null goes to the count check.
                                if (this.remainingAds != null && this.remainingAds.isEmpty()) {
                                	owner.onPreloadSuccess();
                                } else if (owner.loadedCount >= owner.preloadCount) {
                                	owner.onPreloadSuccess();
                                } else {
                                	owner.loadMaterial(this.remainingAds);
                                }
                            default:
                        }
                    }
                });
            }
        }
    }

    public void mute() {
        if (this.adView != null) {
        	this.adView.mute();
        }
    }

    public void onPause() {
        if (this.adView != null) {
        	this.adView.onPause();
        }
    }

    public void onResume() {
        if (this.adView != null) {
        	this.adView.onResume();
        }
    }

	/**
	 * Mirrors load() but sets PRELOAD, so failures go to the preload listener and the request is
	 * flagged as a preload.
	 */
	public void preload(VideoCardAdPreloadListener videoCardAdPreloadListener) {
        this.loadMode = LoadMode.PRELOAD;
        this.preloadListener = videoCardAdPreloadListener;
        if (!NetworkChecker.isNetworkAvailable(this.context)) {
            notifyFailed(115);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	notifyFailed(127);
        } else {
            this.preloadStartTime = System.currentTimeMillis();
            doReport(Const.Event.BS_PRELOAD, 0, 0);
            if (checkLoadable()) {
                requestAds();
            }
        }
    }

    /**
     * Non-positive values are ignored; returns this so calls can be chained.
     */
    public VideoCardAd setAdShowTime(int adShowTime) {
        if (adShowTime > 0) {
            this.adShowTime = adShowTime;
        }
        return this;
    }

	public void setClickMp4ToLandingPage(boolean clickMp4ToLandingPage) {
		this.clickMp4ToLandingPage = clickMp4ToLandingPage;
	}
    
    public void setClientHandleClickThrough(boolean clientHandleClickThrough) {
    	this.clientHandleClickThrough = clientHandleClickThrough;
    }

    public void setHorizontalVideoForbidden(boolean horizontalVideoForbidden) {
        this.horizontalVideoForbidden = horizontalVideoForbidden;
    }

    /**
     * Negative values are ignored; 0 is accepted, and the first material success already satisfies
     * it because loadedCount is raised before the check.
     */
    public void setPreloadCount(int preloadCount) {
        if (preloadCount >= 0) {
            this.preloadCount = preloadCount;
        }
    }
    
    public void setRequestMode(int value) {
        this.requestMode = value;
    }

    /**
     * The setShow* methods only flip rules in adViewConfig, which is passed to views as they are
     * created.
     */
    public void setShowCountDownView(boolean enabled) {
        this.adViewConfig.countDownRule.enabled = enabled;
    }

    public void setShowLearnMoreButton(boolean enabled) {
        this.adViewConfig.learnMoreRule.enabled = enabled;
    }

    public void setShowMuteButton(boolean enabled) {
        this.adViewConfig.muteRule.enabled = enabled;
    }

    public void setShowProgressBar(boolean enabled) {
        this.adViewConfig.progressBarRule.enabled = enabled;
    }

    public void setShowReplayButton(boolean enabled) {
        this.adViewConfig.replayRule.enabled = enabled;
    }

    public void setShowSkipButton(boolean enabled) {
        this.adViewConfig.skipRule.enabled = enabled;
    }
    
    public void setShowSponsoredView(boolean enabled) {
        this.adViewConfig.sponsoredRule.enabled = enabled;
    }

    public void setSkipEnabled(boolean enabled) {
        this.skipEnabled = enabled;
    }
    
    /**
     * Only fills an empty slot, so a listener given to the constructor cannot be replaced here
     * unless destroy() has cleared it first.
     */
    public void setSplashAdListener(BrandVideoCardAdListener listener) {
        if (this.brandListener == null) {
            this.brandListener = listener;
        }
    }

    public void setVerticalVideoForbidden(boolean verticalVideoForbidden) {
        this.verticalVideoForbidden = verticalVideoForbidden;
    }

    public void setVext(int videoAdStyle) {
        vext = videoAdStyle;
    }
    
    /**
     * Stores the ratio and forwards it to the current view, if there is one.
     */
    public void setVideoAspectRatio(float videoAspectRatio) {
        this.videoAspectRatio = videoAspectRatio;
        if (this.adView != null) {
        	this.adView.setVideoAspectRatio(videoAspectRatio);
        }
    }

    public void setVideoOnlyWifi(boolean videoOnlyWifi) {
        this.videoOnlyWifi = videoOnlyWifi;
    }

    public void unmute() {
        if (this.adView != null) {
        	this.adView.unmute();
        }
    }

    /**
     * Builds and sends the ad list request; its listener filters the returned ads and hands them
     * to loadMaterial().
     */
    private void requestAds() {
        // The network is checked again because this also guards against a change since the
        // caller's own check.
        if (!NetworkChecker.isNetworkAvailable(this.context)) {
            notifyFailed(115);
            return;
        }
        // Any state past IDLE, including ERROR and READY, makes a second request fail with 119.
        if (this.loadState.isAfter(LoadState.IDLE)) {
            notifyFailed(119);
            return;
        }
        this.loadState = LoadState.LOADING_AD;
        this.adLoadStartTime = System.currentTimeMillis();
        doReport(Const.Event.LOAD_PICKS_AD_START, 0, 0);
        AdListRequest request = new AdListRequest(this.posId);
        request.setRequestMode(this.requestMode);
        request.setAdNum(this.adRequestCount);
        if(vext == 3000){
        	Map<String, String> rewardExtra = new HashMap();
        	rewardExtra.put("reward", "1");
        	request.setExtraParams(rewardExtra);
        }
        // In PRELOAD mode the request is marked as a preload; the material loop later stops at
        // preloadCount.
        if (this.loadMode == LoadMode.PRELOAD) {
            request.setPreload(true);
        }
        request.setListener(new AdListRequest.AdListListener() {
            public void onAdLoaded(AdLoadResult result) {
                // The state advances even when the list turns out empty.
                loadState = LoadState.AD_LOADED;
                // Copies the result list so that the filtering and the later remove(0) calls in
                // loadMaterial() work on this copy only.
                ArrayList list = new ArrayList(result.getAds());
                if (list.isEmpty()) {
                    // An empty response reports 124 to the listener without a LOAD_PICKS_AD_FAIL
                    // event.
                    notifyFailed(124);
                    return;
                }
                doReport(Const.Event.LOAD_PICKS_AD_SUCCESS, 0, System.currentTimeMillis() - adLoadStartTime);
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    AdData ad = (AdData) it.next();
                    // Each rejected ad is reported as abandoned and dropped from the copy.
                    if (!isValidAd(ad)) {
                        LogMessageBuilder.message("filterAdList: filter invalid ad, title = ").append(ad.getPlacementId()).toString();
                        reportAbandon(ad);
                        it.remove();
                    }
                }
                ArrayList<AdData> appFilterList = list;
                if (pkgFilter != null && !pkgFilter.isEmpty()) {
                    appFilterList = filterByPackage(appFilterList);
                }
                // When nothing survives validation and the package filter, the event carries 108
                // while the listener gets 120.
                if (appFilterList.isEmpty()) {
                    doReport(Const.Event.LOAD_PICKS_AD_FAIL, 108, System.currentTimeMillis() - adLoadStartTime);
                    notifyFailed(120);
                    return;
                }
                // loadMaterial() consumes this list from its head, one ad per attempt.
                loadMaterial(appFilterList);
            }

            public void onFailed(AdLoadResult result) {
                LogMessageBuilder.message("onFailed: loadAdList error = ").append(result.getErrorCode()).toString();
                // The request's own error code goes unchanged into both the report and the
                // listener.
                loadState = LoadState.ERROR;
                doReport(Const.Event.LOAD_PICKS_AD_FAIL, result.getErrorCode(), System.currentTimeMillis() - adLoadStartTime);
                notifyFailed(result.getErrorCode());
            }
        });
        request.load();
    }

    /**
     * Marks the instance READY and reports the cost since preloadStartTime. The posted runnable
     * re-reads preloadListener, so destroy() before it runs suppresses the callback.
     */
    final void onPreloadSuccess() {
        this.loadState = LoadState.READY;
        doReport(Const.Event.BS_PRELOAD_SUCCESS, 0, System.currentTimeMillis() - this.preloadStartTime);
        if (this.preloadListener != null) {
            ThreadUtil.post(new Runnable() {
                public void run() {
                    if (preloadListener != null) {
                        // The count passed on is the running loadedCount, which can exceed
                        // preloadCount only if it was already higher from an earlier preload.
                        preloadListener.onLoadSuccess(loadedCount);
                    }
                }
            });
        }
    }

    /**
     * Sends the abandon status on TaskExecutor, keyed by the ad's tracking URL.
     */
    final void reportAbandon(final AdData ad) {
        TaskExecutor.execute(new Runnable() {
            public void run() {
                AdEventReporter.reportStatus(ad.getTrackingUrl(), ad, AdStatus.ABANDON);
            }
        });
    }

    /**
     * Wraps brandListener so each view event is reported before it is forwarded. The field is read
     * at event time, so destroy() or setSplashAdListener() affects views that are already bound.
     */
    final VideoCardAd.BrandVideoCardAdListener createListener() {
        return new VideoCardAd.BrandVideoCardAdListener() {
            public void onFinished() {
                doReport(Const.Event.BS_FINISHED, 1305, 0);
                if (brandListener != null) {
                    brandListener.onFinished();
                }
            }

            public void onImpression() {
                // Setting this first makes canShow() false before the caller hears of the
                // impression.
                impressed = true;
                doReport(Const.Event.BS_IMPRESSION, 1304, 0);
                if (brandListener != null) {
                    brandListener.onImpression();
                }
            }

            // Progress is forwarded without a report event.
            public void onKeyPercentProgress(float percent) {
                if (brandListener != null) {
                    brandListener.onKeyPercentProgress(percent);
                }
            }

            public void onReplay() {
                doReport(Const.Event.BS_REPLAY, 1400, 0);
                if (brandListener != null) {
                    brandListener.onReplay();
                }
            }

            public void onSkip() {
                doReport(Const.Event.BS_SKIP, 1307, 0);
                if (brandListener != null) {
                    brandListener.onSkip();
                }
            }

            public void onLearnMore(String href) {
                doReport(Const.Event.BS_LEARN_MORE, 1306, 0);
                if (brandListener != null) {
                    brandListener.onLearnMore(href);
                }
            }
        };
    }
    
    /**
     * Same as the three-argument doReport but with the video length, as a string, and the URL
     * filled in.
     */
    public void doReport(Const.Event event, int code, long cost, long length, String videoUrl) {
        Map<String, Object> extra = new HashMap();
        extra.put("video_length", String.valueOf(length));
        extra.put("video_url", videoUrl);
        AdEventReporter.reportEvent(event, this.posId, code, cost, extra);
    }
    
    /**
     * Reports 129 and returns false when the placement id is empty or there is no context.
     */
    private boolean checkLoadable() {
        if (!TextUtils.isEmpty(this.posId) && this.context != null) {
            return true;
        }
        notifyFailed(129);
        return false;
    }
    
    // Keeps an ad when its "app" list is empty or names the package filter.
    private ArrayList<AdData> filterByPackage(ArrayList<AdData> ads) {
    	// Edits the passed list in place and returns that same list. The landing URL is parsed as
    	// a JSON object whose "app" value is read as a string and parsed as a JSON array of
    	// package names. For example, {"app":"[\"a.b\",\"c.d\"]"} keeps the ad for filter "c.d"
    	// and drops it for "x". An empty landing URL, a missing or empty "app" value, or an array
    	// holding only empty strings leaves the ad unrestricted.
    	Iterator<AdData> it = ads.iterator();
        while (it.hasNext()) {
            AdData adData = it.next();
            LogMessageBuilder.message("app locker get ad:").append(adData.getAdId()).toString();
            String landingUrl = adData.getLandingUrl();
            String pkgName = pkgFilter;
            boolean keep = true;
            // Callers pass only a non-empty filter, so this branch always runs from requestAds().
            if (!TextUtils.isEmpty(pkgName)) {
                boolean noAppLimit;
                JSONArray jsonArray;
                int i;
                if (TextUtils.isEmpty(landingUrl)) {
                    noAppLimit = true;
                } else {
                    try {
                        String app = new JSONObject(landingUrl).optString("app","");
                        noAppLimit = true;
                        if (!TextUtils.isEmpty(app)) {
                            jsonArray = new JSONArray(app);
                            for (i = 0; i < jsonArray.length(); i++) {
                                // A non-string element throws ClassCastException here; the catch
                                // then marks the ad as limited, and the second pass does not match
                                // it, so it is dropped.
                                if (!TextUtils.isEmpty((String) jsonArray.get(i))) {
                                    noAppLimit = false;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        noAppLimit = false;
                    }
                }
                if (!noAppLimit) {
                    boolean matched = false;
                    try {
                        String app = new JSONObject(landingUrl).optString("app","");
                        jsonArray = new JSONArray(app);
                        for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                        	new StringBuilder("check app pkgName:").append(pkgName).append(",app str:").append(jsonArray.get(i2));
                            // equals() compares the String filter against the raw element, so only
                            // string elements can match.
                            if (pkgName.equals(jsonArray.get(i2))) {
                                matched = true;
                                break;
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    keep = matched;
                }
            }
            if (!keep) {
                it.remove();
            }
        }
        return ads;
    }
    
    /**
     * Rejects null ads, ads whose state is not 3 and ads without an icon URL. It also rejects ads
     * whose orientation flag is set: horizontalVideoForbidden applies when getDelay() >=
     * getWeight(), and verticalVideoForbidden applies otherwise.
     */
    private boolean isValidAd(AdData ad) {
        boolean valid = true;
        if (ad == null) {
            return false;
        }
        if (ad.getState() != 3) {
            return false;
        }
        if (ad.getDelay() >= ad.getWeight()) {
            if (TextUtils.isEmpty(ad.getIconUrl()) || this.horizontalVideoForbidden) {
                valid = false;
            }
            return valid;
        } else if (TextUtils.isEmpty(ad.getIconUrl()) || this.verticalVideoForbidden) {
            return false;
        } else {
            return true;
        }
    }

	/**
	 * Takes the head of the list and loads its material; on each outcome the callback either
	 * finishes or calls this again with the same, now shorter, list. The state is set before the
	 * empty check, so a 124 report from here leaves loadState at LOADING_MATERIAL rather than
	 * ERROR.
	 */
	private void loadMaterial(List<AdData> adList) {
        this.loadState = LoadState.LOADING_MATERIAL;
        if (adList == null || adList.isEmpty()) {
            notifyFailed(124);
            return;
        }
        // Removing the head here is what advances the retry loop, since the callback shares this
        // same list.
        final AdData adData = adList.remove(0);
        AdMaterialLoader.load(this, this.context, adData, new AdMaterialLoader.MaterialCallback() {
        	
        	final VideoCardAd owner = VideoCardAd.this;
            final List remainingAds = adList;
            final AdData ad = adData;
            
            public void onFailed(InternalAdError error) {
                if (NetworkChecker.isNetworkAvailable(owner.context)) {
                    owner.reportAbandon(this.ad);
                }
                // In LOAD mode a failure moves on to the next ad; only when none remain is the
                // state set to ERROR and the loader's error code reported.
                switch (this.owner.loadMode) {
                    case LOAD:
                        if (this.remainingAds != null && this.remainingAds.isEmpty()) {
                        	owner.loadState = LoadState.ERROR;
                        	owner.notifyFailed(error.getErrorCode());
                            return;
                        } else {
                        	owner.loadMaterial(this.remainingAds);
                            return;
                        }
                    case PRELOAD:
                        // In PRELOAD mode a failure with ads left tries the next one. With none
                        // left, it still counts as success if any earlier material loaded;
                        // otherwise it reports the error.
                        if (this.remainingAds == null || !this.remainingAds.isEmpty()) {
                        	owner.loadMaterial(this.remainingAds);
                        } else if (owner.loadedCount > 0) {
                        	owner.onPreloadSuccess();
                        } else {
                        	owner.notifyFailed(error.getErrorCode());
                        }
                    default:
                }
            }

            public void onSuccess(HashMap<String, String> materialInfo, VastModel model) {
                // Counted before the mode check, so PRELOAD compares against the updated total.
                owner.loadedCount++;
                switch (this.owner.loadMode) {
                    case LOAD:
                        BaseAdLayout baseAdLayout;
                        BrandVideoCardAdListener listener = this.owner.createListener();
                        Context context = owner.context;
                        VideoCardAd core = owner;
                        AdData ad = this.ad;
                        AdViewConfig config = owner.adViewConfig;
                        String pkgName = owner.pkgFilter;
                        if (context == null || core == null || ad == null || materialInfo == null || listener == null || ad.getState() != 3) {
                            baseAdLayout = null;
                        } else if (ad.getDelay() >= ad.getWeight()) {
                            BrandVideoCardView brandVideoCardView = new BrandVideoCardView(context, config);
                            brandVideoCardView.setAdListener(listener);
                            if (!brandVideoCardView.bindAd(core, core.getPosId(), ad, materialInfo, model, pkgName)) {
                                baseAdLayout = null;
                            } else {
                                baseAdLayout = brandVideoCardView;
                            }
                        } else {
                            VideoCardView videoCardView = new VideoCardView(context, config);
                            videoCardView.setBrandListener(listener);
                            if (!videoCardView.bind(core, core.getPosId(), ad, materialInfo, model, pkgName)) {
                                baseAdLayout = null;
                            } else {
                                baseAdLayout = videoCardView;
                            }
                        }
                        owner.adView = baseAdLayout;
                        owner.vastModel = model;
                        // A binding failure with ads left tries the next ad. With none left it
                        // reports 124 without setting ERROR.
                        if (owner.adView != null) {
                        	owner.loadState = LoadState.MATERIAL_LOADED;
                        	owner.adInfo = adData;
                            owner.notifyLoadSuccess(owner.adView, adData.getDelay() > adData.getWeight() ? 0 : 1, owner.adInfo.getTtlMinutes());
                        } else if (this.remainingAds != null && this.remainingAds.isEmpty()) {
                        	owner.notifyFailed(124);
                        } else {
                        	owner.loadMaterial(this.remainingAds);
                        }
                        return;
                    case PRELOAD:
                        // For example, with preloadCount 2 and three valid ads: the first success
                        // gives loadedCount 1 and loads the next ad, and the second gives 2 >= 2
                        // and reports success with count 2. PRELOAD builds no view and leaves
                        // adInfo untouched.
                        if (this.remainingAds != null && this.remainingAds.isEmpty()) {
                        	owner.onPreloadSuccess();
                        } else if (owner.loadedCount >= owner.preloadCount) {
                        	owner.onPreloadSuccess();
                        } else {
                        	owner.loadMaterial(this.remainingAds);
                        }
                    default:
                }
            }
        });
    }
 
    /**
     * The flag and the TTL in minutes go on to VideoCardAdLoadListener.onLoadSuccess as they are.
     */
    final void notifyLoadSuccess(final View view, final int flag, final int ttlMinutes) {
 // READY is set before posting; the posted runnable re-reads loadListener, so destroy() before it
 // runs drops the success.
 this.loadState = LoadState.READY;
 doReport(Const.Event.BS_LOAD_SUCCESS, 0, System.currentTimeMillis() - this.loadStartTime);
 if (this.loadListener != null) {
     ThreadUtil.post(new Runnable() {
         public void run() {
             if (loadListener != null) {
                 loadListener.onLoadSuccess(view, flag, ttlMinutes);
             }
         }
     });
 }
}

/**
 * Sends the failure report and posts the error to the listener for the current mode; it does not
 * change loadState.
 */
private void notifyFailed(final int errorCode) {
ErrorCallback listener = null;
// The listener and the event are chosen by the current loadMode, which load() and preload() set
// before their own checks.
switch (this.loadMode) {
    case LOAD:
        listener = this.loadListener;
        doReport(Const.Event.BS_LOAD_FAIL, errorCode, System.currentTimeMillis() - this.loadStartTime);
        break;
    case PRELOAD:
        listener = this.preloadListener;
        doReport(Const.Event.BS_PRELOAD_FAIL, errorCode, System.currentTimeMillis() - this.preloadStartTime);
        break;
}
// The listener is captured now, so clearing the fields in destroy() after this point does not stop
// the posted error.
if (listener != null) {
    final ErrorCallback errorCallback = listener;
    ThreadUtil.post(new Runnable() {
        public void run() {
            if (errorCallback != null) {
                errorCallback.onFailed(errorCode);
            }
        }
    });
}
}

    /**
     * Receives playback and click events from the bound view, through the wrapper built by
     * createListener().
     */
    public interface BrandVideoCardAdListener {
        void onFinished();
        void onImpression();
        void onKeyPercentProgress(float percent);
        void onLearnMore(String href);
        void onReplay();
        void onSkip();
    }
    
    /**
     * Extends ErrorCallback so notifyFailed() can deliver errors to it without knowing the mode.
     */
    public interface VideoCardAdLoadListener extends ErrorCallback {
        void onLoadSuccess(View view, int flag, int ttlMinutes);
    }

    /**
     * Receives the number of materials loaded once the preload finishes.
     */
    public interface VideoCardAdPreloadListener extends ErrorCallback {
        void onLoadSuccess(int count);
    }
    
    public interface ErrorCallback {
        void onFailed(int errorCode);
    }
    
    /**
     * Selects which listener, start time and report events the shared code paths use.
     */
    enum LoadMode {
    	LOAD,
        PRELOAD
    }

    /**
     * The codes give the order that isLoading() and requestAds() compare on; ERROR has the highest
     * code.
     */
    enum LoadState {
        IDLE(0),
        LOADING_AD(1),
        AD_LOADED(2),
        LOADING_MATERIAL(3),
        MATERIAL_LOADED(4),
        READY(5),
        ERROR(6);
        
        private int code;
        
        private LoadState(int code) {
            this.code = code;
        }

        /**
         * True when this code is strictly greater than the other's; a null argument always counts
         * as earlier.
         */
        private boolean isAfter(LoadState other) {
            return other == null || this.code > other.code;
        }
    }
}
