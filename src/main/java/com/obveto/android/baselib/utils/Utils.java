/*
 * Holds Callback, a one-method interface for handing a single value back to a caller.
 */
package com.obveto.android.baselib.utils;

/**
 * Small shared types.
 */
public final class Utils {
    private Utils() {
    }

    /** Receives one value. */
    public interface Callback<T> {
        void onCall(T value);
    }
}
