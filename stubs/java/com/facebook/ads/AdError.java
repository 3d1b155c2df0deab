// Stand-in for Facebook Audience Network: why no ad was given.
package com.facebook.ads;

public class AdError {
    /**
     * Code 1 here, where the network's NO_FILL uses code 1001.
     */
    static final AdError NO_FILL = new AdError(1, "No fill: no ad network on this device");
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
