/*
 * Builds a FrameLayout holding a BannerWebView with a ClickOverlay above it, and loads the HTML
 * body from the data map into the web view. When the page finishes it calls notifyViewReady with
 * the frame. The listener must be an AdPresenter, since it is cast both for the overlay and for
 * the ready call.
 */
package com.sdk.imp.web.richmedia;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sdk.imp.web.BannerAdapter;
import com.sdk.imp.web.BannerWebView;
import com.sdk.imp.web.widget.click.ClickOverlay;
import com.sdk.impression.AdPresenter;

import java.util.Map;

/**
 * A banner whose page takes no touches: it is shown under a ClickOverlay, and the two, in a
 * FrameLayout, are handed on once the page has loaded.
 */
public class RichMediaBannerAdapter extends BannerAdapter {

    @Override
    public void loadContent(Context context, final BannerListener listener, Map<String, String> data) {
        final FrameLayout box = new FrameLayout(context);
        BannerWebView webView = new BannerWebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ((AdPresenter) listener).notifyViewReady(box);
            }
        });
        box.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        // Added second, so the overlay is drawn on top and gets touches before the page.
        box.addView(new ClickOverlay(context, (AdPresenter) listener), new FrameLayout.LayoutParams(-1, -1));
        webView.loadDataWithBaseURL("http://sdk.adnetwork.example", data.get("Html-Response-Body"), "text/html", "utf-8", null);
    }
}
