/*
 * load takes the VAST source from the ad data and asks DiskCache for it through a
 * CachedVastCallback, which reports to the VastLoadListener built here. That listener ignores an
 * onLoaded whose model is not yet downloaded. On the next one it checks that the cached media file
 * exists, then posts SuccessNotifier through ThreadUtil. Every failure, from here or from the
 * callback, is posted to MaterialCallback.onFailed.
 */
package com.sdk.impression;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.sdk.api.InternalAdError;
import com.sdk.api.VideoCardAd;
import com.sdk.imp.cache.DiskCache;
import com.sdk.imp.internal.loader.AdData;

import sdk.core.util.ThreadUtil;

import java.util.HashMap;

/**
 * Loads a video ad's material: its VAST document (AdData.getIconUrl, a URL or the XML itself),
 * taken from the disk cache when parsed within the hour and parsed anew otherwise, and the chosen
 * media file, downloaded into the disk cache. The callback hears on the main thread: onSuccess
 * with the VAST source mapped to the cached media file, or onFailed.
 */
public class AdMaterialLoader {
    static final String logTag = "AdMaterialLoader";
    /**
     * Static, so each load call resets it for all loads in flight.
     */
    static long startTime;

    public interface MaterialCallback {
        void onFailed(InternalAdError error);

        void onSuccess(HashMap<String, String> materialInfo, VastModel model);
    }

    interface AdLoadCallback {
    }

    /**
     * onLoaded comes once the document is parsed and again once its media file is cached.
     */
    interface VastLoadListener extends AdLoadCallback {
        void onLoaded(VastModel model);

        void onFailed(InternalAdError error);
    }

    public static void load(VideoCardAd ad, final Context context, AdData data, final MaterialCallback callback) {
        startTime = System.currentTimeMillis();
        final String source = data.getIconUrl();
        VastLoadListener listener = new VastLoadListener() {
            @Override
            public void onLoaded(VastModel model) {
                if (!model.isDownloaded()) {
                    return;
                }
                // Looked up by the chosen media URL, the same key VideoDownloader stores the file
                // under.
                String path = DiskCache.getFilePath(model.selectVideoUrl(context));
                if (!SdkUtils.fileExists(path)) {
                    // the media file left the cache before its document did
                    DiskCache.remove(source);
                    // Dropping the cached document means the next load cannot reuse it without its
                    // media.
                    onFailed(InternalAdError.NO_MEDIA_URL_ERROR);
                    return;
                }
                HashMap<String, String> materialInfo = new HashMap<>();
                // The single entry maps the VAST source, whether URL or XML, to the local media
                // path.
                materialInfo.put(source, path);
                ThreadUtil.post(new SuccessNotifier(callback, materialInfo, model));
            }

            @Override
            public void onFailed(final InternalAdError error) {
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(error);
                    }
                });
            }
        };
        // A null or empty source fails before any cache lookup, still through the posted onFailed.
        if (TextUtils.isEmpty(source)) {
            listener.onFailed(InternalAdError.XML_NO_AD_DATA_ERROR);
            return;
        }
        DiskCache.get(source, new CachedVastCallback(ad, data, listener, context, source, SdkUtils.md5(source)));
    }

    /**
     * True when the ad's video may only come over Wi-Fi and the device is on another network.
     */
    static boolean isWifiRequired(Context context, VideoCardAd ad) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network counts as not Wi-Fi, so a Wi-Fi-only ad is held back when offline too;
        // an ad without that restriction never is.
        return ad.getVideoOnlyWifi() && (info == null || info.getType() != ConnectivityManager.TYPE_WIFI);
    }
}
