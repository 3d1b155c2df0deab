package com.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CommonAdViewTest extends AdServerTest {
    private final List<String> events = new ArrayList<>();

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
        view.loadAd();
        await(() -> events.contains("loaded"));
        assertEquals("failed 119", events.get(0));
        assertTrue(view.canShow());
        assertEquals("native-1", view.getPkg());

        await(() -> events.contains("impression"));
        List<Map<String, String>> impressions = server.received("/track");
        assertEquals("native-1", impressions.get(0).get("ad"));
        view.findViewById(R.id.rl_parent).performClick();
        await(() -> events.contains("clicked"));
        await(() -> server.received("/report").stream().anyMatch(r -> "click".equals(r.get("event"))));
    }

    @Test
    public void preloadsTheAdsOfItsPosition() throws Exception {
        view("1004").preLoad();
        await(() -> !events.isEmpty());
        assertEquals("[preloaded 1]", events.toString());
    }
}
