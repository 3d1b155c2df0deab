/*
 * Shows a brand video card and drives its VAST tracking, listener callbacks and control layout
 * from events raised by the Mp4Viewer. bindAd must run before the view becomes visible or receives
 * clicks or player events, because it stores the VideoCardAd, the AdData, the VastModel and a new
 * VastTracker, and most other methods use these without null checks. After that, the player calls
 * onPlayerStateChanged and onPlayerProgress. These keep the shared position, duration and
 * playerState fields current, and those fields gate the skip, mute, pause, quartile and countdown
 * logic. Every show or hide request for a control goes through applyViewConfig, which checks the
 * control's rule and the current position. Taps on the controls are routed through onClick, and an
 * impression is reported the first time the window becomes visible.
 */
package com.sdk.impression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.api.Const;
import com.sdk.api.R;
import com.sdk.api.VideoCardAd;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.player.Mp4Viewer;
import com.sdk.imp.player.listener.EventListener;
import com.sdk.imp.player.listener.StateListener;

import sdk.common.text.builder.LogMessageBuilder;
import sdk.core.util.TaskExecutor;

import java.util.HashMap;

/**
 * Brand video card. It plays a locally cached MP4 and reports VAST tracking events as playback
 * advances. It also shows or hides the skip, mute, learn-more and replay controls according to the
 * AdViewConfig rules.
 */
