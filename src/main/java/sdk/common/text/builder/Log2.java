package sdk.common.text.builder;

/**
 * Builds the SDK's log messages; each entry point starts a builder with the given text.
 */
public class Log2 {

    public static StringBuilder builder(Object text) {
        return new StringBuilder(String.valueOf(text));
    }

    public static StringBuilder newBuilder(Object text) {
        return builder(text);
    }

    public static StringBuilder buildMessage(Object text) {
        return builder(text);
    }

    public static StringBuilder message(Object text) {
        return builder(text);
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
