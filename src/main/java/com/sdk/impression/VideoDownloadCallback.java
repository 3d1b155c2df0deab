/*
 * The callback reaches the load through two hops: owner is the ParseResultCallback, and
 * owner.owner supplies both the cache key and the callback, which is cast to VastLoadListener.
 */
package com.sdk.impression;

import com.sdk.api.InternalAdError;
import com.sdk.imp.cache.DiskCache;

/**
 * Ends the load of a parsed VAST ad once VideoDownloader is done: the model, marked downloaded,
 * is kept in the disk cache under its VAST source and handed to the load listener again; a failed
 * download fails the parse with VAST error 405.
 */
public class VideoDownloadCallback {
    final ParseResultCallback owner;

    VideoDownloadCallback(ParseResultCallback owner) {
        this.owner = owner;
    }

    public void onDownloaded(VastModel model) {
        model.setDownloaded(true);
        // The model is flagged before the put, so the object stored is already marked downloaded;
        // the TimestampRecorder gets the same ParseResultCallback.
        DiskCache.putObject(owner.owner.cacheKey, model, new TimestampRecorder(owner));
        ((AdMaterialLoader.VastLoadListener) owner.owner.callback).onLoaded(model);
    }

    public void onFailed(VastModel model, InternalAdError error) {
        owner.onParseFailed(model, error, 405);
    }
}
