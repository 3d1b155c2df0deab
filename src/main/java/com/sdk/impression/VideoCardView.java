/*
 * Shows a cached MP4 video ad card with skip, mute, learn-more, replay and countdown controls, and
 * reports its playback to a VastTracker and a brand listener. bind must run first: it stores the
 * ad, loader and VAST model, builds the tracker, loads the cached video file and lays out the
 * controls through applyViewRule; until then adData, tracker and videoCardAd are null. The
 * Mp4Viewer then drives the view through onPlayerStateChanged and onPlayerProgress. Those
 * callbacks keep duration, position and playerState up to date, and click handling, onResume and
 * the delayed seek all read them. Each control's visibility and margins come from its AdViewConfig
 * rule, gated by the current position.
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
import com.sdk.impression.AdViewConfig.ViewRule;
import com.sdk.impression.VastTracker.VastEvent;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.player.Mp4Viewer;
import com.sdk.imp.player.listener.EventListener;
import com.sdk.imp.player.listener.StateListener;

import sdk.common.text.builder.LogMessageBuilder;
import sdk.core.util.TaskExecutor;

import java.util.HashMap;

/**
 * The view is its own click, player-event and player-state listener, so every control click and
 * every player callback lands in this one object.
 */
public class VideoCardView extends BaseAdLayout implements
        EventListener, View.OnClickListener, StateListener {

    private static final String TAG = VideoCardAd.class.getSimpleName() + " : " +
            VideoCardView.class.getSimpleName();
    private AdViewConfig viewConfig;

    private OnClickListener clickListener;

    private VastTracker tracker;
    /**
     * Set only by bind; the click, skip and impression paths call it without a null check, so they
     * rely on bind having run.
     */
    VideoCardAd videoCardAd;
    private VastModel adData;
    private AdData loader;
    private Mp4Viewer videoViewer;
    private TextView skipButton;
    private TextView secondsText;
    private TextView learnMoreButton;
    private ProgressBar progressBar;
    private TextView sponsoredView;
    private ImageButton muteButton;
    private RelativeLayout replayLayout;
    private View coverView;
    private View shadowView;

    /**
     * Video length in seconds taken from the file in bind; it is both the countdown start and the
     * skip threshold, compared with position after multiplying by 1000.
     */
    private int skipSeconds = 0;

    private boolean skipped;
    private boolean muted;
    /**
     * True when entering state 3 needs a seek back to position but the viewer was not yet in state
     * 3; while it is true, no PAUSE event is fired.
     */
    private boolean seekPending;
    private boolean started;
    /**
     * Makes the GET_VIEW report and the impression callbacks happen on the first visible window
     * only.
     */
    private boolean firstVisible = true;

    private String videoUrl;

    /**
     * duration and position are in milliseconds, as the /1000 and *1000 conversions against
     * seconds show.
     */
    private int duration;
    private int position;
    private int playerState;

    private VideoCardAd.BrandVideoCardAdListener listener;

    /**
     * Posted with a 100 ms delay, so it checks playerState again before reporting RESUME and
     * seeking back to the saved position.
     */
    private Runnable seekRunnable = new Runnable() {

        @Override
        public void run() {
            if (playerState == 3) {
                tracker.fireEventAtProgress(VastEvent.RESUME, duration, position);
                LogMessageBuilder.message("onStateInUiThread: seekTo = ").append(position).toString();
                videoViewer.seekTo(position);
                seekPending = false;
            }
        }
    };

    /**
     * Each key-percent callback reaches the brand listener once, while the tracker event for the
     * current quartile band fires on every progress tick in that band.
     */
    private boolean firstQuartileReported = false, midpointReported = false, thirdQuartileReported = false;

    /**
     * A null config is replaced by a default AdViewConfig, so later rule lookups need no null
     * check on viewConfig.
     */
    public VideoCardView(Context context, AdViewConfig cfg) {
        super(context);
        if (cfg != null) {
            viewConfig = cfg;
        } else {
            viewConfig = new AdViewConfig();
        }
        LayoutInflater.from(context).inflate(R.layout.brand_vc_video, this)
                .setOnTouchListener(new VideoCardConsumeTouchListener(this));
        videoViewer = findViewById(R.id.brand_vc_mp4_viewer);
        skipButton = findViewById(R.id.button_skip);
        secondsText = findViewById(R.id.brand_vc_button_seconds);
        learnMoreButton = findViewById(R.id.brand_vc_button_learn_more);
        progressBar = findViewById(R.id.brand_vc_progress_bar);
        sponsoredView = findViewById(R.id.brand_vc_sponsored_view);
        muteButton = findViewById(R.id.brand_vc_button_mute_unmute);
        replayLayout = findViewById(R.id.brand_vc_replay_layout);
        coverView = findViewById(R.id.brand_vc_mp4_viewer_cover);
        shadowView = findViewById(R.id.brand_vc_mp4_viewer_shadow);

        findViewById(R.id.brand_vc_replay_button).setOnClickListener(this);
        learnMoreButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        videoViewer.setOnClickListener(this);

        // Mutes or unmutes the view as the system volume changes.
        videoViewer.setVolumeListener(new VideoCardVolumeListener(this));

        videoViewer.setOnErrorListener(new VideoCardPlaybackErrorListener(this));
    }

    /**
     * Does nothing without a click-through URL. With a tracker, it notifies the listener, lets the
     * tracker open the content unless the client handles click-through itself, fires
     * CLICK_TRACKING and reports CLICKED at the current position; playback stops whenever the URL
     * check passes.
     */
    private void handleLearnMoreClick() {
        if (!hasClickUrl()) {
            return;
        }

        if (tracker != null) {
            if (listener != null) {
                listener.onLearnMore(adData.getClickThrough());
            }

            if (! videoCardAd.isClientHandleClickThrough()) {
                tracker.loadAdContent(getContext());
            }
            tracker.fireEventAtProgress(VastEvent.CLICK_TRACKING, duration, position);

            videoCardAd.doReport(Const.Event.CLICKED, 0, position);
        }

        loader.getAdType();
        stopPlayback();
    }

    private boolean hasClickUrl() {
        return !TextUtils.isEmpty(adData.getClickThrough());
    }

    private void stopPlayback() {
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
        // Calling mute twice is harmless: the second call returns before firing another MUTE
        // event.
        if (muted) { return; }
        videoViewer.setStereoVolume(0, 0);
        muted = true;
        muteButton.setImageResource(R.drawable.brand_volume_off);
        tracker.fireEventAtProgress(VastEvent.MUTE, duration, position);
    }

    @Override
    public void onPause() {
        stopPlayback();
    }

    @Override
    public void onResume() {
        // maxCount is the VAST duration, 0 before bind. Playback resumes if nothing has played yet
        // or the end is not reached; with position 12000 and maxCount 15000 it resumes.
        final long maxCount = (adData != null) ? adData.getDurationMillis() : 0;
        if (duration == 0 || position < maxCount) {
            if (videoViewer != null) {
                videoViewer.resume();
            }
        } else if (position > 0 && position >= maxCount) {
            applyViewRule(replayLayout, viewConfig.replayRule, View.VISIBLE);
            applyViewRule(muteButton, viewConfig.muteRule, View.GONE);
            applyViewRule(skipButton, viewConfig.skipRule, View.GONE);
            if (hasClickUrl()) {
                applyViewRule(learnMoreButton, viewConfig.learnMoreRule, View.VISIBLE);
            }
            applyViewRule(secondsText, viewConfig.countDownRule, View.GONE);
            shadowView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void unmute() {
        if (!muted) {
            float volume = SdkUtils.getVolume(this.getContext()) / SdkUtils.getMaxVolume(this.getContext());
            videoViewer.setStereoVolume(volume, volume);
        } else {
            float volume = SdkUtils.getVolume(this.getContext()) / SdkUtils.getMaxVolume(this.getContext());
            videoViewer.setStereoVolume(volume, volume);
            muted = (volume > 0.0f) ? false : true;
            if (!muted) {
                muteButton.setImageResource(R.drawable.brand_volume_on);
                tracker.fireEventAtProgress(VastEvent.UNMUTE, duration, position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The external click listener sees every click first, before the per-control handling
        // below.
        if (clickListener != null) {
            clickListener.onClick(v);
        }

        int viewId = v.getId();

        if (viewId == R.id.button_skip) {
            // Unless skip is always enabled, a click before skipSeconds is ignored; with
            // skipSeconds 5, clicks before position 5000 are ignored.
            if (!videoCardAd.isSkipEnabled() && position < skipSeconds * 1000) {
                return;
            }

            if (listener != null) {
                listener.onSkip();
            }

            // SKIP is tracked and reported only once, but the listener call and the stop run on
            // every accepted click.
            if (!skipped) {
                tracker.fireEventAtProgress(VastEvent.SKIP, duration, position);

                videoCardAd.doReport(Const.Event.BS_SKIP, 0, position);

                skipped = true;
            }
            stopPlayback();
        } else if (viewId == R.id.brand_vc_button_learn_more) {
            handleLearnMoreClick();
        } else if (viewId == R.id.brand_vc_button_mute_unmute) {
            // Mute toggling is ignored unless the player is in state 3.
            boolean playerReady = playerState == 3;
            if (playerReady) {
                if (muted) {
                    unmute();
                } else {
                    mute();
                }
            }
        } else if (viewId == R.id.brand_vc_replay_button) {
            // Replay drops any pending seek and resets position to 0, so the next state change
            // does not seek back and rule timeouts count from the start again.
            removeCallbacks(seekRunnable);
            position = 0;
            coverView.setVisibility(GONE);
            shadowView.setVisibility(GONE);
            if (videoViewer != null) {
                videoViewer.resume();
            }
            applyViewRule(replayLayout, viewConfig.replayRule, View.GONE);
            applyViewRule(learnMoreButton, viewConfig.learnMoreRule, View.GONE);
            applyViewRule(muteButton, viewConfig.muteRule, View.VISIBLE);
            if (listener != null) {
                listener.onReplay();
            }
        } else if (viewId == R.id.brand_vc_mp4_viewer) {
            // Clicking the video itself either behaves like learn-more or opens the detail
            // activity with the VAST model.
            if (videoCardAd.isClickMp4ToLandingPage()) {
                handleLearnMoreClick();
            } else {
                VideoAdDetailActivity.start(getContext(), adData);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Impression is reported at most once per view instance, on the first VISIBLE window
        // state.
        if (visibility == View.VISIBLE) {
            if (firstVisible) {
                firstVisible = false;
                videoCardAd.doReport(Const.Event.GET_VIEW, 0, 0);
                if (adData != null) {
                    adData.reportImpression(true);
                }
                if (listener != null) {
                    listener.onImpression();
                }
            }
        }
    }

    @Override
    public View getCountDownView() {
        return secondsText;
    }

    @Override
    public View getLearnMoreView() {
        return learnMoreButton;
    }

    @Override
    public View getMuteView() {
        return muteButton;
    }

    @Override
    public View getProgressBarView() {
        return progressBar;
    }

    @Override
    public View getReplayView() {
        return replayLayout;
    }

    @Override
    public View getSkipView() {
        return skipButton;
    }

    @Override
    public View getSponsoredView() {
        return sponsoredView;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setVideoAspectRatio(float aspectRatio) {

    }

    public void setBrandListener(VideoCardAd.BrandVideoCardAdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false if loader, cachedRes or adData is null, or if no cached file exists at the
     * path stored in cachedRes under the loader's icon URL. If the viewer accepts the path, the
     * player starts muted and silent and this view is set as its event and state listener. Every
     * control is then placed by its rule, and a background task fetches a video frame for the
     * cover.
     */
    public boolean bind(VideoCardAd instance, String posId, AdData loader, final HashMap<String, String> cachedRes, VastModel adData, String lockPkg) {
        if (loader == null || cachedRes == null || adData == null) {
            return false;
        }

        this.videoCardAd = instance;
        this.loader = loader;
        this.adData = adData;
        // The tracker and the bound fields are set before the file check, so they stay set even
        // when bind returns false for a missing file.
        tracker = new VastTracker(this.adData);
        tracker.setLockPkg(lockPkg);
        String cacheKey = loader.getIconUrl();
        String videoPath = cachedRes.get(cacheKey);
        if (!SdkUtils.fileExists(videoPath)) {
            return false;
        }
        boolean ready = videoViewer.setVideoPath(videoPath);
        if (ready) {
            videoUrl = videoPath;
            boolean isMuted = true;
            videoViewer.setMuted(true);
            videoViewer.setDuration((int) this.adData.getDurationMillis());
            videoViewer.setStereoVolume(0, 0);
            muted = true;
            if (!isMuted) {
                muteButton.setImageResource(R.drawable.brand_volume_on);
            } else {
                muteButton.setImageResource(R.drawable.brand_volume_off);
            }

            videoViewer.setOnEventListener(this);
            videoViewer.setOnStateListener(this);

            if (hasClickUrl()) {
                String buttonText = adData.getButtonText();
                if (TextUtils.isEmpty(buttonText)) {
                    // The hard-coded text is kept only if looking up the string resource throws.
                    buttonText = "LEARN MORE";
                    try {
                        buttonText = getContext().getString(R.string.brand_learn_more_text);
                    } catch (Exception e) {
                    }
                }
                learnMoreButton.setText(buttonText);
            }

            int seconds = SdkUtils.getVideoDuration(videoPath);
            skipSeconds = seconds;
            secondsText.setText(String.format("%ds", seconds));

            // Unset timeouts default to the video length
            if (viewConfig.replayRule.timeoutMillis == -1) {
                viewConfig.replayRule.timeoutMillis = seconds;
            }
            if (viewConfig.learnMoreRule.timeoutMillis == -1) {
                viewConfig.learnMoreRule.timeoutMillis = seconds;
            }

            // Everything is laid out at position 0, so a control given VISIBLE here only changes
            // if its rule timeout is 0 or less; otherwise its layout visibility stays as it is.
            applyViewRule(replayLayout, viewConfig.replayRule, View.GONE);
            applyViewRule(learnMoreButton, viewConfig.learnMoreRule, View.GONE);
            applyViewRule(muteButton, viewConfig.muteRule, View.VISIBLE);
            applyViewRule(progressBar, viewConfig.progressBarRule, View.VISIBLE);
            applyViewRule(sponsoredView, viewConfig.sponsoredRule, View.VISIBLE);
            applyViewRule(skipButton, viewConfig.skipRule, View.VISIBLE);
            applyViewRule(secondsText, viewConfig.countDownRule, View.VISIBLE);

            // Any failure while extracting the frame yields null, and the cover then keeps its
            // current background.
            TaskExecutor.execute(new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object... params) {
                    try {
                        return SdkUtils.getVideoFrame(videoUrl);
                    } catch (Throwable t) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object object) {
                    if (object != null && object instanceof Bitmap) {
                        // setBackground exists from API 16; older devices use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            coverView.setBackground(new BitmapDrawable((Bitmap) object));
                        } else {
                            coverView.setBackgroundDrawable(new BitmapDrawable((Bitmap) object));
                        }
                    }
                }
            });
        }
        return ready;
    }

    /**
     * A disabled rule always hides the view. An enabled rule applies GONE at once, but applies
     * VISIBLE only once position has reached rule.timeoutMillis, otherwise leaving the view as it
     * was; with timeout 3000 and position 1200 nothing changes. A margin of -1 keeps the layout's
     * own value. The cast requires RelativeLayout params.
     */
    private void applyViewRule(View view, ViewRule rule, int visibility) {
        if (view == null || rule == null) {
            return;
        }
        if (rule.enabled) {
            if (visibility == View.VISIBLE) {
                if (position >= rule.timeoutMillis) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                view.setVisibility(visibility);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                int left = (rule.leftMargin == -1) ? params.leftMargin : rule.leftMargin;
                int top = (rule.topMargin == -1) ? params.topMargin : rule.topMargin;
                int right = (rule.rightMargin == -1) ? params.rightMargin : rule.rightMargin;
                int bottom = (rule.bottomMargin == -1) ? params.bottomMargin : rule.bottomMargin;
                params.setMargins(left, top, right, bottom);
            }
        } else {
            view.setVisibility(GONE);
        }
    }

    @Override
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPlayerStateChanged(int state) {
        // On entering state 3, position 0 needs no seek; if the viewer already reports state 3 the
        // seek is posted, otherwise it is marked pending.
        if (state == 3) {
            if (position == 0) {
                seekPending = false;
            } else if (videoViewer.getState() == 3) {
                postDelayed(seekRunnable, 100);
            } else {
                seekPending = true;
            }
        }
        // playerState still holds the previous state here, so PAUSE fires only when leaving state
        // 3 for 8, 4, 7 or 6 mid-video with no seek pending and the tracker not finished.
        if (playerState == 3 && !seekPending) {
            if (state == 8 || state == 4 ||
                    state == 7 || state == 6) {
                if (duration != position && position > 0) {
                    if (!tracker.isFinished()) {
                        tracker.fireEventAtProgress(VastEvent.PAUSE, duration, position);
                    }
                }
            }
        }
        // State 5 tells the tracker and listener that playback is finished and shows the same end
        // screen as onResume at the end.
        if (state == 5) {
            tracker.updatePlayState(true, duration, true);

            if (listener != null) {
                listener.onFinished();
            }

            applyViewRule(replayLayout, viewConfig.replayRule, View.VISIBLE);
            applyViewRule(muteButton, viewConfig.muteRule, View.GONE);
            applyViewRule(skipButton, viewConfig.skipRule, View.GONE);
            if (hasClickUrl()) {
                applyViewRule(learnMoreButton, viewConfig.learnMoreRule, View.VISIBLE);
            }
            applyViewRule(secondsText, viewConfig.countDownRule, View.GONE);
            shadowView.setVisibility(VISIBLE);
        }
        // Stored last, so the checks above compare the previous state with the new one.
        playerState = state;
    }

    @Override
    public void onPlayerProgress(int total, int cur) {
        // duration is refreshed on every tick, even one that is then ignored.
        duration = total;
        // After playback has begun, a tick going backwards is ignored, so position only decreases
        // through replay.
        if (position != 0 && cur < position) {
            return;
        }

        // From position 0, a first tick beyond 500 ms is ignored; cur 3000 leaves position at 0.
        if(position == 0 && cur > 500){
            return;
        }

        position = cur;
        if (duration > 0 && cur > 0) {
            // The /1000 factors cancel, so this is cur over duration; cur 7500 of 15000 gives 0.5,
            // which falls in the midpoint band.
            float percent = ((1.0f * cur / 1000) / (1.0f * duration / 1000));
            if (percent >= 0.25 && percent < 0.5) {
                tracker.fireEventAtProgress(VastEvent.FIRSTQUARTILE, duration, cur);
                if (!firstQuartileReported) {
                    firstQuartileReported = true;
                    if (listener != null) {
                        listener.onKeyPercentProgress(0.25f);
                    }
                }
            } else if (percent >= 0.5 && percent < 0.75) {
                tracker.fireEventAtProgress(VastEvent.MIDPOINT, duration, cur);
                if (!midpointReported) {
                    midpointReported = true;
                    if (listener != null) {
                        listener.onKeyPercentProgress(0.5f);
                    }
                }
            } else if (percent >= 0.75 && percent <= 1.0) {
                tracker.fireEventAtProgress(VastEvent.THIRDQUARTILE, duration, cur);
                if (!thirdQuartileReported) {
                    thirdQuartileReported = true;
                    if (listener != null) {
                        listener.onKeyPercentProgress(0.75f);
                    }
                }
            }
        }

        // The first accepted tick fires CREATE_VIEW and FULL_SCREEN and calls onViewShown once,
        // all at progress 0.
        if (!started) {
            started = true;
            tracker.fireEventAtProgress(VastEvent.CREATE_VIEW, duration, 0);
            tracker.fireEventAtProgress(VastEvent.FULL_SCREEN, duration, 0);
            tracker.onViewShown(duration, 0);
        }

        // Time-based tracker events fire only while the player is in state 3 or 5.
        if (playerState == 3 || playerState == 5) {
            tracker.fireProgressEvents(total, cur);
        }

        if (cur != 0) {
            // With skipSeconds 15 and cur 4200 the text shows 11s; from the last second on, the
            // text stays at its final value.
            int seconds = skipSeconds - cur / 1000;
            if (seconds > 0) {
                secondsText.setText(String.format("%ds", seconds));
                applyViewRule(secondsText, viewConfig.countDownRule, View.VISIBLE);
            }
        }

        if (duration > 0) {
            // The bar's max is reset to the duration on each tick, so the bar fills in
            // milliseconds.
            progressBar.setMax(duration);
            progressBar.setProgress(cur);
        }
    }

}
