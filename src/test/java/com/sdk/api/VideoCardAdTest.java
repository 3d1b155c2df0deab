/*
 * Drives VideoCardAd against the ad server, with the disk cache open and a player that treats each
 * file as a four-second video. It loads and caches a VAST ad, plays it by advancing the main
 * looper's clock, and checks both the tracking requests that reach the server and the listener
 * events. Other tests cover mute, skip, replay and the detail screen, and the failure codes for no
 * network, a broken document, a missing file and an unknown position.
 */
package com.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.sdk.imp.cache.DiskCache;
import com.sdk.imp.cache.DiskCacheTest;
import com.sdk.imp.player.Mp4Viewer;
import com.sdk.impression.VideoAdDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class VideoCardAdTest extends AdServerTest {
    /**
     * Listener callbacks as strings, in arrival order. Quartile progress appears as its float
     * text, such as "0.25".
     */
    private final List<String> events = new ArrayList<>();
    private View view;
    /**
     * 0 means no failure yet. load waits until this turns non-zero, so tests reset it to 0 before
     * each further load.
     */
    private int failedCode;

    @Before
    public void setUpPlayer() {
        // Runs before each test, so every load finds a fresh cache.
        DiskCacheTest.openDiskCache(activity);
        // the host's player knows every file as a 4 s video
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /**
     * Builds an ad that records every brand-listener callback, starts its load, and waits until it
     * either hands back a view or reports a failure.
     */
    private VideoCardAd load(String posId) throws Exception {
        VideoCardAd ad = new VideoCardAd(activity, posId, new VideoCardAd.BrandVideoCardAdListener() {
            public void onFinished() {
                events.add("finished");
            }

            public void onImpression() {
                events.add("impression");
            }

            public void onKeyPercentProgress(float percent) {
                events.add(String.valueOf(percent));
            }

            public void onLearnMore(String href) {
                events.add("learnMore " + href);
            }

            public void onReplay() {
                events.add("replay");
            }

            public void onSkip() {
                events.add("skip");
            }
        });
        ad.setVideoOnlyWifi(false);
        ad.load(new VideoCardAd.VideoCardAdLoadListener() {
            public void onLoadSuccess(View v, int flag, int ttlMinutes) {
                view = v;
            }

            public void onFailed(int code) {
                failedCode = code;
            }
        });
        // The ad is returned either way; callers tell success from failure by view and failedCode.
        await(() -> view != null || failedCode != 0);
        return ad;
    }

    /**
     * Lists the type parameter of each /track request the server has received, in order of
     * receipt.
     */
    private List<String> tracked() {
        List<String> types = new ArrayList<>();
        for (Map<String, String> r : server.received("/track")) {
            types.add(r.get("type"));
        }
        return types;
    }

    /**
     * Advances the main looper's clock by the given time and runs the callbacks that fall due,
     * which is what moves playback along.
     */
    private void play(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void loadsCachesAndPlaysAVastAdWhoseTrackingReachesTheServer() throws Exception {
        VideoCardAd ad = load("1003");
        assertTrue(ad.canShow());
        // When the load succeeds, the video file must already be in the disk cache under its URL.
        assertTrue(DiskCache.contains(server.url() + "/files/video-1.mp4"));
        assertEquals("Royal video", ad.getVastModel().getAdTitle());

        activity.setContentView(view);
        ad.onResume();
        // Five seconds run past the four-second video, so playback reaches its end.
        play(Duration.ofSeconds(5));
        List<String> expected = Arrays.asList("impression", "creativeView", "start", "progress", "firstQuartile", "midpoint",
                "thirdQuartile", "complete");
        await(() -> tracked().containsAll(expected));
        // On the listener side, only the impression, the three quartiles and the end are reported.
        assertEquals(Arrays.asList("impression", "0.25", "0.5", "0.75", "finished"), events);

        // Learn more must both send a click request and pass the landing URL to onLearnMore as the
        // latest event.
        ad.getLearnMoreView().performClick();
        await(() -> tracked().contains("click"));
        assertEquals("learnMore " + server.url() + "/landing/video-1", events.get(events.size() - 1));
    }

    @Test
    public void muteSkipReplayAndDetailAct() throws Exception {
        VideoCardAd ad = load("1006");
        activity.setContentView(view);
        ad.onResume();
        play(Duration.ofSeconds(1));
        Mp4Viewer viewer = view.findViewById(R.id.brand_vc_mp4_viewer);
        // The viewer's state codes are compared exactly as it reports them: 3 here, 6 after skip,
        // and 3 again after replay.
        assertEquals(3, viewer.getState());

        // the device's sound is on: unmute takes, then mute
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ad.unmute();
        ad.mute();
        ad.getSkipView().performClick();
        assertEquals(6, viewer.getState());
        view.findViewById(R.id.brand_vc_replay_button).performClick();
        assertEquals(3, viewer.getState());
        // Unmute, mute and skip each send their own tracking request, while skip and replay also
        // reach the listener.
        await(() -> tracked().containsAll(Arrays.asList("unmute", "mute", "skip")));
        assertTrue(events.containsAll(Arrays.asList("skip", "replay")));

        // Clicking the video opens VideoAdDetailActivity; building the activity from that intent
        // shows it does not finish straight away.
        viewer.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoAdDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(VideoAdDetailActivity.class, detail).setup().get().isFinishing());
    }

    @Test
    public void withoutANetworkEachCallFailsToItsOwnListener() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on there is no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A null brand listener is passed, since only the load and preload listeners are checked.
        VideoCardAd ad = new VideoCardAd(activity, "1003", null);
        ad.load(new VideoCardAd.VideoCardAdLoadListener() {
            public void onLoadSuccess(View v, int flag, int ttlMinutes) {
            }

            public void onFailed(int code) {
                events.add("load failed " + code);
            }
        });
        ad.preload(new VideoCardAd.VideoCardAdPreloadListener() {
            public void onLoadSuccess(int count) {
            }

            public void onFailed(int code) {
                events.add("preload failed " + code);
            }
        });
        // One pass of the main looper is enough for both failures. Each goes to the listener of
        // its own call, in call order, with 115.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load failed 115", "preload failed 115"), events);
    }

    @Test
    public void aBrokenDocumentAMissingFileAndNoFillFailWithTheirCodes() throws Exception {
        // A broken document fails with 101 and gives no view.
        load("1005");
        assertNull(view);
        assertEquals(101, failedCode);

        // Reset, since load waits for a non-zero code.
        failedCode = 0;
        load("1007");
        assertEquals(101, failedCode);
        // the VAST document's error URL hears the media file's VAST error code
        await(() -> server.received("/track").stream().anyMatch(r -> "error".equals(r.get("type")) && "405".equals(r.get("code"))));

        failedCode = 0;
        // A position the server does not know fails with 124 instead.
        load("9999");
        assertEquals(124, failedCode);
    }
}
