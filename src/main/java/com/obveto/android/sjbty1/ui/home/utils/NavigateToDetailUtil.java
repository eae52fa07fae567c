package com.obveto.android.sjbty1.ui.home.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obveto.android.common.manager.LoginManager;

/**
 * The sign-in checks of the news pages and the way to the sign-in screen.
 */
public final class NavigateToDetailUtil {
    private NavigateToDetailUtil() {
    }

    public static boolean isLogin() {
        return LoginManager.isLogin();
    }

    public static void toLogin(Activity activity) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity);
    }

    /** Whether the user id is the signed-in user's. */
    public static boolean isMine(String userId) {
        return isLogin() && String.valueOf(LoginManager.getUserId()).equals(userId);
    }
}
