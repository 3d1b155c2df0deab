/*
 * Checks BannerAdHelper's fallback chain ends with the SDK's BannerView, filled from the ad
 * server, as the only child of the container, and that each Unity banner shown adds one to
 * BANNER_IMPRESSION_COUNT in StoreUserData. The activity, ad server and await come from
 * AdServerTest.
 */
package com.task.royal_pass.adHelper;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sdk.api.AdServerTest;
import com.sdk.api.BannerView;
import com.task.royal_pass.utils.StoreUserData;

import org.junit.Test;

public class BannerAdHelperTest extends AdServerTest {

    @Test
    public void chainEndsWithTheSdkBannerInTheContainer() throws Exception {
        LinearLayout container = new LinearLayout(activity);
        // Set as content so the container is attached to a window when the banners are added.
        activity.setContentView(container);

        new BannerAdHelper(activity, container).loadBannerAds();

        // Unity has no banner, so the SDK banner of position 1001 comes from the ad server.
        await(() -> container.getChildAt(0) instanceof BannerView && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0);
        // Only one child: the earlier attempts in the chain leave nothing behind in the container.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void eachBannerShownCountsAnImpression() {
        BannerAdHelper helper = new BannerAdHelper(activity, new LinearLayout(activity));
        // The inner listener is created on this helper and called directly, with no banner loaded.
        BannerAdHelper.UnityBannerAdListener unity = helper.new UnityBannerAdListener();

        unity.onUnityBannerShow("banner");
        unity.onUnityBannerShow("banner");
        // Two show callbacks from a fresh store give a count of 2.
        assertEquals(2, new StoreUserData(activity).getInt("BANNER_IMPRESSION_COUNT"));
    }
}
