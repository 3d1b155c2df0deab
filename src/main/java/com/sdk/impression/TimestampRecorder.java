/*
 * On status 1, stores the current time in AdConfig under the key's md5, the timestamp
 * CachedVastCallback checks for its one-hour expiry; the constructor argument is unused.
 */
package com.sdk.impression;

import com.sdk.imp.cache.DiskCache;
import com.sdk.imp.internal.loader.AdConfig;

class TimestampRecorder implements DiskCache.ResultCallback {

   TimestampRecorder(ParseResultCallback parseCallback) {
   }

   @Override
   public void onResult(String key, int status) {
      if (status == 1) {
         AdConfig.putLong(SdkUtils.md5(key), System.currentTimeMillis());
      }
   }
}
