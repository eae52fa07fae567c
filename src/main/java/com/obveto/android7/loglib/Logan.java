/*
 * Static wrapper over android.util.Log: each method passes its arguments straight to the matching
 * level, and only the one-argument log uses the fixed tag.
 */
package com.obveto.android7.loglib;

import android.util.Log;

/**
 * The app's log.
 */
public final class Logan {
    /**
     * Shared by every single-argument log call, so those lines can be filtered together in logcat.
     */
    private static final String TAG = "Logan";

    private Logan() {
    }

    /** info */
    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    /** debug */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** warn */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** verbose */
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    /** info */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
