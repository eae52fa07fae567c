/*
 * Reads the screen width and converts density-independent pixels to pixels from the display
 * metrics.
 */
package com.obveto.android.common.utils;

import android.content.Context;

import com.obveto.android.baselib.utils.AppUtils;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        // Uses the context that AppUtils.getContext returns, so callers need none.
        return AppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
