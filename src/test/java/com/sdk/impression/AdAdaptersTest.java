/*
 * Drives the ad controller and the native, banner and video adapters against AdServerTest's ad
 * server, fetching real ads per position through AdListRequest. Listener callbacks are recorded as
 * strings in events. Each test loads an ad and waits with await until a callback lands, then
 * checks the event order or the adapter state after show, pause or destroy. pass runs the main
 * looper over real time, so delayed work such as impression timers can fire, or be shown not to
 * fire. The video helpers prepare the disk cache, a fixed media duration and a connected network
 * before loading.
 */
package com.sdk.impression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.sdk.api.AdServerTest;
import com.sdk.api.R;
import com.sdk.imp.cache.DiskCacheTest;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.player.Mp4Viewer;
import com.sdk.imp.request.AdListRequest;
import com.sdk.imp.request.AdLoadResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AdAdaptersTest extends AdServerTest {
    /**
     * Callbacks in arrival order, as "prepared", "failed <code>" or "impression"; tests compare
     * its toString, so both order and count matter.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The view from the latest onViewPrepared; tests set it back to null so they can wait for the
     * next one.
     */
    private View prepared;
    private final AdViewBase.AdViewListener listener = new AdViewBase.AdViewListener() {
        public void onViewPrepared(View view) {
            prepared = view;
            events.add("prepared");
        }

        public void onViewPrepareFailed(int errorCode) {
            events.add("failed " + errorCode);
        }

        public void onWebViewReady() {
        }

        public void onImpression() {
            events.add("impression");
        }

        public void onAdClick() {
        }
    };

    /**
     * The first ad the server has for the position.
     */
    static AdData ad(String posId) throws Exception {
        // Filled from the listener's callback; onFailed adds nothing, so a failed request leaves
        // await below waiting.
        List<AdData> ads = new ArrayList<>();
        AdListRequest request = new AdListRequest(posId);
        request.setListener(new AdListRequest.AdListListener() {
            public void onAdLoaded(AdLoadResult result) {
                ads.addAll(result.getAds());
            }

            public void onFailed(AdLoadResult result) {
            }
        });
        request.load();
        await(() -> !ads.isEmpty());
        return ads.get(0);
    }

    private static void pass(Duration time) throws InterruptedException {
        // Rounds are the whole milliseconds divided by 25: 200 ms gives 8 rounds of idling the
        // main looper, each followed by a 25 ms sleep, and anything under 25 ms runs no round.
        for (long i = 0; i < time.toMillis() / 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void anUnsupportedAdFailsWithoutReloadingTheLoadedOne() throws Exception {
        // The controller's listener forwards only prepared and failed events, so no impression can
        // appear in events in this test.
        CommonAdController controller = new CommonAdController(activity);
        controller.setAdUnitId("1004");
        controller.setAdListener(new CommonAdController.AdEventListener() {
            public void onViewPrepared(View view) {
                listener.onViewPrepared(view);
            }

            public void onViewPrepareFailed(int error) {
                listener.onViewPrepareFailed(error);
            }

            public void onImpression() {
            }

            public void onAdClick() {
            }
        });
        controller.loadAd(ad("1004"));
        await(() -> events.contains("prepared"));
        AdData unsupported = ad("1004");
        // After the first ad is prepared, this load must add exactly one failed 108; the 200 ms
        // pass gives any late reload of the first ad time to add a second prepared, which the
        // assertion would catch.
        unsupported.setState(4);
        controller.loadAd(unsupported);
        await(() -> events.size() > 1);
        pass(Duration.ofMillis(200));
        assertEquals("[prepared, failed 108]", events.toString());
    }

    @Test
    public void nativeAdapterShowResumesItsTrackingAndDestroyEndsIt() throws Exception {
        NativeAdAdapter destroyed = new NativeAdAdapter(activity, "1004", listener);
        destroyed.load(ad("1004"));
        await(() -> prepared != null);
        activity.setContentView(prepared);
        // Destroyed while attached, so 1500 ms of looper time must bring no impression.
        destroyed.destroy();
        pass(Duration.ofMillis(1500));
        assertFalse(events.contains("impression"));

        prepared = null;
        NativeAdAdapter shown = new NativeAdAdapter(activity, "1004", listener);
        shown.load(ad("1004"));
        await(() -> prepared != null);
        // Paused before the view is attached, so only show can restart tracking, and the awaited
        // impression proves it does.
        shown.pause();
        activity.setContentView(prepared);
        shown.show();
        await(() -> events.contains("impression"));
    }

    @Test
    public void bannerAdapterShowKeepsItsBanner() throws Exception {
        BannerAdAdapter adapter = new BannerAdAdapter(activity, "1001", listener);
        adapter.load(ad("1001"));
        // Either callback ends the wait; the assertions then need readiness after show and none
        // after destroy.
        await(() -> !events.isEmpty());
        adapter.show();
        assertTrue(adapter.isReady());
        adapter.destroy();
        assertFalse(adapter.isReady());
    }

    /**
     * The adapter of a video ad, once it is prepared or has failed.
     */
    private VideoCardAdView video(AdData data) throws Exception {
        DiskCacheTest.openDiskCache(activity);
        // Every media source reports a 4000 ms duration, which matches the VAST duration of
        // 00:00:04 that the last test edits.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VideoCardAdView adapter = new VideoCardAdView(activity, "1003", listener);
        adapter.load(data);
        // Returns once either prepared or failed is recorded, so callers check which one it was.
        await(() -> !events.isEmpty());
        return adapter;
    }

    /**
     * The video ad of position 1003 with its VAST document, edited as given, in place of its URL.
     */
    private AdData vast(String from, String to) throws Exception {
        AdData data = ad("1003");
        try (InputStream in = new URL(data.getIconUrl()).openStream()) {
            // replace edits every occurrence of from; if from is absent, the document is passed on
            // unchanged.
            data.setIconUrl(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(from, to));
        }
        return data;
    }

    @Test
    public void videoAdapterShowResumesAndDestroyStopsItsShake() throws Exception {
        VideoCardAdView adapter = video(ad("1003"));
        activity.setContentView(prepared);
        await(() -> events.contains("impression"));
        Mp4Viewer viewer = prepared.findViewById(R.id.brand_vc_mp4_viewer);
        adapter.pause();
        adapter.show();
        assertEquals(3, viewer.getState());

        // the impression set the call to action shaking
        adapter.destroy();
        // The animator is read by its field name through reflection, so renaming that field breaks
        // this assertion.
        assertFalse(((ValueAnimator) ReflectionHelpers.getField(adapter, "shakeAnimator")).isStarted());
    }

    @Test
    public void vastMediaFilesAndDurationAreReadAsVastWritesThem() throws Exception {
        // The document's existing MediaFile opening tag; the edit puts an untyped 160x90 file
        // before it and turns the existing one to 90x160.
        String file = "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"160\" height=\"90\" encode=\"mp4\">";
        // a file with no type and no known extension is passed over; the portrait one is chosen
        VideoCardAdView adapter = video(vast(file, "<MediaFile width=\"160\" height=\"90\">" + server.url()
                + "/files/video-1.mp4?v=1</MediaFile>" + file.replace("width=\"160\" height=\"90\"", "width=\"90\" height=\"160\"")));
        // Only prepared: the passed-over file caused no failure, and no impression comes while the
        // view is not attached.
        assertEquals("[prepared]", events.toString());
        // No landscape file is left, because the only 160x90 one was passed over.
        assertFalse(adapter.videoCardAd.getVastModel().hasLandscapeMediaFile());

        // milliseconds follow a dot; a video over a minute is refused
        events.clear();
        // 00:01:30.000 reads as 90 s, over the one-minute limit, so the load must end without
        // prepared.
        video(vast("<Duration>00:00:04</Duration>", "<Duration>00:01:30.000</Duration>"));
        assertFalse(events.contains("prepared"));
    }
}
