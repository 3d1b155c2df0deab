/*
 * Builds a banner adapter from a class name through AdapterFactory and forwards the adapter's
 * view, click, deep-link and error events to a PresenterListener. The constructor creates the
 * adapter and a parameter map holding the HTML body and position id. loadAd must be called after
 * that and passes this presenter as the adapter's listener. If AdapterFactory.create throws, the
 * constructor reports code 123, and every later loadAd reports 123 again because renderer stays
 * null.
 */
package com.sdk.impression;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.sdk.imp.web.AdapterFactory;
import com.sdk.imp.web.BannerAdapter;
import com.sdk.imp.web.HtmlBannerAdapter;
import com.sdk.imp.web.richmedia.RichMediaBannerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the rich-media or HTML banner adapter and relays its events to the listener.
 */
public class AdPresenter implements BannerAdapter.BannerListener {
    private BannerAdapter renderer;
    private String htmlBody;
    private Context context;
    private Map<String, String> params;
    private PresenterListener listener;
    private String posId;

    public void onPause() {
    }

    public void onResume() {
    }

    public interface PresenterListener {
        void notifyViewReady(View view);

        void onBannerClick();

        void onDeepLink(Uri postedUri);

        void onError(int errorCode);
    }

    public AdPresenter(Context context, PresenterListener listener, String htmlbody,
                       boolean isRichmedia, String posId) {
        this.context = context;
        this.listener = listener;
        this.htmlBody = htmlbody;
        this.posId = posId;
        String htmlBannerClassName = HtmlBannerAdapter.class.getName();
        // isRichmedia selects RichMediaBannerAdapter and anything else selects HtmlBannerAdapter;
        // the adapter is then created from that class name.
        String className = isRichmedia ? RichMediaBannerAdapter.class.getName() : htmlBannerClassName;
        try {
            renderer = AdapterFactory.create(className);
            params = new HashMap<String, String>();
            // The keys "Html-Response-Body" and "posid" carry the markup and position id to the
            // adapter; params stays null if create threw first.
            params.put("Html-Response-Body", htmlBody);
            params.put("posid", this.posId);
        } catch (Exception e) {
            reportError(123);
        }
    }

    private void reportError(int errorCode) {
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    public void loadAd() {
        if (renderer != null) {
            // This presenter is passed as the BannerListener, so the adapter reports back through
            // this class's listener methods.
            renderer.loadContent(context, this, params);
        } else {
            reportError(123);
        }
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onBannerClick();
        }
    }

    public void notifyViewReady(View adView) {
        if (listener != null) {
            listener.notifyViewReady(adView);
        }
    }

    public void notifyError(int errorCode) {
        reportError(errorCode);
    }

    /**
     * A null deep link is dropped, so the listener never receives a null Uri.
     */
    public void openUri(Uri deepLink) {
        if (listener != null && deepLink != null) {
            listener.onDeepLink(deepLink);
        }
    }
}
