/*
 * Handles a disk-cache read for a VAST ad. If the stream deserializes to a VastModel whose
 * recorded cache time is within the last hour, it reports parse start and success, attaches the
 * AdData and passes the model to the listener. In every other case it removes the cache entry, may
 * stop early on the Wi-Fi check and otherwise parses again through VastParser, with
 * ParseResultCallback receiving the result. The callback is cast to VastLoadListener, so it must
 * be one.
 */
package com.sdk.impression;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.api.Const;
import com.sdk.api.InternalAdError;
import com.sdk.api.VideoCardAd;
import com.sdk.imp.cache.DiskCache;
import com.sdk.imp.internal.loader.AdConfig;
import com.sdk.imp.internal.loader.AdData;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import sdk.common.text.builder.LogMessageBuilder;

final class CachedVastCallback implements DiskCache.StreamCallback {

   final VideoCardAd videoCard;
   final AdData loaderParams;
   final AdMaterialLoader.AdLoadCallback callback;
   final Context context;
   final String cacheKey;
   final String fileName;

   CachedVastCallback(VideoCardAd ad, AdData data, AdMaterialLoader.AdLoadCallback callback, Context context, String cacheKey, String fileName) {
      this.videoCard = ad;
      this.loaderParams = data;
      this.callback = callback;
      this.context = context;
      this.cacheKey = cacheKey;
      this.fileName = fileName;
   }

   @Override
   public void onStream(String cacheKey, InputStream inputStream) {
      // A null stream or an empty key goes straight to the remove-and-reparse path below.
      if (inputStream != null && !TextUtils.isEmpty(cacheKey)) {
         ObjectInputStream objectInputStream = null;
         Object obj = null;
         try {
            objectInputStream = new ObjectInputStream(inputStream);
            obj = objectInputStream.readObject();
         } catch (Exception ex) {
            // an unreadable cache entry is removed and parsed again below
         } finally {
            try {
               if (objectInputStream != null) {
                  objectInputStream.close();
               }
               inputStream.close();
            } catch (IOException e) {
            }
         }
         if (obj != null && obj instanceof VastModel) {
            VastModel vastModel = (VastModel) obj;
            // 3,600,000 ms is one hour; the timestamp is kept in AdConfig under the md5 of the
            // key. A missing timestamp reads as 0, which always counts as expired; an entry saved
            // at T and read at T+59 min is still used.
            boolean expired = System.currentTimeMillis() - AdConfig.getLong(SdkUtils.md5(cacheKey), 0L) > 3600000;
            SdkUtils.md5(cacheKey);
            if (!expired) {
               this.videoCard.doReport(Const.Event.PARSE_START, 0, 0);
               this.videoCard.doReport(Const.Event.PARSE_SUCCESS, 0, 0);
               vastModel.attachAd(this.loaderParams);
               ((AdMaterialLoader.VastLoadListener) this.callback).onLoaded(vastModel);
               return;
            }
         }
      }

      LogMessageBuilder.message("vast:to remove this key:").append(SdkUtils.md5(cacheKey)).toString();
      // The entry is removed before reparsing, so stale or unreadable data is not read again.
      DiskCache.remove(cacheKey);
      // For any width except 80, the Wi-Fi check can end the load with NOT_WIFI_ERROR and a
      // PARSE_FAIL report with code 100, before a parse starts.
      if (this.loaderParams.getWidth() != 80) {
         if (AdMaterialLoader.isWifiRequired(this.context, this.videoCard)) {
            ((AdMaterialLoader.VastLoadListener) this.callback).onFailed(InternalAdError.NOT_WIFI_ERROR);
            this.videoCard.doReport(Const.Event.PARSE_FAIL, 100, 0);
            return;
         }
      }
      this.videoCard.doReport(Const.Event.PARSE_START, 0, 0);
      VastParser vastParser = new VastParser();
      vastParser.setLoader(this.loaderParams);
      // Parses with the key given at construction, not the onStream argument; ParseResultCallback
      // reads context, videoCard and the listener from this object.
      vastParser.parse(this.cacheKey, new ParseResultCallback(this));
   }

}
