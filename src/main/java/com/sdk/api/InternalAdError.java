package com.sdk.api;

/**
 * An SDK failure: its code and a message.
 */
public class InternalAdError {
    public static final InternalAdError NOT_WIFI_ERROR = new InternalAdError(100, "not on wifi");
    public static final InternalAdError EXCEPTION_ERROR = new InternalAdError(101, "exception");
    public static final InternalAdError MEDIA_DURATION_ERROR = new InternalAdError(202, "media duration out of range");
    public static final InternalAdError XML_NO_AD_DATA_ERROR = new InternalAdError(303, "no ad in the VAST document");
    public static final InternalAdError WRAPPER_LIMIT_ERROR = new InternalAdError(302, "wrapper limit reached");
    public static final InternalAdError NO_MEDIA_URL_ERROR = new InternalAdError(401, "no media file");
    public static final InternalAdError UNKNOWN_ERROR = new InternalAdError(900, "unknown error");

    private final int errorCode;
    private final String errorMessage;

    private InternalAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The same error with the exception's message appended.
     */
    public InternalAdError withException(Exception e) {
        return new InternalAdError(errorCode, errorMessage + ": " + e);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
