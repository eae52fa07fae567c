package com.obveto.android.baselib.data;

/**
 * The signed-in user.
 */
public class UserInfo {
    private Long uid;
    private String token;
    private String nickName;

    public Long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }
}
