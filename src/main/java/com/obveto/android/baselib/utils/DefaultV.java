package com.obveto.android.baselib.utils;

/**
 * Defaults for values that may be missing.
 */
public final class DefaultV {
    private DefaultV() {
    }

    public static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
