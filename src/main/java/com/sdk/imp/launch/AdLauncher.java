package com.sdk.imp.launch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.report.AdEventReporter;
import com.sdk.imp.web.UrlAction;
import com.sdk.imp.web.UrlResolver;
import com.sdk.impression.SdkUtils;

import java.util.EnumSet;
import java.util.Map;

/**
 * Opens a clicked ad: a deep-link ad (type 4) its app link first, then the ad's click URL
 * (getPackageName) with every UrlAction. The click is reported to the ad server.
 */
public class AdLauncher {

    public static void launch(Context context, String posId, AdData ad) {
        launch(context, posId, ad, "", null);
    }

    public static void launch(Context context, String posId, AdData ad, String pkg, Map<String, String> extra) {
        AdEventReporter.report("click", ad, posId, pkg, extra);
        if (ad.getAdType() == 4 && !TextUtils.isEmpty(ad.getCoverUrl())) {
            try {
                SdkUtils.openUri(context, Uri.parse(ad.getCoverUrl()));
                return;
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(ad.getPackageName())) {
            new UrlResolver.UrlResolverBuilder().setActions(EnumSet.allOf(UrlAction.class)).build()
                    .resolve(context, ad.getPackageName(), true);
        }
    }
}
