package com.sdk.impression;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sdk.api.AdServerTest;
import com.sdk.api.BannerView;
import com.sdk.api.NativeAd;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ImpressionTrackerTest extends AdServerTest {
    private final AtomicInteger impressions = new AtomicInteger();
    // the trackers hold their listeners weakly
    private final BannerView.ImpressionListener bannerListener = impressions::incrementAndGet;
    private final NativeAd.ImpressionListener nativeListener = impressions::incrementAndGet;
    // kept as their ad keeps them
    private ImpressionTracker2 nativeTracker;
    private ImpressionTracker bannerTracker;

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        return timers;
    }

    @Test
    public void trackersLeaveNoTimerRunningOnceTheirImpressionIsLogged() throws Exception {
        View view = new View(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        Set<Thread> before = timers();

        // logged at once, and on the first tick
        nativeTracker = new ImpressionTracker2(activity, view, nativeListener, false);
        nativeTracker.onAttach();
        bannerTracker = new ImpressionTracker(activity, view, bannerListener);
        bannerTracker.onStart();
        await(() -> impressions.get() == 2);
        await(() -> before.containsAll(timers()));
    }
}
