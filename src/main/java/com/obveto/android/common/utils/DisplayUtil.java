/*
 * Converts dp to pixels with the app context's density, rounding to the nearest pixel (10dp at
 * density 2.75 gives 28), and reads the screen height from a given context's display metrics.
 */
package com.obveto.android.common.utils;

import android.content.Context;

import com.obveto.android.baselib.utils.AppUtils;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * AppUtils.getContext().getResources().getDisplayMetrics().density);
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
