/*
 * Checks ad URLs. hasExpiry treats any non-empty URL as having an expiry. isValid accepts only an
 * http or https URL that has a host, with flags for empty input and for https only.
 */
package lib.common.util;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtil {

    /**
     * An ad with a landing URL is kept for its time to live.
     */
    public static boolean hasExpiry(String url) {
        return !TextUtils.isEmpty(url);
    }

    /**
     * True for an http(s) URL with a host (https only when httpsOnly), or for an empty one when
     * allowEmpty.
     */
    public static boolean isValid(String url, boolean allowEmpty, boolean httpsOnly) {
        if (TextUtils.isEmpty(url)) {
            return allowEmpty;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return !TextUtils.isEmpty(uri.getHost())
                && ("https".equalsIgnoreCase(scheme) || (!httpsOnly && "http".equalsIgnoreCase(scheme)));
    }
}
