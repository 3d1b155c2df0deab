/*
 * Every public entry point fills a parameter map, with a code and cost, a value or a status, put
 * over any extra entries. Each then calls send, which builds one report URL and hands it to
 * TrackingSender. send adds the event, the position, the ad id and every non-null parameter as
 * query text. reportImpression passes an ad's own URL to TrackingSender unchanged.
 */
package com.sdk.imp.report;

import android.net.Uri;

import com.sdk.api.AdStatus;
import com.sdk.api.Const;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.request.AdListRequest;

import support.util.common.TrackingSender;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SDK's events to the ad server ({server}/report, one GET each, in the background) and
 * fires the ads' own tracking URLs.
 */
public class AdEventReporter {

    public static void reportEvent(Const.Event event, String posId, int code, long cost, Map<String, ?> extra) {
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        // code and cost are put after the extras, so they replace extra entries of the same name.
        params.put("code", code);
        params.put("cost", cost);
        send(event.name(), posId, null, params);
    }

    public static void reportLoadEvent(Const.Event event, AdData ad, String posId, int code, long cost) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("cost", cost);
        send(event.name(), posId, ad, params);
    }

    public static void report(String event, AdData ad, String posId, String value, Map<String, String> extra) {
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        // value likewise replaces an extra named value; a null value is later dropped by send.
        params.put("value", value);
        send(event, posId, ad, params);
    }

    /**
     * The ad was shown at this position.
     */
    public static void reportAd(String posId, AdData ad) {
        reportStatus(posId, ad, AdStatus.NORMAL);
    }

    public static void reportStatus(String posId, AdData ad, AdStatus status) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status.mValue);
        // Any status other than NORMAL goes out as the abandon event, with the status's mValue
        // alongside.
        send(status == AdStatus.NORMAL ? "show" : "abandon", posId, ad, params);
    }

    /**
     * Fires an ad's tracking URL (impression or click).
     */
    public static void reportImpression(String url) {
        TrackingSender.send(url);
    }

    private static void send(String event, String posId, AdData ad, Map<String, Object> params) {
        Uri.Builder b = Uri.parse(AdListRequest.serverUrl()).buildUpon().appendPath("report")
                .appendQueryParameter("event", event);
        if (posId != null) {
            b.appendQueryParameter("posid", posId);
        }
        if (ad != null && ad.getAdId() != null) {
            b.appendQueryParameter("adid", ad.getAdId());
        }
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Null values are skipped rather than sent as the text null; others go through
            // String.valueOf, so a code of 0 is sent as code=0.
            if (e.getValue() != null) {
                b.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        TrackingSender.send(b.build().toString());
    }
}
