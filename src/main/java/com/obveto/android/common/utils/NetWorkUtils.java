/*
 * Answers whether the device has a connected active network by asking the system connectivity
 * service on each call.
 */
package com.obveto.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection.
 */
public final class NetWorkUtils {
    private NetWorkUtils() {
    }

    /** Whether the device has a connection it can use. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as no connection, so the
        // method returns false rather than failing on null.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
