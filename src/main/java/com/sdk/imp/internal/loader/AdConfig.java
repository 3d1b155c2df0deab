package com.sdk.imp.internal.loader;

import com.sdk.api.AdSdk;

/**
 * The SDK's settings, kept through MultiProcessPreferences for the context that AdSdk holds.
 * Without that context every read gives its default.
 */
public class AdConfig {

    private static MultiProcessPreferences.PreferenceAccessor prefs() {
        return MultiProcessPreferences.getPreferences(AdSdk.getContext());
    }

    public static boolean isEUUser(boolean defaultValue) {
        return prefs().getBoolean("key_is_eu_user", defaultValue);
    }

    public static boolean isPersonalizationEnabled(boolean defaultValue) {
        return prefs().getBoolean("key_personalization_enabled", defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().putBoolean(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().putString(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().putLong(key, value);
    }
}
