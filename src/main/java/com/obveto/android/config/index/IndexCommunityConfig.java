/*
 * Reads a saved boolean preference through SpUtil. The key is public so the code that writes the
 * preference uses the same name. It reads false when the preference was never set.
 */
package com.obveto.android.config.index;

import com.obveto.android.common.utils.SpUtil;

/**
 * The community's settings on the home page.
 */
public final class IndexCommunityConfig {
    /** The setting that shows the hidden circles' posts too. */
    public static final String SP_SHOW_ALL_CIRCLES = "SP_SHOW_ALL_CIRCLES";

    private IndexCommunityConfig() {
    }

    public static boolean isShowAllCircles() {
        return SpUtil.getBoolean(SP_SHOW_ALL_CIRCLES, false);
    }
}
