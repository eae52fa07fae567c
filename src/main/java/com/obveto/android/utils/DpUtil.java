/*
 * Rounds dp times the display density to the nearest pixel: 10 dp at density 2.75 gives 28.
 */
package com.obveto.android.utils;

import com.obveto.android.baselib.utils.AppUtils;

public final class DpUtil {
    private DpUtil() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * AppUtils.getContext().getResources().getDisplayMetrics().density);
    }
}
