/*
 * Holds a third-party account's nickname, avatar address, open id and type, all as strings. They
 * are exposed only through getters, and nothing shown here sets them.
 */
package com.obveto.android.user.data;

/**
 * A third-party account to sign in with.
 */
public class ThirdLoginData {
    private String nickName;
    private String headImg;
    private String openId;
    private String thirdType;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getOpenId() {
        return openId;
    }

    public String getThirdType() {
        return thirdType;
    }
}
