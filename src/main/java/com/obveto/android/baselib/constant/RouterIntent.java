/*
 * Opens screens of other modules through ARouter path strings, so the caller needs no class
 * reference.
 */
package com.obveto.android.baselib.constant;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens screens of other modules by their route paths.
 */
public final class RouterIntent {
    /** The recharge screen, registered by the module that holds it. */
    public static final String RECHARGE = "/USER/RechargeActivity";

    private RouterIntent() {
    }

    public static void toRecharge(Activity activity) {
        // build looks the route up by path; navigation starts the screen from the given activity.
        ARouter.getInstance().build(RECHARGE).navigation(activity);
    }
}
