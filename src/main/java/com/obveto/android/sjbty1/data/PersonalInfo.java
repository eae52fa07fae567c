/*
 * A read-only profile with getters only. The counts are ints left at 0 when the parsed data has
 * none, and the strings stay null.
 */
package com.obveto.android.sjbty1.data;

/**
 * A user's public profile.
 */
public class PersonalInfo {
    private String nickname;
    private String headImgUrl;
    private int attentionCount;
    private int fansCount;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    /** The count of users this user follows. */
    public int getAttentionCount() {
        return attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }
}
