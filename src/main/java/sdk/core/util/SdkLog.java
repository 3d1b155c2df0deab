/*
 * Holds one shared flag that LogMessageBuilder reads before writing each message.
 */
package sdk.core.util;

/**
 * Switch for the SDK's log output (AdSdk.enableLog).
 */
public class SdkLog {
    /**
     * volatile, so a change made on one thread is seen by log calls on the others.
     */
    public static volatile boolean enabled = false;
}
