package com.obveto.android7.loglib;

import android.util.Log;

/**
 * The app's log.
 */
public final class Logan {
    private static final String TAG = "Logan";

    private Logan() {
    }

    /** info */
    public static void A(String msg) {
        Log.i(TAG, msg);
    }

    /** debug */
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** info */
    public static void B(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** warn */
    public static void u(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** verbose */
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    /** info */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
