package com.obveto.android.user.data;

/**
 * Posted under "KEY_UpdateUserInfo" when the user changes a profile field: the kind of change
 * (2 the mobile number, 4 the avatar) and the new values, empty where unchanged.
 */
public class UpdateUserInfo {
    public final int type;
    public final String mobile;
    public final String nickName;
    public final String sign;
    public final String headImg;
    public final String birthday;

    public UpdateUserInfo(int type, String mobile, String nickName, String sign, String headImg, String birthday) {
        this.type = type;
        this.mobile = mobile;
        this.nickName = nickName;
        this.sign = sign;
        this.headImg = headImg;
        this.birthday = birthday;
    }
}
