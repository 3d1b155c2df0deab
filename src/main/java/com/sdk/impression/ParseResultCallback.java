/*
 * Handles a failed VAST parse for a CachedVastCallback: when a model exists, picks its video URL
 * and fires its error trackers. Then it reports PARSE_FAIL with the time elapsed since
 * AdMaterialLoader.startTime and forwards the error to the listener.
 */
package com.sdk.impression;

import com.sdk.api.Const;
import com.sdk.api.InternalAdError;

class ParseResultCallback implements VastParser.ParseListener {

   final CachedVastCallback owner;

   ParseResultCallback(CachedVastCallback callback) {
      this.owner = callback;
   }

   @Override
   public void onParseFailed(VastModel model, InternalAdError error, int errorCode) {
      String videoPath = null;
      if (model != null) {
         videoPath = model.selectVideoUrl(owner.context);
      }
      if (model != null) {
         VastTracker.fireErrorEvents(model, errorCode);
      }
      owner.videoCard.doReport(Const.Event.PARSE_FAIL, error.getErrorCode(), System.currentTimeMillis() - AdMaterialLoader.startTime, 0, videoPath);
      ((AdMaterialLoader.VastLoadListener) owner.callback).onFailed(error);
   }

}
