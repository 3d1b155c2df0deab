/*
 * Shows one ad at a time from a list fetched by AdListRequest, rendering each through a
 * CommonAdController. loadAd and preLoad share checkPreconditions, a loading guard and startLoad.
 * The shared loaderListener then either feeds the list into loadNextAd or hands a copy to the
 * controller for preloading, depending on loadMode. Controller events return through
 * CommonAdControllerListener, which falls back to the next queued ad when a view fails to prepare.
 * Results are posted to the main thread for the load, preload and webview-ready listeners. adList,
 * loading and loadMode are shared between calls and callbacks, so the position id and listeners
 * need to be set before a load starts.
 */
package com.sdk.api;

import sdk.common.text.builder.LogMessageBuilder;
import sdk.core.util.NetworkChecker;
import sdk.core.util.ThreadUtil;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sdk.impression.CommonAdController;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.report.AdEventReporter;
import com.sdk.imp.request.AdListRequest;
import com.sdk.imp.request.AdLoadResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用广告View
 */
public class CommonAdView extends RelativeLayout {
    public static final int LOADED = 1; // 成功拿到并且渲染成功
    public static final int FAILED = 2; // 拿到失败
    /**
     * LOADED/PRELOAD_SUCCESS and FAILED/PRELOAD_FAILED share the values 1 and 2; they stay apart
     * only because notifyResult and notifyPreloadResult each test their own set.
     */
    public static final int PRELOAD_SUCCESS = 1; // 预加载成功
    public static final int PRELOAD_FAILED = 2; // 预加载失败
    public static final int WebViewReady = 3; // webview准备好
    public static final int SHOW = 4; // 展示埋点回调
    public static final int CLICK = 5; // 点击回调
    public static final String TAG = "CommonAdView";
	CommonAdController controller;
	String posId;
	/**
	 * Queue of ads still to try: each response is appended after any leftovers, and loadNextAd
	 * takes entries from the front.
	 */
	List<AdData> adList = new ArrayList<>();
	private CommonLoadListener loadListener;
	CommonPreLoadListener preLoadListener;
	private AdListRequest adLoader;
    /**
     * Set by loadAd, preLoad and loadAdFromList and cleared only in the list request callbacks; a
     * further loadAd or preLoad meanwhile fails with 119.
     */
    private boolean loading = false;
    /**
     * Sent to AdListRequest as the number of ads to ask for, reapplied on every start.
     */
    private int adNum = 10;
    private AdData currentAd = null;
    private WebViewReadyListener webViewReadyListener;
    /**
     * Decides what loaderListener does with a response; it holds the mode of the most recent
     * loadAd, preLoad or loadAdFromList call.
     */
    LoadMode loadMode = LoadMode.LOAD;
    private int requestMode = 1;
    private Context context;

    private AdListRequest.AdListListener loaderListener;

    public CommonAdView(Context context) {
        this(context, null);
    }

