/*
 * Starts another module's activity by its class name, handing the params over as a Serializable
 * extra.
 */
package com.obveto.android.base.utils.launcher;

import android.app.Activity;
import android.content.Intent;

import com.obveto.android.base.utils.launcher.entity.MatchLibDetailParams;

/**
 * Opens the screens that other modules reach without depending on them.
 */
public final class ActivityLauncher {
    /**
     * Named by string, so this module needs no compile-time link to the class; if the class is
     * absent at runtime, startActivity throws ActivityNotFoundException.
     */
    private static final String MATCH_LIB_DETAIL = "com.obveto.android.sjbty.ui.i.activity.SearchImageDetailActivity";

    private ActivityLauncher() {
    }

    /** The league library page, given its params as the "params" extra. */
    public static void launch(Activity activity, MatchLibDetailParams params) {
        // The receiving activity must read the extra under the same "params" key.
        activity.startActivity(new Intent().setClassName(activity, MATCH_LIB_DETAIL).putExtra("params", params));
    }
}
