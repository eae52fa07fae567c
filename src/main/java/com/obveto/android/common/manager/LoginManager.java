/*
 * Keeps the session in SpUtil string preferences under separate keys: the user as JSON through
 * JsonUtil, the token, and an invitation address. Every read goes back to the preferences, so
 * getUserId parses the stored JSON twice, once in isLogin and once more itself. logout writes
 * empty strings rather than removing keys, and getUserInfo reads an empty string as signed out.
 */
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
    private static final String SP_TOKEN = "SP_TOKEN";
    private static final String SP_INVITE_URL = "SP_INVITE_URL";

    private LoginManager() {
    }

    /** The signed-in user, null while signed out. */
    public static UserInfo getUserInfo() {
        String json = SpUtil.getString(SP_USER_INFO);
        // TextUtils.isEmpty treats null and "" alike, so the empty string that logout writes reads
        // as no user.
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, UserInfo.class);
    }

    public static void saveUserInfo(UserInfo user) {
        SpUtil.putString(SP_USER_INFO, JsonUtil.toJson(user));
    }

    /** The session token: the one set last, else the signed-in user's own. */
    public static String getToken() {
        String token = SpUtil.getString(SP_TOKEN);
        UserInfo user = getUserInfo();
        // A non-empty stored token wins. With none stored and no user, the stored value itself
        // comes back even if empty; only a stored user supplies its own token. After logout both
        // keys hold "", the user is null, and "" is returned.
        return !TextUtils.isEmpty(token) || user == null ? token : user.getToken();
    }

    public static void setToken(String token) {
        SpUtil.putString(SP_TOKEN, token);
    }

    /** The key the session signs in with: its token. */
    public static String getLoginKey() {
        return getToken();
    }

    /** The address of the user's invitation. */
    public static void saveInviteUrl(String url) {
        SpUtil.putString(SP_INVITE_URL, url);
    }

    /** Signs out: the user and the token are forgotten. */
    public static void logout() {
        SpUtil.putString(SP_USER_INFO, "");
        SpUtil.putString(SP_TOKEN, "");
    }

    public static boolean isLogin() {
        UserInfo user = getUserInfo();
        // A stored user whose uid is null or not positive counts as signed out.
        return user != null && user.getUid() != null && user.getUid() > 0;
    }

    /** The signed-in user's id, 0 while signed out. */
    public static long getUserId() {
        // The user is read a second time here, after isLogin has found its uid non-null and
        // positive.
        return isLogin() ? getUserInfo().getUid() : 0;
    }
}
