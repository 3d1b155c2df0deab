/*
 * Checks that a native and a banner impression tracker on one attached view each log one
 * impression and then stop every timer thread they made. They are created and started inside a
 * thread of a dedicated ThreadGroup, so threads they spawn join that group, and activeCount
 * reaching zero shows none is left.
 */
package com.sdk.impression;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sdk.api.AdServerTest;
import com.sdk.api.BannerView;
import com.sdk.api.NativeAd;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class ImpressionTrackerTest extends AdServerTest {
    /**
     * Atomic because the listeners may be called from the trackers' timer threads while the test
     * thread reads the count.
     */
    private final AtomicInteger impressions = new AtomicInteger();
    // the trackers hold their listeners weakly
    private final BannerView.ImpressionListener bannerListener = impressions::incrementAndGet;
    private final NativeAd.ImpressionListener nativeListener = impressions::incrementAndGet;
    // kept as their ad keeps them
    private NativeImpressionTracker nativeTracker;
    private BannerImpressionTracker bannerTracker;

    @Test
    public void trackersLeaveNoTimerRunningOnceTheirImpressionIsLogged() throws Exception {
        View view = new View(activity);
        activity.setContentView(view);
        // Runs the main-looper work pending from setContentView before any tracker looks at the
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        // every timer thread that these trackers make, and each one that a tick makes, joins this group
        ThreadGroup trackerTimers = new ThreadGroup("trackers");
        Thread start = new Thread(trackerTimers, () -> {
            // logged at once, and on the first tick
            nativeTracker = new NativeImpressionTracker(activity, view, nativeListener, false);
            nativeTracker.onAttach();
            bannerTracker = new BannerImpressionTracker(activity, view, bannerListener);
            bannerTracker.onStart();
        });
        start.start();
        // Joining makes the tracker fields set before the waits begin.
        start.join();
        // Two means one impression from each tracker.
        await(() -> impressions.get() == 2);
        await(() -> trackerTimers.activeCount() == 0);
    }
}
