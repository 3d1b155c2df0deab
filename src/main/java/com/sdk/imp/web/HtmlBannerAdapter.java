/*
 * Loads an HTML banner. It takes the markup and posid from the data map, makes a BannerWebView
 * bound to the listener, reports a load event, and then loads the markup under a fixed base URL.
 */
package com.sdk.imp.web;

import android.content.Context;

import com.sdk.api.Const;
import com.sdk.imp.report.AdEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页banner广告
 */
public class HtmlBannerAdapter extends BannerAdapter {
    private BannerWebView webView;

    public HtmlBannerAdapter() {
    }

    @Override
    public void loadContent(final Context context, final BannerListener listener, Map<String, String> data) {
        // A missing key gives null from the map.
        final String html = data.get("Html-Response-Body");
        final String posId = data.get("posid");

        webView = new BannerWebView(context);
        // Binding comes before loading, so the client is set up before the page can finish.
        webView.bind(listener);

        Map<String, String> extra = new HashMap<String, String>();
        AdEventReporter.reportEvent(Const.Event.HtmlBanner_loadBanner, posId, 0, 0L, extra);
        webView.loadDataWithBaseURL("http://sdk.adnetwork.example", html, "text/html", "utf-8", null);
    }
}
