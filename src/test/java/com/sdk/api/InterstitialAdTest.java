package com.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InterstitialAdTest extends AdServerTest {
    private final List<String> events = new ArrayList<>();

    private InterstitialAd load(String posId) {
        InterstitialAd ad = new InterstitialAd(activity, posId);
        ad.setInterstitialAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed(int errorCode) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onAdDisplayed() {
                events.add("displayed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }
        });
        ad.setBannerNeedPrepareView(true);
        ad.setRequestMode(2);
        ad.loadAd();
        return ad;
    }

    @Test
    public void loadsShowsAndDismissesOnClose() throws Exception {
        InterstitialAd ad = load("1002");
        await(() -> !events.isEmpty());
        assertTrue(ad.isReady());

        ad.showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof BannerView);
        root.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("loaded", "displayed", "dismissed"), events);
        assertFalse(ad.isReady());
    }

    @Test
    public void unknownPosIdFailsTheLoad() throws Exception {
        InterstitialAd ad = load("9999");
        await(() -> !events.isEmpty());
        assertEquals(Arrays.asList("failed 124"), events);
        assertFalse(ad.isReady());
    }
}