public class BrandVideoCardView extends BaseAdLayout implements EventListener, View.OnClickListener, StateListener {
    private static final String TAG = VideoCardAd.class.getSimpleName() + " : " + BrandVideoCardView.class.getSimpleName();
    /**
     * Set by bindAd to the video file's length in whole seconds. It is both the countdown's
     * starting value and the skip threshold, which is compared as skipSeconds * 1000 against the
     * position in milliseconds.
     */
    private int skipSeconds = 0;
    VideoCardAd videoCardAd;
    private Mp4Viewer videoViewer;
    private TextView learnMoreButton;
    private TextView secondsText;
    private TextView skipButton;
    private TextView sponsoredView;
    private ProgressBar progressBar;
    private ImageButton muteButton;
    private RelativeLayout replayLayout;
    /**
     * The AdData passed to bindAd. The only thing done with it here is marking it clicked when
     * learn-more runs.
     */
    private AdData adInfo;
    /**
     * The VastModel passed to bindAd. It supplies the click-through, the duration in milliseconds
     * and the button text.
     */
    private VastModel adData;
    private VastTracker tracker;
    /**
     * External listener. onClick calls it before its own handling, for every view it is attached
     * to.
     */
    private View.OnClickListener clickListener;
    /**
     * bindAd may overwrite timeoutMillis in this object's replay and learn-more rules. Because the
     * config passed to the constructor is stored as is, the caller's object is changed.
     */
    private AdViewConfig layoutConfig;
    private boolean muted;
    /**
     * Holds the state from the previous onPlayerStateChanged call. That method assigns it last, so
     * the checks inside it see the prior state.
     */
    private int playerState;
    private String videoUrl;
    private VideoCardAd.BrandVideoCardAdListener adListener;
    /**
     * Makes the SKIP tracking event and the BS_SKIP report fire only once, even if skip is tapped
     * repeatedly.
     */
    private boolean skipReported;
    /**
     * Makes CREATE_VIEW and onViewShown fire only on the first progress report that passes the
     * filters in onPlayerProgress.
     */
    private boolean viewCreated;
    private View videoCover;
    private View videoShadow;
    private AspectRatioRelativeLayout aspectContainer;
    /**
     * Last accepted playback position in milliseconds. onPlayerProgress only lets it grow, and
     * replay is the only code that resets it to 0.
     */
    private int position;
    /**
     * Duration in milliseconds from the latest progress report. It stays 0 until the first report
     * arrives.
     */
    private int duration;
    /**
     * Posted when the player re-enters state 3 with a nonzero position. It seeks back to the saved
     * position and fires RESUME, but only if playerState is still 3 when it runs. Otherwise
     * seekPending stays set.
     */
    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerState == 3) {
                tracker.fireEventAtProgress(VastTracker.VastEvent.RESUME, duration, position);
                LogMessageBuilder.message("onStateInUiThread: seekTo = ").append(position).toString();
                videoViewer.seekTo(position);
                seekPending = false;
            }
        }
    };
    /**
     * These three flags make each quartile callback to adListener fire at most once. The tracker
     * events for the quartiles are not guarded by them.
     */
    private boolean firstQuartileReported = false;
    private boolean midpointReported = false;
    private boolean thirdQuartileReported = false;
    /**
     * While true, onPlayerStateChanged fires no PAUSE events.
     */
    private boolean seekPending;
    /**
     * Cleared the first time the window becomes visible, so GET_VIEW, the VAST impression and
     * onImpression fire only once per view.
     */
    private boolean impressionPending = true;

    public BrandVideoCardView(Context ctx, AdViewConfig config) {
        super(ctx);
        // A null config falls back to a default AdViewConfig, so layoutConfig is never null
        // after construction.
        if (config != null) {
            layoutConfig = config;
        } else {
            layoutConfig = new AdViewConfig();
        }

        // Inflating with this view as the root returns this view, so the touch listener is
        // attached to the card itself.
        LayoutInflater.from(ctx).inflate(R.layout.brand_vc_video_landscape, this).setOnTouchListener(new BrandVideoCardConsumeTouchListener(this));

        videoViewer = findViewById(R.id.brand_vc_mp4_viewer);
        skipButton = findViewById(R.id.button_skip);
        secondsText = findViewById(R.id.brand_vc_button_seconds);
        learnMoreButton = findViewById(R.id.brand_vc_button_learn_more);
        progressBar = findViewById(R.id.brand_vc_progress_bar);
        sponsoredView = findViewById(R.id.brand_vc_sponsored_view);
        muteButton = findViewById(R.id.brand_vc_button_mute_unmute);
        replayLayout = findViewById(R.id.brand_vc_replay_layout);
        videoCover = findViewById(R.id.brand_vc_mp4_viewer_cover);
        videoShadow = findViewById(R.id.brand_vc_mp4_viewer_shadow);
        aspectContainer = findViewById(R.id.brand_vc_mp4_viewer_container);
        findViewById(R.id.brand_vc_replay_button).setOnClickListener(this);
        learnMoreButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        // This view handles every control tap and the tap on the video surface; onClick tells them
        // apart by view id.
        videoViewer.setOnClickListener(this);

        videoViewer.setVolumeListener(new BrandVideoCardVolumeListener(this));
        videoViewer.setOnErrorListener(new BrandVideoCardPlaybackErrorListener(this));
    }

    /**
     * Returns without doing anything when there is no click-through. If a tracker exists, it tells
     * the listener the click-through URL and opens the landing content unless the client handles
     * click-through. It then fires CLICK_TRACKING and reports CLICKED at the current position.
     * After the guard, it always marks the AdData clicked and stops playback.
     */
    private void handleLearnMore() {
        if (!hasLearnMore()) {
            return;
        }
        if (tracker != null) {
            if (adListener != null) {
                adListener.onLearnMore(adData.getClickThrough());
            }
            if (!videoCardAd.isClientHandleClickThrough()) {
                tracker.loadAdContent(getContext());
            }
            tracker.fireEventAtProgress(VastTracker.VastEvent.CLICK_TRACKING, duration, position);
            videoCardAd.doReport(Const.Event.CLICKED, 0, position);
        }

        adInfo.markClicked();
        stopVideo();
    }

    /**
     * True when the VAST model has a non-empty click-through. This gates both the learn-more
     * handler and the showing of the learn-more button.
     */
    private boolean hasLearnMore() {
        return !TextUtils.isEmpty(adData.getClickThrough());
    }

    private void stopVideo() {
        if (videoViewer != null) {
            videoViewer.stop();
        }
    }

    @Override
    public VastTracker getVastAgent() {
        return tracker;
    }

    @Override
    public void mute() {
        // Does nothing when already muted, so MUTE is tracked only on a real change.
        if (muted) {
            return;
        }
        videoViewer.setStereoVolume(0.0F, 0.0F);
        muted = true;
        muteButton.setImageResource(R.drawable.brand_volume_off);
        tracker.fireEventAtProgress(VastTracker.VastEvent.MUTE, duration, position);
    }

    @Override
    public void onPause() {
        stopVideo();
    }

    @Override
    public void onResume() {
        // Decides between showing the end screen and resuming. When a duration has been reported
        // and the position has reached the VAST duration, it shows the same end-screen layout as
        // state 5 in onPlayerStateChanged. For example, with a duration of 30000 ms and a position
        // of 30000 ms, the replay controls appear. Before any progress report, duration is 0, so
        // the player is simply resumed.
        long durationMillis = adData != null ? adData.getDurationMillis() : 0;
        if (duration != 0 && position >= durationMillis) {
            if (position > 0 && position >= durationMillis) {
                applyViewConfig(replayLayout, layoutConfig.replayRule, View.VISIBLE);
                applyViewConfig(muteButton, layoutConfig.muteRule, View.GONE);
                applyViewConfig(skipButton, layoutConfig.skipRule, View.GONE);
                if (hasLearnMore()) {
                    applyViewConfig(learnMoreButton, layoutConfig.learnMoreRule, View.VISIBLE);
                }
                applyViewConfig(secondsText, layoutConfig.countDownRule, View.GONE);
                videoShadow.setVisibility(View.VISIBLE);
            }
        } else if (videoViewer != null) {
            videoViewer.resume();
        }
    }

    /**
     * In both branches, both channels are set to the ratio of the current system volume to the
     * maximum volume. Coming from muted, muted stays true when that ratio is 0, so the icon change
     * and the UNMUTE event happen only when the ratio is above 0.
     */
    @Override
    public void unmute() {
        if (!this.muted) {
            float volume = SdkUtils.getVolume(getContext()) / SdkUtils.getMaxVolume(getContext());
            this.videoViewer.setStereoVolume(volume, volume);
        } else {
            float volume = SdkUtils.getVolume(getContext()) / SdkUtils.getMaxVolume(getContext());
            this.videoViewer.setStereoVolume(volume, volume);
            this.muted = !(volume > 0.0F);
            if (!this.muted) {
                this.muteButton.setImageResource(R.drawable.brand_volume_on);
                this.tracker.fireEventAtProgress(VastTracker.VastEvent.UNMUTE, duration, position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The external listener runs first, even for taps that are then ignored, such as skip
        // before it is allowed.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        int id = v.getId();
        if (id == R.id.button_skip) {
            // Skip is allowed at once when the ad enables it. Otherwise it is allowed only once
            // playback reaches skipSeconds; for example, 15 seconds means a position of at least
            // 15000 ms. onSkip fires on every allowed tap, but the tracking fires only once.
            if (videoCardAd.isSkipEnabled() || position >= skipSeconds * 1000) {
                if (adListener != null) {
                    adListener.onSkip();
                }
                if (!skipReported) {
                    tracker.fireEventAtProgress(VastTracker.VastEvent.SKIP, duration, position);
                    videoCardAd.doReport(Const.Event.BS_SKIP, 0, position);
                    skipReported = true;
                }
                stopVideo();
            }
        } else if (id == R.id.brand_vc_button_learn_more) {
            handleLearnMore();
        } else if (id == R.id.brand_vc_button_mute_unmute) {
            // The mute toggle only acts when the last reported player state is 3.
            if (playerState == 3) {
                if (muted) {
                    unmute();
                } else {
                    mute();
                }
            }
        } else if (id == R.id.brand_vc_replay_button) {
            // Cancels any pending seek so the player does not jump back to the old position after
            // the reset.
            removeCallbacks(seekRunnable);
            // While position is 0, onPlayerProgress accepts a report only if it is at most 500 ms.
            // The visibility thresholds in applyViewConfig also count from the start again.
            position = 0;

            videoCover.setVisibility(View.GONE);
            videoShadow.setVisibility(View.GONE);
            if (videoViewer != null) {
                videoViewer.resume();
            }
            // The replay and learn-more controls are hidden and mute is requested visible, which
            // undoes the end-screen layout.
            applyViewConfig(replayLayout, layoutConfig.replayRule, View.GONE);
            applyViewConfig(learnMoreButton, layoutConfig.learnMoreRule, View.GONE);
            applyViewConfig(muteButton, layoutConfig.muteRule, View.VISIBLE);
            if (adListener != null) {
                adListener.onReplay();
            }
        } else if (id == R.id.brand_vc_mp4_viewer) {
            // A tap on the video opens the landing flow when the ad says to. Otherwise it opens
            // the detail activity with the VAST model.
            if (videoCardAd.isClickMp4ToLandingPage()) {
                handleLearnMore();
            } else {
                VideoAdDetailActivity.start(getContext(), adData);
            }
        }

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only the first visible call reports the impression. The aspect ratio is reapplied on
        // every visibility change.
        if (visibility == View.VISIBLE && this.impressionPending) {
            this.impressionPending = false;
            videoCardAd.doReport(Const.Event.GET_VIEW, 0, 0);
            if (this.adData != null) {
                this.adData.reportImpression(true);
            }

            if (this.adListener != null) {
                this.adListener.onImpression();
            }
        }
        setVideoAspectRatio(videoCardAd.getVideoAspectRatio());
    }

    @Override
    public View getCountDownView() {
        return this.secondsText;
    }

    @Override
    public View getLearnMoreView() {
        return this.learnMoreButton;
    }

    @Override
    public View getMuteView() {
        return this.muteButton;
    }

    @Override
    public View getProgressBarView() {
        return this.progressBar;
    }

    @Override
    public View getReplayView() {
        return this.replayLayout;
    }

    @Override
    public View getSkipView() {
        return this.skipButton;
    }

    @Override
    public View getSponsoredView() {
        return this.sponsoredView;
    }

    public void setAdListener(VideoCardAd.BrandVideoCardAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Returns false when adData, resources or vastModel is null, when no cached file exists for the
     * ad, or when the player rejects the path. videoCardAd, adInfo, adData and tracker are already
     * assigned before the file check.
     */
    public boolean bindAd(VideoCardAd videoCardAd, String placementId, AdData adData, HashMap<String, String> resources, VastModel vastModel, String lockPkg) {
        if (adData == null || resources == null || vastModel == null) {
            return false;
        }
        this.videoCardAd = videoCardAd;
        this.adInfo = adData;
        this.adData = vastModel;
        // Each bind creates a new VastTracker for the given model and passes lockPkg to it.
        this.tracker = new VastTracker(vastModel);
        this.tracker.setLockPkg(lockPkg);
        // The cached video file is looked up in resources using the AdData icon URL as the key.
        String videoPath = resources.get(adData.getIconUrl());
        if (!SdkUtils.fileExists(videoPath)) {
            return false;
        } else {
            if (!videoViewer.setVideoPath(videoPath)) {
                return false;
            }
            videoUrl = videoPath;
            videoViewer.setMuted(true);
            // The VAST duration in milliseconds is cast to int for the player.
            videoViewer.setDuration((int) this.adData.getDurationMillis());
            // Playback always starts muted
            boolean startMuted = true;
            videoViewer.setStereoVolume(0.0F, 0.0F);
            this.muted = true;
            if (!startMuted) {
                this.muteButton.setImageResource(R.drawable.brand_volume_on);
            } else {
                this.muteButton.setImageResource(R.drawable.brand_volume_off);
            }
            videoViewer.setOnEventListener(this);
            videoViewer.setOnStateListener(this);

            // The learn-more label comes from the VAST button text when it is non-empty. Otherwise
            // it comes from the string resource, and the literal "LEARN MORE" stays only if that
            // resource lookup throws.
            if (hasLearnMore()) {
                String cta = vastModel.getButtonText();
                if (TextUtils.isEmpty(cta)) {
                    cta = "LEARN MORE";
                    try {
                        cta = getContext().getString(R.string.brand_learn_more_text);
                    } catch (Exception ignored) {
                    }
                }
                learnMoreButton.setText(cta);
            }

            // The length read from the file, in seconds, becomes both the skip threshold and the
            // first countdown text. For example, 15 shows "15s".
            int seconds = SdkUtils.getVideoDuration(videoPath);
            skipSeconds = seconds;
            secondsText.setText(String.format("%ds", seconds));

            // A timeoutMillis of -1 on the replay or learn-more rule is replaced with the seconds
            // value. For example, a 15-second file gives 15.
            if (layoutConfig.replayRule.timeoutMillis == -1) {
                layoutConfig.replayRule.timeoutMillis = seconds;
            }
            if (layoutConfig.learnMoreRule.timeoutMillis == -1) {
                layoutConfig.learnMoreRule.timeoutMillis = seconds;
            }
            // On a freshly bound view the position is still 0, so a VISIBLE request only takes
            // effect for rules whose timeoutMillis is 0 or less.
            applyViewConfig(replayLayout, layoutConfig.replayRule, View.GONE);
            applyViewConfig(learnMoreButton, layoutConfig.learnMoreRule, View.GONE);
            applyViewConfig(muteButton, layoutConfig.muteRule, View.VISIBLE);
            applyViewConfig(progressBar, layoutConfig.progressBarRule, View.VISIBLE);
            applyViewConfig(sponsoredView, layoutConfig.sponsoredRule, View.VISIBLE);
            applyViewConfig(skipButton, layoutConfig.skipRule, View.VISIBLE);
            applyViewConfig(secondsText, layoutConfig.countDownRule, View.VISIBLE);

            // The poster frame is read off the UI thread and set as videoCover's background in
            // onPostExecute. Any failure returns null and leaves the cover unchanged.
            TaskExecutor.execute(new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object... params) {
                    try {
                        return SdkUtils.getVideoFrame(BrandVideoCardView.this.videoUrl);
                    } catch (Throwable ignored) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Object result) {
                    if (result != null && result instanceof Bitmap) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            BrandVideoCardView.this.videoCover.setBackground(new BitmapDrawable((Bitmap) result));
                        } else {
                            BrandVideoCardView.this.videoCover.setBackgroundDrawable(new BitmapDrawable((Bitmap) result));
                        }
                    }

                }
            });
            return true;
        }
    }

    /**
     * A disabled rule always hides the view. Hiding applies at once, but showing waits until
     * position reaches rule.timeoutMillis. The rule's margins replace the view's, and -1 keeps the
     * current margin. For example, leftMargin 10 with the others at -1 changes only the left
     * margin. The view must have RelativeLayout params.
     */
    private void applyViewConfig(View view, AdViewConfig.ViewRule rule, int visibility) {
        // A null view or rule is ignored silently.
        if (view == null || rule == null) return;

        if (rule.enabled) {
            if (visibility == View.VISIBLE) {
                // Only shown once playback has reached the rule's threshold
                if (position >= rule.timeoutMillis) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                view.setVisibility(visibility);
            }

            // Margins are applied for every enabled rule, whether or not the visibility request
            // was carried out.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                int left = rule.leftMargin;
                int top = rule.topMargin;
                int right = rule.rightMargin;
                int bottom = rule.bottomMargin;

                if (left == -1)
                    left = params.leftMargin;
                if (top == -1)
                    top = params.topMargin;
                if (right == -1)
                    right = params.rightMargin;
                if (bottom == -1)
                    bottom = params.bottomMargin;

                params.setMargins(left, top, right, bottom);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onPlayerStateChanged(int curState) {
        // When the player enters state 3 with a nonzero position, a resume seek is needed. If the
        // player itself already reports state 3, seekRunnable is posted 100 ms later; otherwise
        // seekPending is set. At position 0 no seek is needed and the flag is cleared.
        if (curState == 3) {
            if (position == 0) {
                seekPending = false;
            } else if (videoViewer.getState() == 3) {
                postDelayed(seekRunnable, 100);
            } else {
                seekPending = true;
            }
        }
        // PAUSE fires only when leaving state 3 for state 4, 6, 7 or 8 with no seek pending, and
        // only mid-video. For example, duration 30000 and position 12000 fire it, while a position
        // equal to the duration does not.
        if (playerState == 3 && !seekPending) {
            switch (curState) {
                case 8:
                case 4:
                case 7:
                case 6:
                    if (duration != position && position > 0 && !tracker.isFinished()) {
                        tracker.fireEventAtProgress(VastTracker.VastEvent.PAUSE, duration, position);
                    }
                    break;
                default:
                    break;
            }
        }

        // State 5 tells the tracker playback has completed, calls onFinished and lays out the end
        // screen. The same layout is used by onResume.
        if (curState == 5) {
            tracker.updatePlayState(true, duration, true);
            if (adListener != null) {
                adListener.onFinished();
            }
            applyViewConfig(replayLayout, layoutConfig.replayRule, View.VISIBLE);
            applyViewConfig(muteButton, layoutConfig.muteRule, View.GONE);
            applyViewConfig(skipButton, layoutConfig.skipRule, View.GONE);
            if (hasLearnMore()) {
                applyViewConfig(learnMoreButton, layoutConfig.learnMoreRule, View.VISIBLE);
            }
            applyViewConfig(secondsText, layoutConfig.countDownRule, View.GONE);
            videoShadow.setVisibility(View.VISIBLE);
        }
        // Assigned last, so the checks above compared against the previous state.
        playerState = curState;
    }

    @Override
    public void onPlayerProgress(int duration, int position) {
        // Duration is stored before the filters, so rejected reports still update it.
        this.duration = duration;
        // Ignore progress going backwards and a first report that is not near the start
        if (this.position != 0 && position < this.position) {
            return;
        }
        if (this.position == 0 && position > 500) {
            return;
        }
        this.position = position;

        if (this.duration > 0 && position > 0) {
            // Both values are divided by 1000, which cancels out, so percent is position /
            // duration. For example, 7500 of 30000 gives 0.25, which falls in the first-quartile
            // band. The tracker event fires on every report inside a band; the listener callback
            // fires only once per band.
            float percent = (position * 1.f / 1000L) / (this.duration * 1.f / 1000L);
            if (percent >= 0.25f && percent < 0.5f) {
                this.tracker.fireEventAtProgress(VastTracker.VastEvent.FIRSTQUARTILE, this.duration, position);
                if (!firstQuartileReported) {
                    firstQuartileReported = true;
                    if (adListener != null) {
                        adListener.onKeyPercentProgress(0.25f);
                    }
                }
            } else if (percent >= 0.5f && percent < 0.75f) {
                this.tracker.fireEventAtProgress(VastTracker.VastEvent.MIDPOINT, this.duration, position);
                if (!midpointReported) {
                    midpointReported = true;
                    if (adListener != null) {
                        adListener.onKeyPercentProgress(0.5f);
                    }
                }
            } else if (percent >= 0.75f && percent <= 1.0f) {
                this.tracker.fireEventAtProgress(VastTracker.VastEvent.THIRDQUARTILE, this.duration, position);
                if (!thirdQuartileReported) {
                    thirdQuartileReported = true;
                    if (adListener != null) {
                        adListener.onKeyPercentProgress(0.75f);
                    }
                }
            }
        }

        // CREATE_VIEW and onViewShown are tied to the first accepted progress report and are
        // always sent with position 0.
        if (!viewCreated) {
            viewCreated = true;
            tracker.fireEventAtProgress(VastTracker.VastEvent.CREATE_VIEW, this.duration, 0L);
            tracker.onViewShown(this.duration, 0);
        }

        // Progress events go to the tracker only while the last state is 3 or 5.
        if (playerState == 3 || playerState == 5) {
            tracker.fireProgressEvents(duration, (long) position);
        }

        if (position != 0) {
            // Remaining seconds are skipSeconds minus whole seconds played. For example, 15 - 4200
            // / 1000 gives 11, shown as "11s". At 0 or below the text is left unchanged, and this
            // code does not hide it.
            int remainSecond = skipSeconds - (position / 1000);
            if (remainSecond > 0) {
                secondsText.setText(String.format("%ds", remainSecond));
                applyViewConfig(secondsText, layoutConfig.countDownRule, View.VISIBLE);
            }
        }
        if (this.duration > 0) {
            // The progress bar's max is reset to the duration on every report, so a changed
            // duration rescales the bar.
            progressBar.setMax(this.duration);
            progressBar.setProgress(position);
        }
    }

    @Override
    public void setVideoAspectRatio(float aspectRatio) {
        aspectContainer.setAspectRatio(aspectRatio);
    }

    @Override
    public void onDestroy() {

    }
}
