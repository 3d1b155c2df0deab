/*
 * Loads banner ads for one slot, queues them and shows the first one that renders, reporting the
 * outcome through BannerCallback. Callers set the slot and listener, then call loadAd. loadAd
 * starts a timeout and either reuses queued ads or requests new ones through AdListRequest, whose
 * callback adds the ads to the queue. renderAd decodes an ad's Base64 HTML and posts an
 * HtmlLoadTask; the BannerWebListener then receives the view, notifyLoaded sizes it and calls
 * onLoaded. The preparing flag allows one load at a time, and the ready, fail and loaded notices
 * act only while it is set.
 */
package com.sdk.impression;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.sdk.api.AdStatus;
import com.sdk.api.Const;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.report.AdEventReporter;
import com.sdk.imp.request.AdListRequest;
import com.sdk.imp.request.AdLoadResult;
import com.sdk.imp.launch.AdLauncher;
import com.sdk.imp.web.BannerWebView;
import com.sdk.imp.web.widget.click.ClickOverlay;

import sdk.common.text.builder.LogMessageBuilder;
import lib.common.util.DimensionUtil;
import sdk.core.util.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class BannerController {
    Context context;
    /**
     * Queue of ads not yet shown: loads and addAd append, and renderNextAd takes from the front.
     */
    private List<AdData> pendingAds = new ArrayList<>();
    private AdListRequest adLoader;
    private AdListRequest.AdListListener loadCallback;
    /**
     * Applied to the loader on every load; setLoadMode accepts only 1, 2 or 3.
     */
    private int loadMode = 1;
    private boolean loaded = false;
    /**
     * True from loadAd until a success or failure is delivered; PrepareFailTask and
     * PrepareReadyTask read it, which is why it is package-private.
     */
    boolean preparing;
    private Timer timer;
    /**
     * 10 minutes (600000 ms) before TimeoutTask fails the load, unless cancelTimeout runs first.
     */
    private int timeoutMs = 10 * 60 * 1000;
    String slotId;
    private BannerWebView bannerView;
    /**
     * When true, rendering starts as soon as ads arrive; when false, it waits for
     * onWebViewPrepared.
     */
    private boolean needPrepareWebview = true;
    BannerCallback listener;
    /**
     * Handler for the ad being rendered; HtmlLoadTask passes it to the presenter, and notifyLoaded
     * reads the ad's size from it.
     */
    BannerWebListener actionHandler;
    private ClickOverlay clickOverlay;

    public BannerController(Context context) {
        this.context = context;
        loadCallback = new AdListRequest.AdListListener() {
            @Override
            public void onAdLoaded(AdLoadResult result) {
                if (result != null) {
                    LogMessageBuilder.message("banner ad response load success:").append(needPrepareWebview).toString();
                    // Appended after any ads left in the queue, so older ads render first.
                    pendingAds.addAll(result.getAds());
                    if (pendingAds.size() > 0) {
                        if (pendingAds != null && !pendingAds.isEmpty()) {
                            notifyAdPrepared();
                        }
                    }

                    // When false, the ad stays queued until onWebViewPrepared starts rendering.
                    if (needPrepareWebview) {
                        renderNextAd();
                    }

                    HashMap<String, String> map = new HashMap<>();
                    map.put("need_prepare_webview", needPrepareWebview ? "1" : "0");
                    map.put("ad_count", "" + result.getAds().size());
                    AdEventReporter.reportEvent(Const.Event.BannerViewController_onAdLoaded, slotId, 0, 0, map);

                } else {
                    // A null result goes to onFailed(null), which uses code 124.
                    onFailed(result);
                }
            }

            @Override
            public void onFailed(AdLoadResult response) {
                int code = response != null ? response.getErrorCode() : 124;
                cancelTimeout();
                ThreadUtil.post(new PrepareFailTask(BannerController.this, code));
                HashMap<String, String> map = new HashMap<>();
                map.put("need_prepare_webview", needPrepareWebview ? "1" : "0");
                AdEventReporter.reportEvent(Const.Event.BannerViewController_onFailed, slotId, 0, 0, map);
            }

        };
    }

    public void onWebViewPrepared() {
        LogMessageBuilder.message("preparedWebview:").append(preparing).append(" ").append(needPrepareWebview).toString();
        // In this mode the load callback has already started rendering, so returning here keeps a
        // second ad from being taken off the queue.
        if (needPrepareWebview) {
            return;
        }

        renderNextAd();
    }

    /**
     * 使用下一条广告渲染
     */
    private void renderNextAd() {
        // Reached when the queue is empty, either because no ads were loaded or because every
        // queued ad failed to render.
        if (pendingAds == null || pendingAds.isEmpty()) {
            failPrepare(124);
            return;
        }
        // The ad is removed before rendering, so a failed ad is not tried again.
        AdData item = pendingAds.remove(0);

        if (item != null) {
            // On failure the ad is reported ABANDON and the next one is tried, so the recursion
            // goes no deeper than the queue length.
            boolean success = renderAd(item);
            if (!success) {
                AdEventReporter.reportStatus(slotId, item, AdStatus.ABANDON);
                renderNextAd();
            }
        }
    }

    private void notifyAdPrepared() {
        // When rendering follows at once, the timer keeps running until the view loads; otherwise
        // this ready notice ends the timeout.
        if (!needPrepareWebview) {
            cancelTimeout();
        }
        ThreadUtil.post(new PrepareReadyTask(BannerController.this));
    }

    /**
     * The timer is set to null because a cancelled Timer cannot schedule again, so loadAd creates
     * a new one; TimeoutTask also calls this.
     */
    final void cancelTimeout() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 主动加载广告
     */
    public void loadAd() {
        // A call made while a load is in progress is ignored.
        if (preparing) {
            return;
        }
        preparing = true;

        cancelTimeout();
        // The timer is armed before the slot check, and failPrepare cancels it again.
        timer = new Timer();
        TimeoutTask task = new TimeoutTask(BannerController.this);
        timer.schedule(task, timeoutMs);

        if (TextUtils.isEmpty(slotId)) {
            failPrepare(129);
            return;
        }

        // Ads still queued from an earlier load or from addAd are used without a new request.
        boolean needLoad = pendingAds.isEmpty();
        if (!needLoad) {
            if (!needPrepareWebview) {
                cancelTimeout();
            }
            ThreadUtil.post(new PrepareReadyTask(BannerController.this));
            if (needPrepareWebview) {
                renderNextAd();
            }
            return;
        }

        // The loader is built once with the slotId of that moment; a later setSlotId does not
        // reach it.
        if (adLoader == null) {
            adLoader = new AdListRequest(slotId);
            adLoader.setAdNum(10);
            adLoader.setListener(loadCallback);
        }
        // Set on every load, so a setLoadMode call made between loads takes effect.
        adLoader.setRequestMode(loadMode);
        adLoader.load();

        HashMap<String, String> map = new HashMap<>();
        AdEventReporter.reportEvent(Const.Event.BannerViewController_loadAd, slotId, 0, 0, map);

    }

    public boolean isNeedPrepareWebview() {
        return this.needPrepareWebview;
    }

    public void reportAdStatus(AdData data) {
        if (data != null) {
            LogMessageBuilder.message("banner ad to update AdStatus :").append(data.getPlacementId()).toString();
            AdEventReporter.reportAd(data.getTrackingUrl(), data);
        }
    }

    /**
     * The failure reaches the listener only if PrepareFailTask still finds preparing set.
     */
    private void failPrepare(int code) {
        cancelTimeout();
        ThreadUtil.post(new PrepareFailTask(BannerController.this, code));
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setNeedPrepareWebview(boolean needPrepareWebview) {
        this.needPrepareWebview = needPrepareWebview;
    }

    public void setListener(BannerCallback listener) {
        this.listener = listener;
    }

    public interface BannerCallback {
        void onClicked();

        void onLoaded(View view, int adId, AdData adData);

        void onAdPrepareFail(int errorCode);

        void onAdPrepared();

        void onFailed(int errorCode);
    }

    public void setLoadMode(int mode) {
        // Any other value is ignored; for example, setLoadMode(5) leaves the previous mode.
        if (mode == 1 || mode == 3 || mode == 2) {
            loadMode = mode;
        }
    }

    /**
     * Returns true only once the HTML load has been posted; false makes renderNextAd abandon this
     * ad and try the next.
     */
    public boolean renderAd(AdData data) {
        if (data == null) {
            return false;
        }
        // Only ads with getState() 2 and a non-empty getIconUrl() render; for example, an ad with
        // state 1 is reported with its landing URL and showType and then rejected.
        boolean renderText = data.getState() == 2 && !data.getIconUrl().isEmpty();
        if (!renderText) {
            final int type = data.getState();
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("need_prepare_webview", needPrepareWebview ? "1" : "0");
            hashMap.put("ad_extension", data.getLandingUrl());
            hashMap.put("showType", type + "");
            AdEventReporter.reportEvent(Const.Event.BannerViewController_loadBannerFromAd, slotId, 0, 0, hashMap);

            return false;
        } else {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("need_prepare_webview", needPrepareWebview ? "1" : "0");
            hashMap.put("html", data.getIconUrl());

            AdEventReporter.reportEvent(Const.Event.BannerViewController_parseHtmlData, slotId, 0, 0, hashMap);

            if (context == null || TextUtils.isEmpty(data.getIconUrl())) {
                return false;
            }
            String html;
            byte[] bs = null;
            try {
                // Decode errors are swallowed, so bs stays null and the ad is rejected.
                bs = android.util.Base64.decode(data.getIconUrl(), android.util.Base64.DEFAULT);
            } catch (Exception ignored) {
            }
            if (bs == null || bs.length == 0) {
                return false;
            }
            // getLandingUrl() equal to "2" marks a rich-media ad.
            boolean isRichMedia = "2".equalsIgnoreCase(data.getLandingUrl());
            // Uses the platform default charset.
            html = new String(bs);
            // Replaced before posting, so the task hands the presenter the handler for this ad.
            actionHandler = new BannerWebListener(data);
            // The presenter is built on the main thread.
            ThreadUtil.postToMainThread(new HtmlLoadTask(BannerController.this, html, isRichMedia));
            return true;
        }
    }

    public void addAd(AdData item) {
        if (item != null) {
            pendingAds.add(item);
        }
    }

    /**
     * type is the ad's getState() and adId is its getTtlMinutes(), as passed by notifyViewReady.
     */
    private void notifyLoaded(int type, View view, int adId, AdData adData) {
        LogMessageBuilder.message("banner controller notifyLoaded:").append(preparing).toString();
        cancelTimeout();
        boolean sized = false;

        // Only the first result of a load counts, because preparing is cleared here.
        if (preparing) {
            preparing = false;
            if (listener != null) {
                // If type is 0 or the view is null, sized stays false and the load fails with 125.
                if (type != 0 && view != null) {
                    FrameLayout.LayoutParams layoutParams = null;
                    try {
                        AdData data = actionHandler.adItem;
                        // getDelay() is used as the width and getWeight() as the height, both in
                        // dp.
                        int width = DimensionUtil.dipToPx(data.getDelay(), context);
                        int height = DimensionUtil.dipToPx(data.getWeight(), context);
                        // If either size is not positive, no layout params are set but sized still
                        // becomes true, so the view keeps its own size.
                        if (width > 0 && height > 0) {
                            layoutParams = new FrameLayout.LayoutParams(width, height);
                        }
                        if (layoutParams != null) {

                            int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
                            int deviceHeight = context.getResources().getDisplayMetrics().heightPixels;

                            if (deviceWidth < layoutParams.width || deviceHeight < layoutParams.height) {
                                // Cross-multiplying compares the aspect ratios without division.
                                // Example: an ad of 1200x600 px on a 1080x1920 screen gives
                                // 2304000 > 648000, so the width limits: the scale is 0.9, giving
                                // 1080x540.
                                int areaW = layoutParams.width * deviceHeight;
                                int areaH = layoutParams.height * deviceWidth;
                                if (areaW > areaH) {
                                    float wScale = (float) deviceWidth / (float) layoutParams.width;
                                    layoutParams.width = deviceWidth;
                                    layoutParams.height = (int) (height * wScale);
                                } else {
                                    float hScale = (float) deviceHeight / (float) layoutParams.height;
                                    layoutParams.height = deviceHeight;
                                    layoutParams.width = (int) (width * hScale);
                                }
                            }

                            view.setLayoutParams(layoutParams);
                        }
                        // Any exception, such as a missing handler, skips this line, and the load
                        // then fails with 125.
                        sized = true;
                    } catch (Exception ignored) {
                    }
                }
                if (sized) {
                    loaded = true;
                    listener.onLoaded(view, adId, adData);
                } else {
                    cancelTimeout();
                    ThreadUtil.post(new FailureNotifier(BannerController.this, 125));
                }
            }
        }
    }

    /**
     * Stops the timeout, destroys the views held and detaches the loader and listeners, so pending
     * results reach no callback.
     */
    public void destroy() {
        cancelTimeout();
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (clickOverlay != null) {
            clickOverlay.destroy();
        }
        // A request still in flight then answers nobody.
        if (adLoader != null) {
            adLoader.setListener(null);
        }
        loadCallback = null;
        actionHandler = null;
        listener = null;
    }

    /**
     * One instance is made for each rendered ad; it links the presenter's events to this
     * controller.
     */
    public class BannerWebListener implements AdPresenter.PresenterListener {
        AdData adItem;

        public BannerWebListener(AdData adItem) {
            this.adItem = adItem;
        }

        @Override
        public void notifyViewReady(View view) {
            String message = "banner controller onBannerLoaded:" + view;
            if (view != null) {
                // The views are kept so that destroy can release them.
                if (view instanceof BannerWebView) {
                    bannerView = (BannerWebView) view;
                } else if (view instanceof FrameLayout) {
                    FrameLayout box = (FrameLayout) view;
                    // Only direct children are searched for a ClickOverlay.
                    for (int i = 0; i < box.getChildCount(); i++) {
                        View v = box.getChildAt(i);
                        if (v != null && v instanceof ClickOverlay) {
                            ClickOverlay clickView = (ClickOverlay) v;
                            clickOverlay = clickView;
                            if (adItem != null) {
                                clickView.setOnClickListener(new ClickUrlListener(this, clickView));
                            }
                        }
                    }
                }

                // The ad's getTtlMinutes() is passed as the adId.
                notifyLoaded(adItem.getState(), view, adItem.getTtlMinutes(), adItem);

            }
        }

        @Override
        public void onError(int errorCode) {
            // A presenter error ends the load through failPrepare.
            failPrepare(errorCode);
        }

        @Override
        public void onBannerClick() {
            // The click is reported through getVideoUrl() only when a listener is set.
            if (listener != null) {
                listener.onClicked();
                if (adItem != null) {
                    AdEventReporter.reportImpression(adItem.getVideoUrl());
                }
            }
        }

        @Override
        public void onDeepLink(Uri postedUri) {
            if (postedUri != null) {
                try {
                    // The pkg, pkg_url and link query parameters become the id, package name and
                    // cover URL of a new AdData of type 4; any exception fails the load with 126.
                    String pkg = postedUri.getQueryParameter("pkg");
                    String pkgUrl = postedUri.getQueryParameter("pkg_url");
                    String link = postedUri.getQueryParameter("link");
                    AdData data = AdData.createWithId(pkg);
                    data.setAdType(4);
                    data.setPackageName(pkgUrl);
                    data.setCoverUrl(link);
                    AdLauncher.launch(context, data.getTrackingUrl(), data);
                } catch (Exception e) {
                    cancelTimeout();
                    ThreadUtil.post(new FailureNotifier(BannerController.this, 126));
                }
            }
        }

    }
}
