package com.obveto.android.sjbty1.ui.home.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obveto.android.common.manager.LoginManager;

/**
 * The ways into other screens that several pages share.
 */
public final class NavigateToDetailUtil {
    private NavigateToDetailUtil() {
    }

    public static boolean isLogin() {
        return LoginManager.isLogin();
    }

    /** Opens the sign-in screen. */
    public static void toLogin(Activity activity) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity);
    }
}
