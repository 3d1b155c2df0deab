/*
 * Assembles log text. message() wraps a first part in a Message, which collects further parts
 * through chained append calls. Its toString returns the text and, while SdkLog.enabled is set,
 * also writes it to logcat under TAG. concat joins parts without logging.
 */
package sdk.common.text.builder;

import android.util.Log;

import sdk.core.util.SdkLog;

/**
 * Builds the SDK's log messages: each entry point starts one, and toString() gives its text and,
 * once AdSdk.enableLog() ran, logs it.
 */
public class LogMessageBuilder {
    public static final String TAG = "AdSdk";

    public static final class Message {
        private final StringBuilder text;

        Message(Object start) {
            // String.valueOf turns a null start into "null" rather than failing.
            text = new StringBuilder(String.valueOf(start));
        }

        public Message append(Object part) {
            text.append(part);
            return this;
        }

        @Override
        public String toString() {
            String s = text.toString();
            if (SdkLog.enabled) {
                Log.d(TAG, s);
            }
            return s;
        }
    }

    public static Message message(Object text) {
        return new Message(text);
    }

    /**
     * Nothing is logged here. A null part is appended as "null", and an empty argument list gives
     * an empty string.
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
