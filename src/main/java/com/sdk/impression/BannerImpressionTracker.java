/*
 * Each check runs on a one-shot java.util.Timer. The task calls checkOnScreen on the timer thread
 * and then schedules the next check. Polling lasts until the view counts as visible or the tracker
 * is released. Host lifecycle calls and screen broadcasts through ReceiverUtils stop and restart
 * the timer, with paused and impressionLogged deciding whether it may resume. release stops the
 * timer, nulls viewRef, which every entry point treats as finished, and unregisters from
 * ReceiverUtils.
 */
package com.sdk.impression;

import android.content.Context;
import android.view.View;

import com.sdk.api.BannerView;
import com.sdk.utils.internal.ReceiverUtils;
import com.sdk.utils.internal.VisibilityUtils;
import com.sdk.imp.internal.loader.AdConfig;
import lib.common.util.DimensionUtil;

import java.lang.ref.WeakReference;

/**
 * Polls a view on a timer until enough of it is visible, then reports one impression and releases
 * itself.
 */
public class BannerImpressionTracker implements ReceiverUtils.ReceiverListener
{
    /**
     * Read once here, so config changes apply only to trackers created later.
     */
    private final int checkDelayMs;
    private Context appContext;
    /**
     * scheduleCheck does nothing while this is false; after a stop, only resumeChecking sets it
     * back to true.
     */
    private boolean checking;
    private java.util.Timer impressionTimer;

    private boolean impressionLogged = false;
    private boolean initialCheck = true;
    private boolean paused = false;

    /**
     * Weak references keep the tracker from holding the view or listener alive. If either is
     * collected, the tracker releases.
     */
    private WeakReference<View> viewRef;
    private WeakReference<BannerView.ImpressionListener> listenerRef;

    public BannerImpressionTracker(Context context, View v, BannerView.ImpressionListener listener) {

        // Only the application context is held, so an activity passed in is not kept alive.
        appContext = context.getApplicationContext();
        viewRef = new WeakReference<View>(v);
        listenerRef = new WeakReference<BannerView.ImpressionListener>(listener);

        // Checking starts enabled but nothing runs until onStart schedules the timer.
        checking = true;

        // Poll interval in ms, 1000 by default.
        checkDelayMs = AdConfig.getInt("impression_delayed_second", 1000);
        ReceiverUtils.addListener(this);
    }

    private synchronized void stopChecking(){
        try
        {
            // A null viewRef means release() already ran; every entry point returns early then.
            if(viewRef == null)
                return;

            if(checking)
            {
                if(impressionTimer != null)
                {
                    // cancel discards the timer's pending task and purge clears its queue; a task
                    // already running still checks checking itself.
                    impressionTimer.cancel();
                    impressionTimer.purge();
                    impressionTimer = null;
                }
                checking = false;
            }
        }
        catch (Throwable e) {
            final String message = "cancelImpressionRetry: " + e.getMessage();
        }
    }

    private void checkOnScreen()
    {
        // Read once: release() may null the field from another thread.
        WeakReference<View> ref = viewRef;
        if(ref == null)
            return;

        BannerView.ImpressionListener listener = listenerRef.get();
        View view = ref.get();

        if(view == null || listener == null)
        {
            release("view.released");
            return;
        }

        // Impression is reached
        int impressionHeight = AdConfig.getInt("impression_height", 50);
        if (VisibilityUtils.isViewVisible(appContext, view, impressionHeight))
        {
            // Log impression if view is visible and attached
            listener.onLoggingImpression();
            impressionLogged = true;

            // Everything is completed
            release("view.onscreen");
        }
    }

    private synchronized void scheduleCheck()
    {
        try
        {
            // Once checking has stopped (by release too), no new timer is made.
            if (!checking)
                return;

            // Only one timer may be pending, so any earlier one is cancelled first.
            if (impressionTimer != null) {
                impressionTimer.cancel();
                impressionTimer.purge();
                impressionTimer = null;
            }

            // Each tick checks once and reschedules itself, giving a poll every checkDelayMs while
            // checking stays true.
            impressionTimer = new java.util.Timer();
            impressionTimer.schedule(
                    new java.util.TimerTask()
                    {
                        @Override
                        public void run()
                        {
                            // This runs on the timer's thread, so checkOnScreen and the listener
                            // call happen there. If checkOnScreen released the tracker, checking
                            // is false and the following scheduleCheck creates no timer.
                            if(checking) {
                                checkOnScreen();
                                scheduleCheck();
                            }
                        }
                    },
                    checkDelayMs
            );
        }
        catch (Throwable e) {
            final String message = "scheduleImpressionCheckTask: " + e.getMessage();
        }
    }

    private synchronized void resumeChecking()
    {
        if(viewRef == null)
            return;

        // When checking is still true, nothing starts here; onStart is what schedules the first
        // timer.
        if(checking)
            return;

        checking = true;
        scheduleCheck();
    }

    public void onResume()
    {
        if(viewRef == null)
            return;

        paused = false;

        // resumeChecking early return if the impression has been found and logged out
        if (impressionLogged)
            return;

        resumeChecking();
    }

    public void onStart() {
        // While initialCheck is set, the first check waits one timer delay instead of running at
        // once.
        if (!initialCheck) {
             checkOnScreen();
        }

        // This runs before the screen test, so with the screen off a timer is created and then
        // stopped at once.
        scheduleCheck();

        // early returns
        if (impressionLogged)
            return;

        // Polling stops while the screen is off; onScreenOn resumes it.
        if(!DimensionUtil.isScreenOn(appContext))
            stopChecking();
    }

    @Override
    public void onScreenOff()
    {
        if(viewRef == null)
            return;

        stopChecking();
    }

    public void onPause()
    {
        if(viewRef == null)
            return;

        // Paused stops onScreenOn from resuming polling until onResume.
        paused = true;

        stopChecking();
    }

    @Override
    public void onScreenOn()
    {
        if(viewRef == null) return;
        // For example, a screen turned on while the host is paused waits for onResume before
        // polling again.
        if(paused) return;
        if(impressionLogged) return;
        resumeChecking();
    }

    public void release(String reason)
    {
        // Must run while viewRef is still set, because stopChecking returns early once it is null.
        // The other order would leave the timer running.
        stopChecking();
        viewRef = null;
        // Unregistering stops screen on/off callbacks after release.
        ReceiverUtils.removeListener(this);
    }
}