    public CommonAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        controller = new CommonAdController(context);
        // Built once per view and reused by the single AdListRequest, so it reads loadMode as it
        // is when the response arrives.
        loaderListener = new AdListRequest.AdListListener() {
            @Override
            public void onAdLoaded(AdLoadResult result) {
                loading = false;
                // A null result is treated as a failure and handed to onFailed, which then falls
                // back to error 124.
                if (result != null) {
                    adList.addAll(result.getAds());
                    new StringBuilder()
                            .append("CommonAd ad response load success:")
                            .append(adList.size())
                            .append(" loadmode:")
                            .append(String.valueOf(loadMode))
                            .toString();
	                // When both the response and the leftover queue are empty, no listener is told
	                // anything.
	                if (adList.size() > 0) {
		                switch (loadMode) {
                            case LOAD:
                                loadNextAd();
                                break;
                            case PRELOAD:
                                if (adList != null && !adList.isEmpty()) {
                                    // The preload listener is replaced on each preload response,
                                    // and the controller's count goes to onAdPreLoaded unchanged.
                                    controller.setPreloadListener(new CommonAdController.PreloadListener() {
                                        @Override
                                        public void onPreloadFinished(int count) {
                                            notifyPreloadResult(PRELOAD_SUCCESS, 0, count);
                                        }
                                    });
                                    // The controller gets its own copy, and adList keeps the
                                    // preloaded ads, so a following loadAd appends its response
                                    // after them and loadNextAd starts with the preloaded ones.
                                    controller.preloadAds(new ArrayList<>(adList));
                                } else {
                                    notifyPreloadResult(PRELOAD_FAILED, 124, 0);
                                }
                                break;
                        }
                    }
                } else {
                    onFailed(result);
                }
            }

            @Override
            public void onFailed(AdLoadResult result) {
                loading = false;
                // Used when no result object is available; otherwise the result's own error code
                // replaces it.
                int errorCode = 124;
                if (result != null) {
                    errorCode = result.getErrorCode();
                    new StringBuilder()
                            .append("CommonAd ad response load error:")
                            .append(errorCode)
                            .append(" loadmode:")
                            .append(String.valueOf(loadMode))
                            .toString();
                }

                // The failure goes to the listener of the current mode: FAILED for LOAD,
                // PRELOAD_FAILED with zero count for PRELOAD.
                switch (loadMode) {
                    case LOAD:
                        notifyResult(FAILED, null, errorCode);
                        break;
                    case PRELOAD:
                        notifyPreloadResult(PRELOAD_FAILED, errorCode, 0);
                        break;
                }
            }
        };
    }

    /**
     * 是否可以show
     * ture：可以 false：不可以
     *
     * @return 返回值
     */
    public boolean canShow() {
        // Readiness is the controller's answer; false only if the controller is null.
        if (controller != null) {
            return controller.isAdReady();
        }
        return false;
    }

    /**
     * 获取当前广告包名
     *
     * @return 获取包名
     */
    public String getPkg() {
        // Reads the ad last taken by loadNextAd, so it changes as fallbacks advance; empty before
        // any ad is taken.
        return currentAd != null ? currentAd.getAdId() : "";
    }

    /**
     * 获取当前广告位Id
     *
     *
     * @return 返回广告位ID
     */
    public String getPosId() {
        return currentAd != null ? currentAd.getTrackingUrl() : "0";
    }

    /**
     * 加载广告，广告加载结果回调在CommonLoadListener中
     *
     *
     */
    public void loadAd() {
        // Preconditions are checked before the loading guard, so a call without network or
        // position id fails with 115 or 129 even while another load is running.
        if (!checkPreconditions()) {
            return;
        }

        if (loading) { // 正在重复请求
            notifyResult(FAILED, null, 119);
            return;
        }
        // Controller listeners are installed afresh on each load, replacing those from any earlier
        // one.
        loading = true;
        loadMode = LoadMode.LOAD;
        controller.setAdListener(new CommonAdControllerListener());
        controller.setWebViewReadyListener(new CommonAdView.CommonAdWebViewReadyListener());
        // BS_LOAD is reported before the request starts, independent of the outcome.
        AdEventReporter.reportLoadEvent(Const.Event.BS_LOAD, null, posId, 0, 0);
        startLoad();
    }

    /**
     * 通过广告列表加载广告
     * @param adList 广告列表
     */
    public void loadAdFromList(ArrayList<AdData> adList) {
        // Skips checkPreconditions and the loading guard and sends no request; the list replaces
        // adList by reference, so loadNextAd removes entries from the caller's list.
        loading = true;
        loadMode = LoadMode.LOAD;
        controller.setAdListener(new CommonAdControllerListener());
        controller.setWebViewReadyListener(new CommonAdView.CommonAdWebViewReadyListener());
        this.adList = adList;
        loadNextAd();
    }

    /**
     * 销毁广告，请在Activity或Fragment的onDestory方法中调用，做释放资源相关处理，防止内存泄漏
     *
     *
     */
    public void onDestroy() {
        if (controller != null) {
            controller.destroyAd();
        }
    }

    /**
     * 暂停广告，请在Activity或Fragment的onPause方法中调用，暂停Webview渲染
     *
     *
     */
    public void onPause() {
        if (controller != null) {
            controller.pauseAd();
        }
    }

    /**
     * 恢复广告，请在Activity或Fragment的onResume方法中调用，恢复Webview渲染
     *
     *
     */
    public void onResume() {
        if (controller != null) {
            controller.resumeAd();
        }
    }

    /**
     * 预加载广告，广告加载结果会回调到CommonPreLoadListener中
     *
     *
     */
    public void preLoad() {
        // Precondition and busy failures go through notifyResult, so they reach CommonLoadListener
        // rather than CommonPreLoadListener.
        if (!checkPreconditions()) {
            return;
        }

        if (loading) { // 正在重复请求
            notifyResult(FAILED, null, 119);
            return;
        }
        loading = true;
        // No controller listeners are set here; the response path passes the ads to
        // controller.preloadAds instead.
        loadMode = LoadMode.PRELOAD;
        startLoad();
    }

    /**
     * 设置广告加载数目
     *
     * @param count 广告加载数量
     */
    public void setAdNum(int count) {
        adNum = count;
    }

    /**
     * 设置当前广告Webview是否渲染，非必传配置
     *
     * @param need true：渲染 false：不渲染
     */
    public void setBannerNeedPrepareView(boolean need) {
        controller.setRefreshEnabled(need);
    }

    /**
     * 设置加载回调，必传字段
     *
     * @param listener
     */
    public void setCommonAdLoadListener(CommonLoadListener listener) {
        loadListener = listener;
    }

    /**
     * 设置预加载回调，预加载时必传
     *
     * @param listener 广告预加载加载回调
     */
    public void setCommonAdPreLoadListener(CommonPreLoadListener listener) {
        preLoadListener = listener;
    }

    /**
     * 设置广告默认是否静音
     *
     * @param muted true：静音 false：非静音
     */
    public void setDefaultMute(boolean muted) {
        if (controller != null)
            controller.setAdMuted(muted);
    }

    /**
     * 设置posId广告位，必传字段
     *
     * @param posId
     */
    public void setPosId(String posId) {
        this.posId = posId;
		// The controller learns the id here, while AdListRequest receives it only when startLoad
		// first creates it, so a later change does not reach the existing request.
		controller.setAdUnitId(posId);
	}

    /**
     * 设置广告请求源
     *
     * @param mode 请求模式
     */
    public void setRequestMode(int mode) {
        requestMode = mode;
    }

    /**
     * 设置webview准备好回调
     *
     * @param listener 广告页准备好的回调
     */
    public void setWebViewReadyListener(WebViewReadyListener listener) {
        webViewReadyListener = listener;
    }

    /**
     * Takes the head of the queue as currentAd for the controller to render; with an empty queue
     * it reports FAILED with 124. With three queued ads, two prepare failures move on silently and
     * only the third's failure reaches the listener, with the controller's error id.
     */
    final void loadNextAd() {
        if (adList != null && !adList.isEmpty()) {
            currentAd = adList.remove(0);
            controller.loadAd(currentAd);
        } else {
            notifyResult(FAILED, null, 124);
        }
    }

    private void startLoad() {
        // The request is created once and keeps its listener; later loads reuse it.
        if (adLoader == null) {
            adLoader = new AdListRequest(posId);
            adLoader.setListener(loaderListener);
        }
        // adNum, requestMode and the preload flag are reapplied on every start, so setter changes
        // between loads take effect.
        adLoader.setAdNum(adNum);
        adLoader.setRequestMode(requestMode);
        adLoader.setPreload(loadMode == LoadMode.PRELOAD);
        adLoader.load();
    }

    private boolean checkPreconditions() {
        // The first failing check decides the code: no network gives 115 even when the position id
        // is also empty.
        if (!NetworkChecker.isNetworkAvailable(context)) { // 无网络连接
            notifyResult(FAILED, null, 115);
            return false;
        }
        // Devices below ICE_CREAM_SANDWICH fail with 127.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            notifyResult(FAILED, null, 127);
            return false;
        }

        if (TextUtils.isEmpty(posId)) {
            notifyResult(FAILED, null, 129);
            return false;
        }

        return true;
    }

    private void notifyPreloadResult(final int code, final int errorCode, final int count) {
        // With no preload listener the result is dropped without any post.
        if (preLoadListener != null) {
            ThreadUtil.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (code == PRELOAD_SUCCESS) {
                        preLoadListener.onAdPreLoaded(count);
                    } else {
                        preLoadListener.onAdPreloadFailed(errorCode);
                    }
                }
            });
        }

    }

    /**
     * Nothing is posted when loadListener is null, which also silences webViewReadyListener, since
     * WebViewReady is routed through here.
     */
    private void notifyResult(final int code, final View adView, final int errorCode) {
        if (loadListener != null) {
            ThreadUtil.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The rendered view replaces any earlier children before the listener hears of
                    // it, and BS_LOAD_SUCCESS is reported with the passed code, 0 from
                    // onViewPrepared.
                    if (code == LOADED) {
                        removeAllViews();
						addView(adView);
                        loadListener.onAdLoaded(CommonAdView.this);
                        AdEventReporter.reportLoadEvent(Const.Event.BS_LOAD_SUCCESS, null, posId, errorCode, 0);
                    } else if (code == FAILED) {
                        loadListener.onAdFailed(CommonAdView.this, errorCode);
                        AdEventReporter.reportLoadEvent(Const.Event.BS_LOAD_FAIL, null, posId, errorCode, 0);
                        LogMessageBuilder.message("CommonAd ad notifyResult view failed:").append(errorCode).toString();
                    } else if (code == WebViewReady) {
                        if (webViewReadyListener != null)
                            webViewReadyListener.onWebViewReady();
                    } else if (code == SHOW) {
                        if (loadListener != null) {
                            loadListener.onAdImpression();
                        }
                    } else if (code == CLICK) {
                        if (loadListener != null) {
                            loadListener.onAdClicked();
                        }
                    }
                }
            });
        }
    }

    /**
     * Called on the main thread; onAdFailed also receives the precondition and busy failures of
     * preLoad.
     */
    public interface CommonLoadListener {
        /**
         * 广告加载失败回调
         *
         * @param commonAdView 返回加载的广告view
         */
        void onAdFailed(CommonAdView commonAdView, int errorCode);

        /**
         * 广告加载成功后回调
         *
         * @param commonAdView 返回加载的广告view
         */
        void onAdLoaded(CommonAdView commonAdView);

        /**
         * 广告加载成功后 曝光统计回调
         */
        void onAdImpression();

        /**
         * 广告点击回调
         */
        void onAdClicked();
    }

    /**
     * Only responses of a preload request reach it; preLoad's own precondition failures go to
     * CommonLoadListener.
     */
    public interface CommonPreLoadListener {
        /**
         * 每次预加载成功都会回调
         *
         * @param count 返回广告加载数
         */
        void onAdPreLoaded(int count);

        /**
         * 广告预加载失败回调
         *
         * @param errorCode 返回错误码
         */
        void onAdPreloadFailed(int errorCode);
    }

    /**
     * Notified only while a CommonLoadListener is also set.
     */
    public interface WebViewReadyListener {
        void onWebViewReady();
    }

    enum LoadMode {
        LOAD, PRELOAD
    }

    /**
     * Installed by loadAd and loadAdFromList; its results reach notifyResult and so need
     * loadListener to be set.
     */
    private class CommonAdControllerListener implements CommonAdController.AdEventListener {
        @Override
        public void onAdClick() {
            notifyResult(CLICK,null,0);
        }

        @Override
        public void onImpression() {
            notifyResult(SHOW, null, 0);
        }

        @Override
        public void onViewPrepareFailed(int errorId) {
            // A prepare failure moves on to the next queued ad without notice; the controller's
            // errorId reaches the listener only once the queue is empty.
            if (adList != null && !adList.isEmpty()) {
                loadNextAd();
            } else {
                notifyResult(CommonAdView.FAILED, null, errorId);
            }
        }

        @Override
        public void onViewPrepared(View view) {
            notifyResult(CommonAdView.LOADED, view, 0);
        }
    }

    /**
     * Forwards readiness as WebViewReady so it is delivered on the main thread.
     */
    private class CommonAdWebViewReadyListener implements CommonAdController.WebViewReadyListener {
        @Override
        public void onWebViewReady() {
            notifyResult(WebViewReady, null, 0);
        }
    }
}
