/*
 * Drives CommonAdView through native, video and banner ads from the ad server. Every listener
 * callback is recorded as a string in arrival order, so each test can compare the whole sequence.
 * The last test swaps in a recording controller to check that the host's lifecycle calls are
 * passed through.
 */
package com.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.sdk.imp.cache.DiskCacheTest;
import com.sdk.impression.CommonAdController;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CommonAdViewTest extends AdServerTest {
    /**
     * Appended from the callbacks in arrival order; toString gives "[a, b]" for the exact-sequence
     * checks.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Registers load and preload listeners that only record events, with any error code in the
     * text.
     */
    private CommonAdView view(String posId) {
        CommonAdView view = new CommonAdView(activity);
        view.setPosId(posId);
        view.setCommonAdLoadListener(new CommonAdView.CommonLoadListener() {
            public void onAdFailed(CommonAdView v, int errorCode) {
                events.add("failed " + errorCode);
            }

            public void onAdLoaded(CommonAdView v) {
                events.add("loaded");
            }

            public void onAdImpression() {
                events.add("impression");
            }

            public void onAdClicked() {
                events.add("clicked");
            }
        });
        view.setCommonAdPreLoadListener(new CommonAdView.CommonPreLoadListener() {
            public void onAdPreLoaded(int count) {
                events.add("preloaded " + count);
            }

            public void onAdPreloadFailed(int errorCode) {
                events.add("preload failed " + errorCode);
            }
        });
        return view;
    }

    @Test
    public void loadsANativeAdThatReportsItsImpressionAndClick() throws Exception {
        CommonAdView view = view("1004");
        activity.setContentView(view);
        view.loadAd();
        // The second call comes while the first is still loading. The events show one failure with
        // 119 before the ad loads.
        view.loadAd();
        await(() -> events.contains("loaded"));
        assertEquals("failed 119", events.get(0));
        assertTrue(view.canShow());
        assertEquals("native-1", view.getPkg());

        await(() -> events.contains("impression"));
        // The first /track request must name the loaded ad.
        List<Map<String, String>> impressions = server.received("/track");
        assertEquals("native-1", impressions.get(0).get("ad"));
        // Clicking the ad's root layout must both call onAdClicked and send a report whose event
        // is click.
        view.findViewById(R.id.rl_parent).performClick();
        await(() -> events.contains("clicked"));
        await(() -> server.received("/report").stream().anyMatch(r -> "click".equals(r.get("event"))));
    }

    @Test
    public void loadsAVideoAdWithItsOverlayOnWifiOnly() throws Exception {
        // Opens a fresh disk cache and makes every media file play as a four-second video.
        DiskCacheTest.openDiskCache(activity);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        view("1003").loadAd();
        await(() -> !events.isEmpty());
        // video ads come over Wi-Fi only (100); the common view's single ad then ends in 124
        assertEquals("[failed 124]", events.toString());
        await(() -> server.received("/report").stream().anyMatch(r -> "PARSE_FAIL".equals(r.get("event")) && "100".equals(r.get("code"))));

        // Second round: the same position now loads once the connection is Wi-Fi.
        events.clear();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on the connectivity shadow reports a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        CommonAdView view = view("1003");
        view.loadAd();
        await(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());
        // The title and call-to-action views are filled from the video ad.
        assertEquals("Royal video", ((TextView) view.findViewById(R.id.video_title)).getText().toString());
        assertEquals("Play now", ((TextView) view.findViewById(R.id.video_cta)).getText().toString());
    }

    @Test
    public void preloadsTheAdsOfItsPositionThenLoadsOne() throws Exception {
        CommonAdView view = view("1004");
        // Only the preload listener fires here, and it reports one ad for position 1004.
        view.preLoad();
        await(() -> !events.isEmpty());
        assertEquals("[preloaded 1]", events.toString());
        // the preload's request has answered, so a load may follow
        view.loadAd();
        await(() -> events.size() > 1);
        // Loading after a finished preload gives a single loaded event and no failure.
        assertEquals("[preloaded 1, loaded]", events.toString());
    }

    @Test
    public void aBannerAdTellsItsWebViewIsReady() throws Exception {
        CommonAdView view = view("1002");
        // Registered before loadAd so that the readiness callback cannot be missed.
        view.setWebViewReadyListener(() -> events.add("web view ready"));
        activity.setContentView(view);
        view.loadAd();
        await(() -> events.contains("loaded") && events.contains("web view ready"));
    }

    @Test
    public void theHostsResumeAndDestroyReachTheAdAsNamed() {
        CommonAdView view = new CommonAdView(activity);
        // A subclass that only records calls replaces the view's controller, so no ad load or
        // server is involved.
        view.controller = new CommonAdController(activity) {
            public void resumeAd() {
                events.add("resume");
            }

            public void destroyAd() {
                events.add("destroy");
            }
        };
        view.onResume();
        view.onDestroy();
        // onResume must reach resumeAd and onDestroy must reach destroyAd, in call order.
        assertEquals("[resume, destroy]", events.toString());
    }
}
