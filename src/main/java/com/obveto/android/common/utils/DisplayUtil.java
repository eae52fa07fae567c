package com.obveto.android.common.utils;

import com.obveto.android.baselib.utils.AppUtils;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * AppUtils.getContext().getResources().getDisplayMetrics().density);
    }
}
