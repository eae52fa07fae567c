/*
 * Turns server text into numbers, trimming surrounding spaces first and returning 0 whenever
 * parsing fails, so callers never get an exception.
 */
package com.obveto.android.baselib.utils;

/**
 * Numbers read from the server's text fields.
 */
public final class StringParser {
    private StringParser() {
    }

    /** 0 for null or text that is not a number. */
    public static int toInt(String value) {
        try {
            // trim throws on null, and parseInt throws on text such as "12.5" or on values outside
            // the int range; the catch turns both into 0.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 0 for null or text that is not a number. */
    public static long parseLong(String value) {
        try {
            // " 42 " gives 42L, while "4e2" is not a long and gives 0.
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** 0 for null or text that is not a number. */
    public static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    /** 0 for null or text that is not a whole number. */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
