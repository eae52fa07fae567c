/*
 * Static toast helpers; the overloads without a Context use the application context from AppUtils,
 * so they need no activity.
 */
package com.player.util;

import android.content.Context;
import android.widget.Toast;

import com.obveto.android.baselib.utils.AppUtils;

/**
 * Short toasts.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String text) {
        Toast.makeText(AppUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** A resource's text, for the given toast duration. */
    public static void show(Context context, int resId, int duration) {
        // Any duration other than LENGTH_LONG, even an arbitrary int, falls back to LENGTH_SHORT.
        Toast.makeText(context, resId, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showTextRes(int resId) {
        show(AppUtils.getString(resId));
    }
}
