/*
 * Decides when a native ad's view has been seen. A one-shot Timer runs checkImpression, which asks
 * VisibilityUtils whether the view is visible and, if it is, calls the listener's
 * onLoggingImpression once and releases the tracker. After each check the task schedules the next
 * one, so checks repeat every delayMillis while checkActive holds. Screen-off and onPause stop the
 * chain through cancelTimer; screen-on and onResume restart it through restartCheck unless an
 * impression was already reported. Timer state changes under the instance lock, and the tracker
 * stays a ReceiverUtils listener from construction until release.
 */
package com.sdk.impression;

import android.content.Context;
import android.view.View;

import com.sdk.api.NativeAd;
import com.sdk.imp.internal.loader.AdConfig;
import com.sdk.utils.internal.ReceiverUtils;
import com.sdk.utils.internal.VisibilityUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import lib.common.util.DimensionUtil;
import sdk.common.text.builder.LogMessageBuilder;

public class NativeImpressionTracker implements ReceiverUtils.ReceiverListener {

   private WeakReference<NativeAd.ImpressionListener> listenerRef;
   private WeakReference<View> viewRef;
   private final int delayMillis;
   /**
    * Set once the listener has been called, and from then on it blocks every restart.
    */
   private boolean impressionReported;
   private boolean skipOnScreenCheck;
   private Timer timer;
   /**
    * True while a check chain may run: cancelTimer clears it, restartCheck sets it, and the timer
    * task reads it before doing any work.
    */
   private boolean checkActive;
   /**
    * Set by onPause so that a screen-on broadcast does not restart checks before onResume.
    */
   private boolean impressionPaused;
   private Context appContext;

   public NativeImpressionTracker(Context context, View view, NativeAd.ImpressionListener impressionListener, boolean skipOnScreenCheck) {
      this.impressionReported = false;
      this.impressionPaused = false;
      // The application context is kept because ReceiverUtils holds the tracker statically until
      // release, and an Activity context would stay alive with it.
      this.appContext = context.getApplicationContext();
      this.viewRef = new WeakReference<View>(view);
      this.skipOnScreenCheck = skipOnScreenCheck;
      this.listenerRef = new WeakReference<NativeAd.ImpressionListener>(impressionListener);
      this.checkActive = true;
      // The delay in milliseconds before each check, read once, with a default of 1000.
      this.delayMillis = AdConfig.getInt("impression_delayed_second", 1000);
      ReceiverUtils.addListener(this);
   }

   private synchronized void cancelTimer() {
      try {
         // After release (viewRef null) this does nothing, so checkActive keeps its value.
         if (this.viewRef == null) {
         } else if (!this.checkActive) {
         } else {
            if (this.timer != null) {
               this.timer.cancel();
               this.timer.purge();
               this.timer = null;
            }
            this.checkActive = false;
         }
      } catch (Throwable ex) {
         LogMessageBuilder.message("cancelImpressionRetry: ").append(ex.getMessage()).toString();
      }
   }

   private void checkImpression() {
      // Read once: release() may null the field from another thread.
      WeakReference<View> ref = this.viewRef;
      // A null viewRef means the tracker was released, so no check runs.
      if (ref != null) {
         NativeAd.ImpressionListener listener = this.listenerRef.get();
         View view = ref.get();
         // If either the view or the listener has been collected, there is nothing left to report,
         // so the tracker releases itself.
         if (view == null || listener == null) {
            this.release("view.released");
            return;
         }
         if (VisibilityUtils.isViewVisible(this.appContext, view, AdConfig.getInt("impression_height", 50))) {
            listener.onLoggingImpression();
            // This is marked before release so that onResume and onScreenOn never restart checks.
            this.impressionReported = true;
            this.release("view.onscreen");
         }
      }
   }

   private synchronized void scheduleCheck() {
      try {
         // Once checking has stopped (by release too), no new timer is made.
         if (!this.checkActive) {
            return;
         }
         // Any pending timer is replaced, so at most one task is queued per tracker.
         if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
         }
         this.timer = new Timer();
         this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
               // Read again on the timer thread: a cancel between scheduling and running turns the
               // task into a no-op.
               if (NativeImpressionTracker.this.checkActive) {
                  NativeImpressionTracker.this.checkImpression();
                  // If checkImpression has just released the tracker, checkActive is false and
                  // this call returns without making a new timer.
                  NativeImpressionTracker.this.scheduleCheck();
               }
            }
         }, (long) this.delayMillis);
      } catch (Throwable ex) {
         LogMessageBuilder.message("scheduleImpressionCheckTask: ").append(ex.getMessage()).toString();
      }
   }

   private synchronized void restartCheck() {
      // Only a stopped tracker that has not been released restarts; calling this while checks are
      // running does not start a second chain.
      if (this.viewRef == null) {
      } else if (!this.checkActive) {
         this.checkActive = true;
         this.scheduleCheck();
      }
   }

   public void onResume() {
      if (this.viewRef != null) {
         this.impressionPaused = false;
         if (!this.impressionReported) {
            this.restartCheck();
         }
      }
   }

   public void onAttach() {
      // When skipOnScreenCheck is false, the first check runs at once on the caller's thread
      // instead of waiting delayMillis.
      if (!this.skipOnScreenCheck) {
         this.checkImpression();
      }
      this.scheduleCheck();
      if (!this.impressionReported) {
         // If the screen is already off, the chain just scheduled is cancelled until onScreenOn
         // restarts it.
         if (!DimensionUtil.isScreenOn(this.appContext)) {
            this.cancelTimer();
         }
      }
   }

   @Override
   public void onScreenOff() {
      if (this.viewRef != null) {
         this.cancelTimer();
      }
   }

   public void onPause() {
      if (this.viewRef != null) {
         this.impressionPaused = true;
         this.cancelTimer();
      }
   }

   public void release(String reason) {
      // cancelTimer must run before viewRef is cleared, because it does nothing once viewRef is
      // null.
      this.cancelTimer();
      this.viewRef = null;
      ReceiverUtils.removeListener(this);
   }

   @Override
   public void onScreenOn() {
      // A paused tracker ignores screen-on, and onResume restarts it instead.
      if (this.viewRef != null && !this.impressionPaused) {
         if (!this.impressionReported) {
            this.restartCheck();
         }
      }
   }

}
