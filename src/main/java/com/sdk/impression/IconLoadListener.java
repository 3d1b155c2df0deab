/*
 * Receives the outcome of a ResourceLoader fetch for the detail activity's icon. On success it
 * decodes the downloaded file into the activity's iconRef, and it clears iconRef on a failed fetch
 * or an undecodable file.
 */
package com.sdk.impression;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sdk.api.InternalAdError;
import com.sdk.imp.cache.ResourceLoader;

import java.lang.ref.WeakReference;

class IconLoadListener implements ResourceLoader.LoadListener {
    final VideoAdDetailActivity activity;

    IconLoadListener(VideoAdDetailActivity videoAdDetailActivity) {
        activity = videoAdDetailActivity;
    }

    @Override
    public void onLoaded(String url, String filePath, boolean fromCache) {
        try {
            // Any Throwable from decoding, such as running out of memory, is caught below and
            // leaves iconRef as it was.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap != null) {
                // The bitmap is held only weakly, so code reading iconRef must handle a reference
                // that has been cleared.
                activity.iconRef = new WeakReference<Bitmap>(bitmap);
            }else{
                activity.iconRef = null;
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onFailed(String url, InternalAdError error) {
        activity.iconRef = null;
    }
}
