package com.obveto.android.common.manager;

import android.text.TextUtils;

import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;

/**
 * Keeps the signed-in user, stored as JSON under SP_USER_INFO; no user is stored while signed out.
 */
public final class LoginManager {
    private static final String SP_USER_INFO = "SP_USER_INFO";

    private LoginManager() {
    }

    /** The signed-in user, null while signed out. */
    public static UserInfo getUserInfo() {
        String json = SpUtil.getString(SP_USER_INFO);
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, UserInfo.class);
    }

    public static boolean isLogin() {
        UserInfo user = getUserInfo();
        return user != null && user.getUid() != null && user.getUid() > 0;
    }

    /** The signed-in user's id, 0 while signed out. */
    public static long getUserId() {
        return isLogin() ? getUserInfo().getUid() : 0;
    }
}
