/*
 * load builds the ads query from the position, the setter values, and what the SDK holds on
 * consent and location. It then adds the advertising id, runs the HTTP request and parses the JSON
 * on a TaskExecutor thread. The parsed ads, or the error, are reported to AdSdk, wrapped in an
 * AdLoadResult and posted through ThreadUtil to the listener. Setters must be called before load,
 * because load reads them while building the URL. The listener field is read only when the result
 * is delivered, so it may still change until then.
 */
package com.sdk.imp.request;

import android.net.Uri;

import com.sdk.api.AdSdk;
import com.sdk.api.InternalAdError;
import com.sdk.imp.internal.loader.AdConfig;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.internal.loader.DeviceLocation;
import com.sdk.utils.internal.advertising.AdvertisingIdHelper;

import common.base.util.HttpUtil;
import sdk.core.util.TaskExecutor;
import sdk.core.util.ThreadUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Asks the ad server for the ads of one position (GET {server}/ads). The answer is JSON,
 * {"ads": [ {AdData field: value, ...}, ... ]}. The listener hears on the main thread: an empty
 * list fails with 124 (no fill), a failed request with 115.
 */
public class AdListRequest {
    /**
     * System property with the ad server's base URL; this machine by default.
     */
    public static final String SERVER_PROPERTY = "sdk.adserver.url";
    private final String posId;
    /**
     * Number of ads asked for, sent as num and passed along in the failure report.
     */
    private int adNum = 1;
    /**
     * Sent as mode and handed to the success report.
     */
    private int requestMode = 1;
    private boolean preload;
    private Map<String, String> extraParams;
    private AdListListener listener;

    public interface AdListListener {
        void onAdLoaded(AdLoadResult result);

        void onFailed(AdLoadResult result);
    }

    public AdListRequest(String posId) {
        this.posId = posId;
    }

    public static String serverUrl() {
        // Read on every call, so a changed system property takes effect on the next request or
        // report.
        return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8089");
    }

    public void setListener(AdListListener listener) {
        this.listener = listener;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void load() {
        Uri.Builder b = Uri.parse(serverUrl()).buildUpon().appendPath("ads")
                .appendQueryParameter("posid", posId)
                .appendQueryParameter("num", String.valueOf(adNum))
                .appendQueryParameter("mode", String.valueOf(requestMode))
                .appendQueryParameter("preload", preload ? "1" : "0")
                .appendQueryParameter("sdk", AdSdk.getSDKVersion());
        // Without a context the query carries none of the consent fields.
        if (AdSdk.getContext() != null) {
            b.appendQueryParameter("eu", AdConfig.isEUUser(false) ? "1" : "0")
                    .appendQueryParameter("pe", AdConfig.isPersonalizationEnabled(true) ? "1" : "0")
                    .appendQueryParameter("us_privacy", AdConfig.getString("us_privacy", "1---"));
        }
        if (DeviceLocation.getLat() != null) {
            b.appendQueryParameter("lat", DeviceLocation.getLat()).appendQueryParameter("lng", DeviceLocation.getLng());
        }
        if (extraParams != null) {
            // Extras come last; Uri.Builder appends, so a key that repeats one already set is sent
            // twice, not replaced.
            for (Map.Entry<String, String> e : extraParams.entrySet()) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        // Cost is measured from here, so it includes the executor wait, the advertising id lookup
        // and the whole HTTP exchange.
        final long start = System.currentTimeMillis();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // read here: off the main thread the helper waits for the id's fetch or its timeout
                final String url = b.appendQueryParameter("gaid", AdvertisingIdHelper.getInstance().getAdvertisingId()).build().toString();
                final List<AdData> ads = new ArrayList<>();
                // error[0] is read right after request returns, so only a listener call made
                // before then is seen.
                final String[] error = new String[1];
                HttpUtil.request(url, new HttpUtil.RequestListener() {
                    @Override
                    public void onSuccess(int statusCode, HashMap<String, String> headers, InputStream is, String contentType, int contentLength) {
                        try {
                            // A body without an ads array yields an empty list and no error. A
                            // parse failure, such as a malformed element or a setter that throws,
                            // becomes the error text.
                            JSONArray list = new JSONObject(HttpUtil.readStream(is, contentType)).optJSONArray("ads");
                            for (int i = 0; list != null && i < list.length(); i++) {
                                ads.add(toAd(list.getJSONObject(i)));
                            }
                        } catch (Exception e) {
                            error[0] = String.valueOf(e);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, InternalAdError e) {
                        error[0] = e.getErrorMessage();
                    }
                });
                long cost = System.currentTimeMillis() - start;
                final AdLoadResult result;
                // An error outweighs any ads already parsed: the result has no ads and code 115.
                // Otherwise {"ads": []} gives 124 and a single ad gives 0.
                if (error[0] != null) {
                    AdSdk.doReportNetWorkingPicks(posId, 115, cost, error[0], adNum);
                    result = new AdLoadResult(null, 115);
                } else {
                    AdSdk.doReportPicks(posId, ads.size(), cost, requestMode);
                    result = new AdLoadResult(ads, ads.isEmpty() ? 124 : 0);
                }
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // A listener cleared before delivery means the result is silently dropped.
                        if (listener == null) {
                            return;
                        }
                        if (result.getErrorCode() == 0) {
                            listener.onAdLoaded(result);
                        } else {
                            listener.onFailed(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each JSON key sets the AdData field of that name. The position id is kept as the tracking
     * key, and the load time as the start of the time to live.
     */
    private AdData toAd(JSONObject json) throws Exception {
        AdData ad = new AdData();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every public method is scanned for each key, and every one-argument method named set
            // plus the key, ignoring case, is invoked; for example, key trackingurl reaches
            // setTrackingUrl. Keys with no such setter are skipped. The JSON value is read by the
            // parameter's type, and any other type gets the string. A setter taking another type
            // therefore throws and fails the whole response.
            for (Method m : AdData.class.getMethods()) {
                if (m.getName().equalsIgnoreCase("set" + key) && m.getParameterTypes().length == 1) {
                    Class<?> t = m.getParameterTypes()[0];
                    m.invoke(ad, t == int.class ? json.getInt(key) : t == long.class ? json.getLong(key)
                            : t == double.class ? json.getDouble(key) : t == boolean.class ? json.getBoolean(key) : json.getString(key));
                }
            }
        }
        // These run after the JSON keys, so they replace any trackingUrl or cacheTime the server
        // sent.
        ad.setTrackingUrl(posId);
        ad.setCacheTime(System.currentTimeMillis());
        return ad;
    }
}
