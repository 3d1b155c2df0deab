// Stand-in for Google Play services (not served here): status codes of a failed call.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    /**
     * Play services numbers this 17, and CANCELED 16.
     */
    public static final int API_NOT_CONNECTED = 1;
    public static final int CANCELED = 2;

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case API_NOT_CONNECTED:
                return "API_NOT_CONNECTED";
            case CANCELED:
                return "CANCELED";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
