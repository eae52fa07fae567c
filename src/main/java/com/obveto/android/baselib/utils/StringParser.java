package com.obveto.android.baselib.utils;

/**
 * Numbers read from the server's text fields.
 */
public final class StringParser {
    private StringParser() {
    }

    /** A number of ms, such as a push time; 0 for null or text that is not a number. */
    public static long o(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
