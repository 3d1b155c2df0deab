package com.sdk.imp.cache;

import android.content.Context;

import com.sdk.api.InternalAdError;
import com.sdk.impression.SdkUtils;

import common.base.util.HttpUtil;
import sdk.core.util.TaskExecutor;
import sdk.core.util.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Fetches ad resources: a document for the caller to read, or files kept in the app's cache.
 */
public class ResourceLoader {

    public interface LoadListener {
        void onLoaded(String url, String uriPath, boolean complete);

        void onFailed(String url, InternalAdError error);
    }

    /**
     * Fetches url on the calling thread and hands the answer to listener.
     */
    public static void load(String url, HttpUtil.RequestListener listener) {
        HttpUtil.request(url, listener);
    }

    /**
     * Caches each comma-separated URL in the background under cache/ad_res; a file already there
     * is kept unless overwrite. The listener hears once, on the main thread, with the last file.
     */
    public static void load(Context context, final String urls, final boolean overwrite, final LoadListener listener) {
        final File dir = new File(context.getCacheDir(), "ad_res");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String path = null;
                final InternalAdError[] error = new InternalAdError[1];
                for (String url : urls.split(",")) {
                    final File file = new File(dir, SdkUtils.md5(url.trim()));
                    path = file.getAbsolutePath();
                    if (file.exists() && !overwrite) {
                        continue;
                    }
                    dir.mkdirs();
                    HttpUtil.request(url.trim(), new HttpUtil.RequestListener() {
                        @Override
                        public void onSuccess(int statusCode, HashMap<String, String> headers, InputStream is, String contentType, int contentLength) {
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                SdkUtils.copyStream(is, out);
                            } catch (IOException e) {
                                file.delete();
                                error[0] = InternalAdError.EXCEPTION_ERROR.withException(e);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, InternalAdError e) {
                            error[0] = e;
                        }
                    });
                    if (error[0] != null) {
                        break;
                    }
                }
                final String uriPath = path;
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error[0] != null) {
                            listener.onFailed(urls, error[0]);
                        } else {
                            listener.onLoaded(urls, uriPath, true);
                        }
                    }
                });
            }
        });
    }
}
