/*
 * Sends a tracking URL with HttpUtil on a TaskExecutor pool thread, so a caller on the main thread
 * never waits on the network.
 */
package support.util.common;

import android.text.TextUtils;

import common.base.util.HttpUtil;
import sdk.core.util.TaskExecutor;

import com.sdk.api.InternalAdError;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Fires a tracking URL (GET) in the background; the answer is not read.
 */
public class TrackingSender {

    public static void send(final String url) {
        // A null or empty URL is dropped without starting any work.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpUtil.request(url, new HttpUtil.RequestListener() {
                    @Override
                    public void onSuccess(int statusCode, HashMap<String, String> headers, InputStream is, String contentType, int contentLength) {
                    }

                    @Override
                    public void onFailure(int statusCode, InternalAdError error) {
                    }
                });
            }
        });
    }
}
