/*
 * Tracks VAST video playback for one VastModel, sending tracking URLs and in-house reports as
 * events occur. Player code calls fireEventAtProgress for discrete events, fireProgressEvents on
 * position updates and onViewShown when the ad appears. These share per-event flags, so many
 * events are sent only once, and a quartile event first sends any earlier quartile not yet sent.
 * URLs come from the model's report-event map and an optional companion map, with macros such as
 * {DURATION} and {CONTENTPLAYHEAD} filled in before TrackingSender sends them. In-house reports
 * through AdEventReporter go out only while reportEnabled is true.
 */
package com.sdk.impression;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.report.AdEventReporter;
import com.sdk.imp.launch.AdLauncher;
import sdk.core.util.ThreadUtil;
import support.util.common.TrackingSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VastTracker {
    private boolean finished;
    /**
     * Once set to true, updatePlayState ignores every later call.
     */
    private boolean playing;
    /**
     * Guards CREATE_VIEW inside fireEventInternal; fireEvent uses the separate viewCreated flag.
     */
    private boolean createViewFired;
    private boolean startFired;
    private boolean muteFired;
    private boolean unmuteFired;
    private boolean skipFired;
    private boolean fullScreenFired;
    private boolean exitFullScreenFired;
    private boolean firstQuartileFired;
    private boolean midpointFired;
    private boolean thirdQuartileFired;
    private boolean completeFired;

    private VastModel vastModel;

    private boolean showFired;
    /**
     * Makes sure the runnable posted from onViewShown reads the callback only once.
     */
    private boolean showReported;
    private String adId = "";
    /**
     * The model's ad, possibly null; it is the target passed with the "view" report.
     */
    AdData adModel;
    private boolean pauseFired;
    private boolean resumeFired;
    private VastModel.CompanionAds trackingEvents;
    /**
     * Turned off by the constructor check; when false, no AdEventReporter report is sent, though
     * tracking URLs still are.
     */
    private boolean reportEnabled = true;
    /**
     * When non-empty, it replaces {LOCKPKG} in tracking URLs and is added as the "lockpkg" report
     * extra.
     */
    private String lockPkg;

    AdMarker callback;
    /**
     * fireEvent reports this value as both duration and playtime.
     */
    private int lastPosition;
    private int duration;
    private boolean viewCreated;

    /**
     * A null model throws at once. When the model has an ad, its tracking URL becomes the id on
     * every report. In-house reporting is switched off when the Base64-decoded icon URL passes
     * SdkUtils.isVastXml.
     */
    public VastTracker(VastModel vastModel) {
        showReported = false;
        this.vastModel = vastModel;
        if ( vastModel == null ) {
            throw new IllegalStateException("the vast model is null, please check");
        } else {
            this.adModel = vastModel.getAd();
            if ( this.adModel != null ) {
                this.adId = this.adModel.getTrackingUrl();
                String iconUrl = this.adModel.getIconUrl();
                try {
                String url = SdkUtils.decodeBase64(iconUrl);
                this.reportEnabled = !SdkUtils.isVastXml(url);
                } catch (IllegalArgumentException notBase64) {
                    // a URL such as "...?id=5" is not Base64: in-house reporting stays on
                }
            }
        }

    }

    public VastModel getVastModel() {
        return vastModel;
    }

    public boolean isFinished() {
        // Returns true only while playing is set and finished is not.
        if (playing && !finished) {
            return true;
        } else {
            return false;
        }
    }

    public VastModel.CompanionAds getTrackingEvents() {
        return trackingEvents;
    }

    /**
     * Fills macros in every URL registered for the event. The playhead is capped at the duration:
     * with duration 30000 and progress 31000, {CONTENTPLAYHEAD} becomes 30000. Each URL gets a
     * fresh random {CACHEBUSTING} and {TIMESTAMP} in seconds. {LOCKPKG} is left untouched when no
     * package is set.
     */
    private void fireTrackingWithProgress(VastEvent event, int duration, long progress) {
        if (vastModel != null) {
            List<String> urls = vastModel.getReportEventUrls().get(event);
            if (urls == null || urls.size() <= 0) {
                return;
            }
            ArrayList<String> formatedUrls = new ArrayList<String>();
            for (String url : urls) {
                String formatedUrl = url.replace("{DURATION}", String.valueOf(duration))
                        .replace("{CONTENTPLAYHEAD}", String.valueOf(progress > duration ? duration : progress))
                        .replace("{CACHEBUSTING}", SdkUtils.generateRandomId())
                        .replace("{TIMESTAMP}", String.valueOf(System.currentTimeMillis() / 1000));
                if (this.lockPkg != null && !this.lockPkg.isEmpty()) {
                    formatedUrl = formatedUrl.replace("{LOCKPKG}", lockPkg);
                }
                formatedUrls.add(formatedUrl);
            }
            fireTrackingUrls(formatedUrls);
        }
    }

    /**
     *  设置上报包名
     */
    public void setLockPkg(String pkg) {
        this.lockPkg = pkg;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * A call that passes playing false leaves the flag unset, so later calls are still processed.
     */
    public void updatePlayState(boolean playing, int progress, boolean completion) {
        if (this.playing) {
            return;
        }
        this.playing = playing;
        // 	播放结束
        if (playing && completion && !this.completeFired ) {
            // The single progress value serves as both duration and playhead. For progress 15000,
            // any missing quartiles are first sent at 3750, 7500 and 11250.
            fireEventAtProgress(VastEvent.PLAY_COMPLETE, progress, progress);
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    // 只读取回调，不做其他处理
                    AdMarker current = VastTracker.this.callback;
                }
            });
            // Set only here, so a PLAY_COMPLETE sent directly through fireEventAtProgress does not
            // mark completion.
            completeFired = true;
        }
    }

    /**
     * 设置需要追踪的事件
     */
    public void setTrackingEvents(VastModel.CompanionAds trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    /**
     * Companion-side event path. CREATE_VIEW goes out once, guarded by viewCreated. The companion
     * URLs are sent first, then the model's click URLs with zero duration and progress for
     * CLICK_TRACKING. The report is flagged as companion, so CREATE_VIEW is reported with code 20.
     */
    public void fireEvent(VastEvent event) {
        if (event == VastEvent.CREATE_VIEW && this.viewCreated) {
            return;
        }
        if (this.trackingEvents != null) {   // 陪伴广告追踪
            List<String> urls = this.trackingEvents.getCompanionReportUrls().get(event);
            if (urls != null && urls.size() > 0) {
                fireTrackingUrls(urls);
            }
        }
        if ( event == VastEvent.CLICK_TRACKING ) {  // 广告被点击追踪
            fireTrackingWithProgress(event, 0, 0);
        }
        if ( event == VastEvent.COMPANION_CLICK_TRACKING ) {
            ThreadUtil.post(new CallbackRunnable(this));
        }
        if (event == VastEvent.CREATE_VIEW) {
            this.viewCreated = true;
        }
        if (this.reportEnabled) {
            this.reportVastEvent(event, true, this.lastPosition, this.lastPosition);
        }

    }

    public void fireEventAtProgress(VastEvent event, int duration, long progress) {
        this.fireEventInternal(event, duration, progress, true);
    }

    /**
     * Duplicates are dropped first, then missing earlier quartiles are sent recursively, then URLs
     * are sent, flags set and the report made. For example, THIRDQUARTILE with duration 20000 and
     * nothing sent yet sends FIRSTQUARTILE at 5000, then MIDPOINT at 10000, then itself.
     */
    public void fireEventInternal(VastEvent event, int duration, long progress, boolean report) {
        if (event == VastEvent.CREATE_VIEW && this.createViewFired) {
            return;
        }
        if (event == VastEvent.SKIP && this.skipFired) {
            return;
        }
        if ( event == VastEvent.MUTE && this.muteFired ) {
            return;
        }
        if ( event == VastEvent.UNMUTE && this.unmuteFired ) {
            return;
        }
        if ( event == VastEvent.FULL_SCREEN && this.fullScreenFired ) {
            return;
        }
        if ( event == VastEvent.EXIT_FULL_SCREEN && this.exitFullScreenFired ) {
            return;
        }
        if (event == VastEvent.RESUME && this.resumeFired) {
            return;
        }
        if (event == VastEvent.PAUSE && this.pauseFired) {
            return;
        }
        if( event == VastEvent.FIRSTQUARTILE ) {
            // Showing is assumed to have happened by the first quartile, so this sends
            // CREATE_VIEW, START and IMPRESSION at position 0 if onViewShown was never called.
            if (!this.showFired) {
                this.onViewShown(duration, 0);
            }

            if (this.firstQuartileFired) {
                return;
            }
        }
        if ( event == VastEvent.MIDPOINT ) {
            if ( !this.firstQuartileFired ) {
                fireEventInternal(VastEvent.FIRSTQUARTILE, duration, (int)((float)duration*0.25F), report);
            }

            if( this.midpointFired) {
                return;
            }
        }
        if ( event == VastEvent.THIRDQUARTILE ) {
            if ( !this.midpointFired ) {
                fireEventInternal(VastEvent.MIDPOINT, duration, (int)((float)duration*0.5F), report);
            }

            if( this.thirdQuartileFired ) {
                return;
            }
        }
        if( event == VastEvent.PLAY_COMPLETE ) {
            if(!this.thirdQuartileFired) {
                fireEventInternal(VastEvent.THIRDQUARTILE, duration, (int)((float)duration*0.75F), report);
            }

            if (this.completeFired) {
                return;
            }
        }
        this.fireTrackingWithProgress(event, duration, progress);
        if ( event == VastEvent.SKIP ) {
            this.skipFired = true;
        }
        if ( event == VastEvent.MUTE ) {
            this.muteFired = true;
        }
        if ( event == VastEvent.UNMUTE ) {
            this.unmuteFired = true;
        }
        if ( event == VastEvent.FULL_SCREEN ) {
            this.fullScreenFired = true;
        }
        if ( event == VastEvent.EXIT_FULL_SCREEN ) {
            this.exitFullScreenFired = true;
        }
        if ( event == VastEvent.CREATE_VIEW ) {
            this.createViewFired = true;
        }
        if ( event == VastEvent.MIDPOINT ) {
            this.midpointFired = true;
        }
        if ( event == VastEvent.FIRSTQUARTILE ) {
            this.firstQuartileFired = true;
        }
        if ( event == VastEvent.THIRDQUARTILE ) {
            this.thirdQuartileFired = true;
        }
        if (event == VastEvent.RESUME) {
            // PAUSE and RESUME clear each other's flag, so pause, resume, pause sends all three,
            // while two pauses in a row send only one.
            this.resumeFired = true;
            this.pauseFired = false;
        }
        if (event == VastEvent.PAUSE) {
            this.pauseFired = true;
            this.resumeFired = false;
        }
        if (event == VastEvent.CLICK_TRACKING) {
            // The report argument only controls this callback post; quartile back-fill passes it
            // through unchanged.
            if (report) {
                ThreadUtil.post(new CallbackRunnable(this));
            }
        }
        if (this.reportEnabled) {
            this.reportVastEvent(event, false, duration, progress);
        }
    }

    /**
     * Sends each PROGRESS tracking whose offset has been reached, at most once each, marking it
     * through setEnabled. "25%" with duration 20000 gives 5000, and percentages at or over 100 are
     * capped at the duration. "00:00:05.500" drops the fraction and gives 5000. Any other form, a
     * null offset or a parse error leaves -1, and that tracking is never sent.
     */
    public void fireProgressEvents(int duration, long progress) {
        if ( this.vastModel != null ) {
            List<VastModel.LinearTracking> progressTrackings = this.vastModel.getTrackingEvents().get(VastEvent.PROGRESS);
            if ( progressTrackings != null ) {
                for( int i = 0; i < progressTrackings.size(); ++i ) {
                    VastModel.LinearTracking progressTracking = progressTrackings.get(i);
                    long tDuration = (long)duration;
                    String offsetStr = progressTracking.getOffset();
                    long offsetMills = -1L;

                    try {
                        if ( !TextUtils.isEmpty(offsetStr.trim())) {
                            if (offsetStr.endsWith("%")) {
                                offsetMills = (long)((double)tDuration * (Double.valueOf(offsetStr.substring(0, offsetStr.indexOf("%"))) / 100.0D));
                                if (offsetMills >= tDuration) {
                                    offsetMills = tDuration;
                                }
                            } else {
                                String idx = offsetStr;
                                if ( offsetStr.contains(".") ) {
                                    idx = offsetStr.substring(0, offsetStr.indexOf("."));
                                }

                                String[] tmp = idx.split(":");
                                if ( tmp.length == 3 ) {
                                    int h = Integer.parseInt(tmp[0]);
                                    int m = Integer.parseInt(tmp[1]);
                                    int s = Integer.parseInt(tmp[2]);
                                    offsetMills = (h*60*60 + m*60 + s)*1000;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The offset must lie within the duration and must already have been reached,
                    // and the tracking must not have been sent before.
                    if ( offsetMills >= 0L && offsetMills <= tDuration && progress >= offsetMills && !progressTracking.isEnabled() ) {
                        // 待上报的数据
                        String trackingUrl = progressTracking.getTrackingUrl().replace("{DURATION}", String.valueOf(duration)).replace("{CONTENTPLAYHEAD}", String.valueOf(progress>tDuration?tDuration:progress)).replace("{CACHEBUSTING}", SdkUtils.generateRandomId()).replace("{TIMESTAMP}", String.valueOf(System.currentTimeMillis()/1000));
                        if (this.lockPkg != null && !this.lockPkg.isEmpty()) {
                            trackingUrl = trackingUrl.replace("{LOCKPKG}", this.lockPkg);
                        }
                        TrackingSender.send(trackingUrl);
                        progressTracking.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Runs once per tracker. CREATE_VIEW, START and IMPRESSION go out only when position is 0. A
     * non-zero first position still sets showFired, so this method will not send them later. The
     * in-house report sends a "view" event, with the lockpkg extra or null extras, followed by a
     * SHOW play event.
     */
    public void onViewShown(int duration, int position) {
        if ( !this.showFired ) {
            if ( position == 0 ) {
                if ( !this.createViewFired ) {
                    this.fireEventAtProgress(VastEvent.CREATE_VIEW, duration, position);
                }

                if ( !this.startFired ) {
                    this.startFired = true;
                    this.fireEventAtProgress(VastEvent.START, duration, 0L);
                    this.fireEventAtProgress(VastEvent.IMPRESSION, duration, 0L);
                }
            }

            if ( this.reportEnabled ) {
                Map<String, String> extras = new HashMap<String, String>();
                if ( this.lockPkg != null && !this.lockPkg.isEmpty() ) {
                    extras.put("lockpkg", this.lockPkg);
                }

                AdEventReporter.report("view", this.adModel, this.adId, "", extras.isEmpty() ? null : extras);
                this.reportVastEvent(VastEvent.SHOW, false, duration, position);
            }

            this.showFired = true;
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    if ( !showReported) {
                        showReported = true;
                        AdMarker current = callback;
                    }
                }
            });
        }
    }

    /**
     * A negative duration suppresses the report. CLICK_TRACKING is sent as event "0" under
     * "vast_click". CREATE_VIEW becomes 20 for companion calls and 0 otherwise. Every other event
     * sends its own code under "vast_play", for example MIDPOINT as "6".
     */
    public void reportVastEvent(VastTracker.VastEvent event, boolean isCompanion, int duration, long progress) {
        if ( duration >= 0 ) {
            Map<String, String> extras = new HashMap<String, String>();
            extras.put("duration", String.valueOf( duration));
            extras.put("playtime", String.valueOf(progress));
            if ( this.lockPkg != null && !this.lockPkg.isEmpty() ) {
                extras.put("lockpkg", this.lockPkg);
            }

            boolean isClick = event == VastTracker.VastEvent.CLICK_TRACKING;
            String eventString;
            if (isClick) {
                eventString = "0";
            } else if (event == VastTracker.VastEvent.CREATE_VIEW) {
                //  陪伴橫幅上报
                eventString = isCompanion ? String.valueOf(VastTracker.VastEvent.COMPANION_CREATE_VIEW.code) : String.valueOf(VastTracker.VastEvent.CREATE_VIEW.code);
            } else {
                eventString = String.valueOf(event.code);
            }
            extras.put("event", eventString);
            AdEventReporter.report(isClick ? "vast_click" : "vast_play", this.vastModel.getAd(), this.adId, null, extras);
        }

    }

    /**
     * Replaces the literal text ERRORCODE in each non-empty error URL, so errorCode 3 turns
     * "e=ERRORCODE" into "e=3". A null model or an empty list sends nothing.
     */
    public static void fireErrorEvents(VastModel vastModel, int errorCode) {
        if ( vastModel != null ) {
            List< String > urls = vastModel.getReportEventUrls().get(VastEvent.ERROR);
            if ( urls != null && urls.size() > 0 ) {
                List< String > formatedUrls = new ArrayList<String>();
                for ( int i = 0 ; i < urls.size(); ++i ) {
                    String url = urls.get(i);
                    if ( !TextUtils.isEmpty(url)) {
                        url = url.replaceAll("ERRORCODE", String.valueOf(errorCode));
                        formatedUrls.add(url);
                    }
                }
                fireTrackingUrls(formatedUrls);
            }
        }
    }

    public void loadAdContent(Context context) {
        // The ad and context are null-checked, but vastModel is not.
        AdData ad = vastModel.getAd();
        if ( ad != null && context != null ){
            AdLauncher.launch(context, ad.getTrackingUrl(), ad, "", null);
        }
    }

    /**
     * Sends each URL in list order, and nothing for a null or empty list.
     */
    public static void fireTrackingUrls(List<String> urls) {
        if ( urls != null && !urls.isEmpty() ) {
            Iterator<String> it = urls.iterator();

            while(it.hasNext()) {
                String url = it.next();
                TrackingSender.send(url);
            }
        }

    }

    public enum VastEvent {
        CREATE_VIEW(0),
        SHOW(1),
        PLAY_COMPLETE(2),
        PUSH_BACK(3),
        PAUSE(4),
        FIRSTQUARTILE(5),
        MIDPOINT(6),
        THIRDQUARTILE(7),
        MUTE(8),
        UNMUTE(9),
        ERROR(10),
        RESUME(11),
        FULL_SCREEN(12),
        EXIT_FULL_SCREEN(13),
        IMPRESSION(14),
        START(15),
        CLOSE(16),
        CLICK_TRACKING(17),
        COMPANION_CREATE_VIEW(20),
        COMPANION_CLICK_TRACKING(21),
        PROGRESS(22),
        SKIP(23);

        /**
         * The number sent as the "event" extra in reportVastEvent; 18 and 19 are not used.
         */
        private final int code;

        private VastEvent(int number) {
            this.code = number;
        }

        /**
         * Case-sensitive exact match against VAST tracking names, so "Start" returns null, as do
         * empty and unknown names.
         */
        public static VastEvent fromTrackingName(String name) {
            if (TextUtils.isEmpty(name)) {
                return null;
            } else if ("creativeView".equals(name)) {
                return CREATE_VIEW;
            } else if ("start".equals(name)) {
                return START;
            } else if ("firstQuartile".equals(name)) {
                return FIRSTQUARTILE;
            } else if ("midpoint".equals(name)) {
                return MIDPOINT;
            } else if ("thirdQuartile".equals(name)) {
                return THIRDQUARTILE;
            } else if ("complete".equals(name)) {
                return PLAY_COMPLETE;
            } else if ("close".equals(name)) {
                return CLOSE;
            } else if ("pause".equals(name)) {
                return PAUSE;
            } else if ("resume".equals(name)) {
                return RESUME;
            } else if ("mute".equals(name)) {
                return MUTE;
            } else if ("unmute".equals(name)) {
                return UNMUTE;
            } else if ("fullscreen".equals(name)) {
                return FULL_SCREEN;
            } else if ("exitFullscreen".equals(name)) {
                return EXIT_FULL_SCREEN;
            } else if ("ClickTracking".equals(name)) {
                return CLICK_TRACKING;
            } else if ("Error".equals(name)) {
                return ERROR;
            } else if ("Impression".equals(name)) {
                return IMPRESSION;
            } else if ("CompanionClickTracking".equals(name)) {
                return COMPANION_CLICK_TRACKING;
            } else if ("progress".equals(name)) {
                return PROGRESS;
            } else {
                return "skip".equals(name) ? SKIP : null;
            }
        }
    }
}
