package com.sdk.imp.web;

/**
 * Static null checks; both overloads throw NullPointerException and differ only in the message.
 */
public final class Preconditions {
    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @throws java.lang.NullPointerException if {@code reference} is null
     */
    public static void checkNotNull(final Object reference) {

        if (reference == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @param  errorMessage the exception message to use if the check fails
     * @throws java.lang.NullPointerException if {@code reference} is null
     */
    public static void checkNotNull(final Object reference, final String errorMessage) {

        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }
}
