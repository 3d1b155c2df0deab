/*
 * Each constant holds its schemes. matches tests a URI's scheme against them, needsUserClick tells
 * UrlResolver whether a navigation that did not come from a user must fail, and perform opens the
 * URI through SdkUtils.
 */
package com.sdk.imp.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sdk.impression.SdkUtils;

/**
 * What an ad's URL does, by scheme. UrlResolver takes the first action, in this order, that
 * matches; FOLLOW_DEEP_LINK_WITH_FALLBACK matches any other scheme.
 */
public enum UrlAction {
    HANDLE_US_SCHEME("us"),
    IGNORE_ABOUT_SCHEME("about"),
    OPEN_APP_MARKET("market"),
    OPEN_NATIVE_BROWSER("mobnativebrowser"),
    OPEN_IN_APP_BROWSER("http", "https"),
    US_DEEP_LINK("mobdeeplink"),
    FOLLOW_DEEP_LINK_WITH_FALLBACK();

    private final String[] schemes;

    UrlAction(String... schemes) {
        this.schemes = schemes;
    }

    public boolean matches(Uri uri) {
        String scheme = uri.getScheme();
        // A URI with no scheme matches nothing, not even the catch-all; UrlResolver's parse of a
        // null URL is one such URI.
        if (scheme == null) {
            return false;
        }
        for (String s : schemes) {
            if (s.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        // Only FOLLOW_DEEP_LINK_WITH_FALLBACK has no schemes, so it matches every scheme.
        // OPEN_APP_MARKET also matches a web URL on the store host. Because it is declared before
        // OPEN_IN_APP_BROWSER, an https store link opens the market when both actions are enabled.
        return schemes.length == 0 || (this == OPEN_APP_MARKET && "play.google.com".equalsIgnoreCase(uri.getHost()));
    }

    /**
     * Only a user's click may leave the page; the SDK's own scheme and about: may not.
     */
    boolean needsUserClick() {
        return this != HANDLE_US_SCHEME && this != IGNORE_ABOUT_SCHEME;
    }

    /**
     * Opens the uri. The SDK's scheme, about: and the SDK's deep links are left to the callback.
     */
    void perform(Context context, Uri uri) throws Exception {
        switch (this) {
            case OPEN_APP_MARKET:
            case FOLLOW_DEEP_LINK_WITH_FALLBACK:
                // Intent.URI_INTENT_SCHEME lets an intent: URI carry a full intent; a parse error
                // is thrown to the caller.
                SdkUtils.openIntent(context, Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME));
                break;
            case OPEN_NATIVE_BROWSER:
                SdkUtils.startIntent(context, SdkUtils.parseNativeBrowserIntent(uri), "Unable to open " + uri);
                break;
            case OPEN_IN_APP_BROWSER:
                SdkUtils.openInBrowser(context, uri);
                break;
            default:
                break;
        }
    }
}
