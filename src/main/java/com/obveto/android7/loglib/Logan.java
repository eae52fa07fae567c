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
}
