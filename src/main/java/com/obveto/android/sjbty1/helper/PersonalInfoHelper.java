/*
 * A single shared instance hands out LoginManager's user, and never returns null.
 */
package com.obveto.android.sjbty1.helper;

import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;

/**
 * The signed-in user as the community pages read it; an empty user when signed out.
 */
public class PersonalInfoHelper {
    private static final PersonalInfoHelper INSTANCE = new PersonalInfoHelper();

    public static PersonalInfoHelper getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        UserInfo user = LoginManager.getUserInfo();
        // When signed out, each call returns a new empty UserInfo. Changes to it are not kept, and
        // two calls never return the same object.
        return user == null ? new UserInfo() : user;
    }
}
