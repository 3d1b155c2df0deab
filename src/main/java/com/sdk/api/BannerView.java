/*
 * Hosts a banner ad in a RelativeLayout and drives a BannerController. loadAd pushes the position
 * id, prepare flag and request mode into the controller, installs a fresh IUsViewListener and
 * reports a load event. Controller callbacks return through IUsViewListener, which reports events
 * timed from loadStartTime and forwards results to notifyResult, or for a load posts its own
 * main-thread task. On the main thread the ad view replaces the children and the caller's
 * listeners are told. When the controller needs webview preparation, a load also registers the
 * view with a BannerImpressionTracker whose listener reports one impression per view instance. The
 * constructor leaves the controller null if WebViewDatabase is unavailable, which turns later
 * calls into failures or no-ops.
 */
package com.sdk.api;

import sdk.common.text.builder.LogMessageBuilder;
import sdk.core.util.TaskExecutor;
import sdk.core.util.ThreadUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewDatabase;
import android.widget.RelativeLayout;

import com.sdk.impression.BannerController;
import com.sdk.impression.BannerImpressionTracker;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.report.AdEventReporter;
import com.sdk.imp.model.AdModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 多合一广告banner
 */

public class BannerView extends RelativeLayout implements AdModel {
    public static final String TAG = "UsBannerView";
    /**
     * Stays null when the constructor returns early; each use checks for null, and loadAd then
     * reports error 129.
     */
    BannerController adEngine;
    BannerListener bannerListener;
    /**
     * Copied into the controller on each loadAd; when false, onAttachedToWindow starts preparation
     * itself, and bannerListener hears onBannerPrepared instead of onBannerLoaded once the
     * controller reports no preparation need.
     */
    boolean needPrepareView = true; // 是否需要预初始化webview
    BannerPrepareWebviewListener prepareWebviewListener; // prepare webview回调
    /**
     * Lets onAttachedToWindow start preparation once, so re-attaching the view does not start it
     * again.
     */
    boolean prepareStarted = false;
    private String posId; // 广告位
    private int requestMode = 1; // 请求模式 默认是1
    private Set<View> registeredViews = new HashSet<>();
    private ImpressionListener impressionListener;
    private BannerImpressionTracker impressionTracker;
    /**
     * Reset by every loadAd; each callback reports now minus this value, so a reload moves the
     * baseline for all later callbacks.
     */
    private long loadStartTime;
    /**
     * Never reset, so once one impression is reported this view reports no further ones, even
     * after a new load.
     */
    boolean impressionLogged = false;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // If WebViewDatabase cannot be obtained or throws, the constructor returns before the
        // controller is created, leaving adEngine null.
        try {
            WebViewDatabase database = WebViewDatabase.getInstance(context);
            if (database == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        adEngine = new BannerController(context);
    }

    public void destroy() {
        // Stops impression tracking and empties the layout before the controller is destroyed;
        // adEngine itself is kept, not nulled.
        unregisterView();
        removeAllViews();
        if (adEngine != null) {
            adEngine.destroy();
        }

    }

    /**
     * webview是否预初始化
     */
    public boolean getNeedPrepareView() {
        return needPrepareView;
    }

    public boolean isWebViewPrepared() {
        // Answers from the controller's loaded state, and false when no controller was created.
        if (adEngine != null) {
            return adEngine.isLoaded();
        } else {
            return false;
        }
    }

    /**
     * 请求广告
     */
    public void loadAd() {
        // Needs both a controller and a non-empty position id; otherwise error 129 goes through
        // notifyResult as FAILED, which reaches only prepareWebviewListener, and only when
        // bannerListener is also set.
        if (adEngine != null && !TextUtils.isEmpty(posId)) {
            loadStartTime = System.currentTimeMillis();
            // Settings are pushed before each load, so setter changes made since the last call
            // take effect now.
            adEngine.setSlotId(posId);
            adEngine.setNeedPrepareWebview(needPrepareView);
            adEngine.setLoadMode(requestMode);
            adEngine.setListener(new IUsViewListener());
            adEngine.loadAd();
            Map<String, String> extra = new HashMap<>();
            AdEventReporter.reportEvent(Const.Event.BannerView_loadAd, posId, 0, 0, extra);
        } else {
            notifyResult(IUsViewListener.FAILED, null, 129);
        }
    }

    public void loadCommonAd() {
        loadAd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (adEngine != null) {
                    if ((!prepareStarted) && (!needPrepareView)) {
                        prepareStarted = true;
                        adEngine.onWebViewPrepared();
                    }
                }
            }
        });
    }

    public void onPause() {
        // Does nothing until registerViewForInteraction has created a tracker; onResume follows
        // the same rule.
        if (impressionTracker != null) {
            impressionTracker.onPause();
        }
    }

    public void onResume() {
        if (impressionTracker != null) {
            impressionTracker.onResume();
        }
    }

    /**
     * 注册banner view 进行statistics
     *
     * @param baseView 外部的view
     * @param adData   广告的数据进行关联
     */
    public void registerViewForInteraction(View baseView, final AdData adData) {
        // Releases any earlier tracker and clears the view set first, so only the latest
        // registration tracks impressions.
        unregisterView();

        addViewRecursively(registeredViews, baseView);
        // Reports only when adData is non-null and impressionLogged is false; notifyResult's
        // LOADED branch registers with null, so that path never reports an impression.
        impressionListener = new ImpressionListener() {
            @Override
            public void onLoggingImpression() {
                if (adData != null) {
                    if (!impressionLogged) {
                        impressionLogged = true;
                        LogMessageBuilder.message("to report imp pkg:").append(adData.getAdId()).toString();
                        AdEventReporter.reportImpression(adData.getEndCardUrl());
                        if (adEngine != null)
                            adEngine.reportAdStatus(adData);
                    }
                }
            }
        };

        // Takes the SDK-wide context from AdSdk.getContext rather than this view's own, so it is
        // null unless AdSdk was initialised or a consent method captured one.
        impressionTracker = new BannerImpressionTracker(AdSdk.getContext(), this, impressionListener);
        impressionTracker.onStart();
    }

    public void setBannerAdListener(BannerListener listener) {
        bannerListener = listener;
    }

    public void setCommonRawAd(AdData rawAd) {
        // The ad goes straight to the controller and is ignored when no controller was created.
        if (adEngine != null) {
            adEngine.addAd(rawAd);
        }

    }

    /**
     * 是否提前预初始化webview 默认是true
     */
    public void setNeedPrepareView(boolean need) {
        needPrepareView = need;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /**
     * webview 预初始化回调
     */
    public void setPrepareWebviewListener(BannerPrepareWebviewListener listener) {
        prepareWebviewListener = listener;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public void unregisterView() {
        // Each step checks for null, so this can run before any registration; the tracker is
        // released but the reference is kept.
        if (impressionTracker != null) {
            impressionTracker.release("unregisterView");
        }
        if (registeredViews != null) {
            registeredViews.clear();
        }
        impressionListener = null;

    }

    /**
     * Depth-first walk adding the view and every descendant; a plain View ends the recursion, so a
     * group holding two plain children adds three views.
     */
    private void addViewRecursively(Set<View> views, View view) {
        views.add(view);

        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup parent = (ViewGroup) view;
        for (int i = 0; i < parent.getChildCount(); i++) {
            addViewRecursively(views, parent.getChildAt(i));
        }
    }

    /**
     * Nothing is posted unless bannerListener is set, even for outcomes that only notify
     * prepareWebviewListener; the work runs on the main thread because it changes the view
     * hierarchy.
     */
    private void notifyResult(final int code, final View adView, final int errorCode) {
        if (bannerListener != null) {
            ThreadUtil.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // This branch passes a height of 0 to onBannerLoaded, unlike the direct
                    // onLoaded path, which passes the real webview height.
                    if (code == IUsViewListener.LOADED) {
                        removeAllViews();
                        addView(adView);
                        if (adEngine != null && adEngine.isNeedPrepareWebview()) {
                            bannerListener.onBannerLoaded(BannerView.this, 0);
                            registerViewForInteraction(BannerView.this, null);
                        }
                        if (prepareWebviewListener != null) {
                            prepareWebviewListener.onWebViewPreparedSuccess();
                        }

                    } else if (code == IUsViewListener.FAILED) {
                        if (prepareWebviewListener != null) {
                            prepareWebviewListener.onWebViewPreparedFailed(errorCode);
                        }
                    } else if (code == IUsViewListener.CLICKED) {
                        bannerListener.onBannerClicked(BannerView.this);
                    } else if (code == IUsViewListener.PREPARED) {
                        // onBannerPrepared fires only when the controller needs no webview
                        // preparation; in the other mode the loaded branch is what informs
                        // bannerListener.
                        if (adEngine != null && !adEngine.isNeedPrepareWebview()) {
                            bannerListener.onBannerPrepared(BannerView.this);
                        }
                    } else if (code == IUsViewListener.PREPARE_FAILED) {
                        bannerListener.onBannerFailed(BannerView.this, errorCode);
                    }
                }
            });
        }

    }

    /**
     * Each callback reports an event with the elapsed time since loadStartTime and any error id;
     * every callback except onLoaded routes its result through notifyResult.
     */
    private class IUsViewListener implements BannerController.BannerCallback {
        public static final int LOADED = 0; // 请求成功
        public static final int FAILED = 1; // 请求失败

        public static final int CLICKED = 2; // 点击
        public static final int PREPARED = 3; // webview准备完毕

        public static final int PREPARE_FAILED = 4; // webviewrepare失败

        @Override
        public void onAdPrepareFail(int errorId) {
            // The listener is notified before the event is reported; the post itself is skipped
            // when bannerListener is null, while the report is still sent.
            notifyResult(PREPARE_FAILED, null, errorId);
            Map<String, String> extra = new HashMap<>();
            long duration = System.currentTimeMillis() - loadStartTime;
            AdEventReporter.reportEvent(Const.Event.BannerView_onAdPrepareFail, posId, errorId, duration, extra);
        }

        @Override
        public void onAdPrepared() {
            notifyResult(PREPARED, null, 0);
            Map<String, String> extra = new HashMap<>();
            long duration = System.currentTimeMillis() - loadStartTime;
            AdEventReporter.reportEvent(Const.Event.BannerView_onAdPrepared, posId, 0, duration, extra);
        }

        @Override
        public void onClicked() {
            notifyResult(CLICKED, null, 0);
            Map<String, String> extra = new HashMap<>();
            long duration = System.currentTimeMillis() - loadStartTime;
            AdEventReporter.reportEvent(Const.Event.BannerView_onClicked, posId, 0, duration, extra);
        }

        @Override
        public void onLoaded(final View adView, final int webviewHeight, final AdData ad) {

            String s = "banner view onLoaded:" + adView;

            // notifyResult carries neither the height nor the ad, so this path posts its own
            // main-thread task to pass both to the listener and to impression registration.
            if (bannerListener != null) {
                ThreadUtil.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        removeAllViews();
                        addView(adView);
                        if (adEngine != null && adEngine.isNeedPrepareWebview()) {
                            bannerListener.onBannerLoaded(BannerView.this, webviewHeight);
                            registerViewForInteraction(BannerView.this, ad);
                        }
                        if (prepareWebviewListener != null) {
                            prepareWebviewListener.onWebViewPreparedSuccess();
                        }
                    }
                });
            }

            Map<String, String> extra = new HashMap<>();
            // Reported on the calling thread whether or not bannerListener exists, so it can be
            // sent before the posted task adds the view.
            long duration = System.currentTimeMillis() - loadStartTime;
            AdEventReporter.reportEvent(Const.Event.BannerView_onLoaded, posId, 0, duration, extra);
        }

        @Override
        public void onFailed(int errorId) {
            notifyResult(FAILED, null, errorId);
            Map<String, String> extra = new HashMap<>();
            long duration = System.currentTimeMillis() - loadStartTime;
            AdEventReporter.reportEvent(Const.Event.BannerView_onFailed, posId, errorId, duration, extra);
        }
    }

    /**
     * All methods are called from tasks posted to the main thread; onBannerFailed receives only
     * preparation failures.
     */
    public interface BannerListener {
        void onBannerClicked(BannerView bannerView);

        /**
         * 加载出错
         *
         * @param bannerView
         * @param errorId
         */
        void onBannerFailed(BannerView bannerView, int errorId);

        /**
         * 成功加载
         *
         * @param bannerView
         * @param height     webview的高度
         */
        void onBannerLoaded(BannerView bannerView, int height);

        /**
         * webview 加载成功后会回调
         */
        void onBannerPrepared(BannerView bannerView);

    }

    /**
     * Told of success after any loaded result and of failure on plain load failures, but only
     * while bannerListener is also set.
     */
    public interface BannerPrepareWebviewListener {

        void onWebViewPreparedFailed(int errorId);

        void onWebViewPreparedSuccess();
    }

    /**
     * Created inline at registration and handed to BannerImpressionTracker; its callback reports
     * the impression.
     */
    public interface ImpressionListener {
        void onLoggingImpression();
    }


}
