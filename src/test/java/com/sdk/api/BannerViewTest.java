/*
 * Drives BannerView against the ad server. A first load shows an HTML ad in a BannerWebView,
 * reports its impression, and turns a followed link into a click that opens the landing page. A
 * second load on the same view shows a rich-media ad under a click overlay. Further tests check
 * that the ad request carries the bound advertising ID and that bad position IDs fail to the right
 * listener. The fields record callbacks so that await can poll them.
 */
package com.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sdk.imp.web.BannerWebView;
import com.sdk.imp.webview.MarketAppWebActivity;
import com.sdk.utils.internal.advertising.AdvertisingIdHelper;
import com.sdk.utils.internal.advertising.AdvertisingIdHelperTest;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import stubs.gms.AdvertisingIdBinder;

public class BannerViewTest extends AdServerTest {
    /**
     * -1 means no callback yet. A loaded height can be 0, so the sentinel is negative, and it must
     * be reset before awaiting another load.
     */
    private int loadedHeight = -1;
    /**
     * Likewise -1 until the matching failure arrives; the two codes come to different listeners.
     */
    private int failedCode = -1;
    private int prepareFailedCode = -1;
    private boolean clicked;

    /**
     * Builds a banner whose callbacks only record into this test's fields, so tests await those
     * fields instead of blocking.
     */
    private BannerView banner(String posId) {
        BannerView banner = new BannerView(activity);
        banner.setPosId(posId);
        banner.setBannerAdListener(new BannerView.BannerListener() {
            @Override
            public void onBannerClicked(BannerView bannerView) {
                clicked = true;
            }

            @Override
            public void onBannerFailed(BannerView bannerView, int errorId) {
                failedCode = errorId;
            }

            @Override
            public void onBannerLoaded(BannerView bannerView, int height) {
                loadedHeight = height;
            }

            @Override
            public void onBannerPrepared(BannerView bannerView) {
            }
        });
        banner.setPrepareWebviewListener(new BannerView.BannerPrepareWebviewListener() {
            @Override
            public void onWebViewPreparedFailed(int errorId) {
                prepareFailedCode = errorId;
            }

            @Override
            public void onWebViewPreparedSuccess() {
            }
        });
        return banner;
    }

    /**
     * Keeps only the /track requests whose type parameter equals the given type, such as
     * "impression" or "click".
     */
    private List<Map<String, String>> tracked(String type) {
        List<Map<String, String>> list = server.received("/track");
        list.removeIf(r -> !type.equals(r.get("type")));
        return list;
    }

    @Test
    public void bannerLoadsReportsImpressionAndClickOpensLanding() throws Exception {
        BannerView banner = banner("1001");
        activity.setContentView(banner);
        banner.loadAd();
        await(() -> loadedHeight >= 0);

        BannerWebView web = (BannerWebView) banner.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Spin and win"));
        // Exactly one impression must arrive, and it must name the loaded ad.
        await(() -> tracked("impression").size() == 1);
        assertEquals("banner-1", tracked("impression").get(0).get("ad"));

        // the user taps the page's link
        long now = SystemClock.uptimeMillis();
        // The down and up are dispatched at the same point before the link is followed, the order
        // they come in on a device.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        String landing = server.url() + "/landing/banner-1";
        // With no browser engine, following the link means asking the banner's WebViewClient
        // directly about the landing URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, landing);
        await(() -> clicked);

        // The click must open the landing URL in MarketAppWebActivity rather than in the banner.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketAppWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(landing, opened.getStringExtra(MarketAppWebActivity.EXTRA_URL));
        await(() -> tracked("click").size() == 1);
    }

    @Test
    public void adRequestCarriesTheAdvertisingId() throws Exception {
        // Binds the test's advertising ID service, then clears the helper's cached instance so
        // that the next request builds a helper that reads this service.
        AdvertisingIdBinder service = AdvertisingIdHelperTest.bindPlayServices(activity.getApplication());
        ReflectionHelpers.setStaticField(AdvertisingIdHelper.class, "instance", null);

        banner("1001").loadAd();
        await(() -> !server.received("/ads").isEmpty());
        // The gaid parameter of the first ad request must equal the ID the bound service returns.
        assertEquals(service.getId(), server.received("/ads").get(0).get("gaid"));
    }

    @Test
    public void nextLoadShowsTheQueuedRichMediaAdUnderAClickOverlay() throws Exception {
        BannerView banner = banner("1001");
        activity.setContentView(banner);
        banner.loadAd();
        await(() -> loadedHeight >= 0);
        // Reset so that the await below sees only the second load's callback.
        loadedHeight = -1;
        banner.loadAd();
        await(() -> loadedHeight >= 0);

        // For this ad the banner's child is a frame that holds the web view first and the click
        // overlay second.
        FrameLayout box = (FrameLayout) banner.getChildAt(0);
        assertTrue(shadowOf((WebView) box.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("Scratch cards"));
        // Clicking the overlay, not the page, must report the click and open the second ad's
        // landing page.
        box.getChildAt(1).performClick();
        await(() -> clicked);
        assertEquals(server.url() + "/landing/banner-2",
                shadowOf(activity).getNextStartedActivity().getStringExtra(MarketAppWebActivity.EXTRA_URL));
    }

    @Test
    public void unknownOrMissingPosIdFails() throws Exception {
        // An ID the server does not know ends in onBannerFailed with 124.
        banner("9999").loadAd();
        await(() -> failedCode >= 0);
        assertEquals(124, failedCode);

        // A null ID is reported to the prepare listener instead, with 129.
        banner(null).loadAd();
        await(() -> prepareFailedCode >= 0);
        assertEquals(129, prepareFailedCode);
    }
}
