/*
 * The media URL is chosen on the calling thread. The cache check, HTTP fetch and cache insert then
 * run on a TaskExecutor thread. Each outcome ends in a done call, which posts the callback through
 * ThreadUtil: a cache hit, a missing temporary folder, a failed fetch, or the cache's answer to
 * putFile. The temporary file is named by the md5 of the URL and is deleted after a failed fetch
 * and after the cache answers.
 */
package com.sdk.imp.video;

import android.content.Context;

import com.sdk.api.InternalAdError;
import com.sdk.imp.cache.DiskCache;
import com.sdk.impression.SdkUtils;
import com.sdk.impression.VastModel;
import com.sdk.impression.VideoDownloadCallback;

import common.base.util.HttpUtil;
import sdk.core.util.TaskExecutor;
import sdk.core.util.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Puts a VAST ad's chosen media file into the disk cache, keyed by its URL (DiskCache.getFilePath
 * then finds it), unless it is there already. The file is fetched into the cache's temporary
 * folder first. The callback hears on the main thread.
 */
public class VideoDownloader {

    public static void download(final Context context, final VastModel model, final VideoDownloadCallback callback) {
        // Chosen once, so the cache check, the download and the cache key all use the same URL.
        final String url = model.selectVideoUrl(context);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A hit reports success without touching the network.
                if (DiskCache.contains(url)) {
                    done(callback, model, null);
                    return;
                }
                File dir = DiskCache.getTmpDir();
                // Without a temporary folder there is nowhere to fetch into, so the download fails
                // before any request.
                if (dir == null) {
                    done(callback, model, InternalAdError.EXCEPTION_ERROR.withException(new IOException("no disk cache")));
                    return;
                }
                final File tmp = new File(dir, SdkUtils.md5(url));
                final InternalAdError[] error = new InternalAdError[1];
                HttpUtil.request(url, new HttpUtil.RequestListener() {
                    @Override
                    public void onSuccess(int statusCode, HashMap<String, String> headers, InputStream is, String contentType, int contentLength) {
                        // try-with-resources closes the stream before putFile runs, so the cache
                        // is given the fully written file.
                        try (FileOutputStream out = new FileOutputStream(tmp)) {
                            SdkUtils.copyStream(is, out);
                        } catch (IOException e) {
                            error[0] = InternalAdError.EXCEPTION_ERROR.withException(e);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, InternalAdError e) {
                        error[0] = e;
                    }
                });
                // error[0] is read right after request returns; a partly written file is deleted
                // so it never reaches the cache.
                if (error[0] != null) {
                    tmp.delete();
                    done(callback, model, error[0]);
                    return;
                }
                DiskCache.putFile(url, tmp, new DiskCache.ResultCallback() {
                    @Override
                    public void onResult(String key, int result) {
                        // Only result 1 counts as success; any other value becomes a cache write
                        // failure.
                        tmp.delete();
                        done(callback, model, result == 1 ? null
                                : InternalAdError.EXCEPTION_ERROR.withException(new IOException("cache write failed")));
                    }
                });
            }
        });
    }

    /**
     * Both outcomes hand back the model, so a callback shared by several downloads can tell them
     * apart.
     */
    private static void done(final VideoDownloadCallback callback, final VastModel model, final InternalAdError error) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onDownloaded(model);
                } else {
                    callback.onFailed(model, error);
                }
            }
        });
    }
}
