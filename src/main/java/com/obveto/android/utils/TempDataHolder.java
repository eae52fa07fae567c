/*
 * One static slot shared across the process. Each setData replaces the last value, and getData
 * returns null until something is set.
 */
package com.obveto.android.utils;

/**
 * Text one screen leaves for the next one it opens, when it is too large for an Intent.
 */
public final class TempDataHolder {
    private static String data;

    private TempDataHolder() {
    }

    public static String getData() {
        return data;
    }

    public static void setData(String value) {
        data = value;
    }
}
