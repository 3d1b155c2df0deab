/*
 * Checks NativeBannerAdHelper's slot: when Facebook's native banner has no fill its view is hidden
 * and the Mintegral view shown, and when Mintegral also has none the whole slot is hidden. The
 * layout binding is inflated without being attached.
 */
package com.task.royal_pass.adHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.NativeBannerAdView;
import com.task.royal_pass.databinding.LayoutNativeAdsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdHelperTest {

    @Test
    public void slotFallsBackToMintegralThenHidesWhenNothingFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutNativeAdsBinding binding = LayoutNativeAdsBinding.inflate(activity.getLayoutInflater());

        new NativeBannerAdHelper(activity).loadFbNativeBannerAds(binding.nativeBannerAdView,
                NativeBannerAdView.Type.HEIGHT_50, binding.relMintegralNativeAdView, binding.adMainView);

        // Facebook answers no fill: its view hides and the Mintegral view takes the slot.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.GONE, binding.nativeBannerAdView.getVisibility());
        assertEquals(View.VISIBLE, binding.relMintegralNativeAdView.getVisibility());

        // Mintegral has none either: the whole slot hides.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.relMintegralNativeAdView.getVisibility());
        assertEquals(View.GONE, binding.adMainView.getVisibility());
    }
}
