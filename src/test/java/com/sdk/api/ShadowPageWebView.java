/*
 * A Robolectric shadow for WebView, installed through AdServerTest's @Config. It keeps
 * ShadowWebView's recording of loaded data and adds a finished-page callback.
 */
package com.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * There is no browser engine here: a page given as data finishes loading at once, and its
 * WebViewClient hears so, as it would on a device.
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    @RealObject
    WebView real;

    @Override
    @Implementation
    protected void loadDataWithBaseURL(final String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Calling super keeps getLastLoadDataWithBaseURL working for the tests' content checks.
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        final WebViewClient client = getWebViewClient();
        if (client != null) {
            // Posted rather than called, so the client hears it after loadDataWithBaseURL has
            // returned; the tests' await runs the post when it idles the looper. A client set
            // after the load gets no callback.
            new Handler(Looper.getMainLooper()).post(() -> client.onPageFinished(real, baseUrl));
        }
    }
}
