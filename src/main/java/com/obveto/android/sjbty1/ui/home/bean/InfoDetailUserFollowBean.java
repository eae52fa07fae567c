/*
 * Mutable holder of an author's name, head image, id, time text and status, plus whether the
 * signed-in user follows them; every field but status has both a getter and a setter.
 */
package com.obveto.android.sjbty1.ui.home.bean;

/**
 * An article's author as its page shows them, and whether the user follows them.
 */
public class InfoDetailUserFollowBean {
    private String time;
    private String userName;
    private String userHeadImg;
    private String userId;
    /**
     * Only setStatus touches this field.
     */
    private String status;
    /**
     * Defaults to false, so an author counts as not followed until setHasFollow is called.
     */
    private boolean hasFollow;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** "2" outside review mode. */
    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
