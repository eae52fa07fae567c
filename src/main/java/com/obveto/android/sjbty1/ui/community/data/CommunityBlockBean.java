/*
 * A plain Serializable record with a getter and setter for each field. CommunityBlockHistoryVM
 * builds lists of it from the block-history response, and CommunityBlockHistoryAdapter shows only
 * its postId.
 */
package com.obveto.android.sjbty1.ui.community.data;

import java.io.Serializable;

/**
 * A user blocked in the community, and the post it was for; a row of the user's block history.
 */
public class CommunityBlockBean implements Serializable {
    private String userId;
    private String nickName;
    private String postId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
