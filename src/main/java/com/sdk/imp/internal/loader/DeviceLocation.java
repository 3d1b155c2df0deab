package com.sdk.imp.internal.loader;

/**
 * The location that the host app hands to the SDK (AdSdk.setLocation); ad requests carry it.
 */
public class DeviceLocation {
    private static volatile String lat;
    private static volatile String lng;

    public static void set(String latitude, String longitude) {
        lat = latitude;
        lng = longitude;
    }

    public static String getLat() {
        return lat;
    }

    public static String getLng() {
        return lng;
    }
}
