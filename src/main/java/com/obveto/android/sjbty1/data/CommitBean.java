/*
 * Parsed comment or reply data whose row type is always 1, so every instance uses the same list
 * layout. Being Serializable, it can travel in a Bundle or Intent. Only the head image, reply
 * count, like count and like state have setters, so a comment already on screen can be updated in
 * place.
 */
package com.obveto.android.sjbty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A comment on an article, a row of type 1 of the article page.
 */
public class CommitBean implements MultiItemEntity, Serializable {
    /**
     * The id is an int while userId and replyId are strings, so comparing a replyId with an id
     * needs a conversion.
     */
    private int id;
    private String userId;
    private String nickName;
    private String headImgUrl;
    private String content;
    private String createdDate;
    private String replyId;
    private int sonNum;
    private int likeCount;
    private boolean like;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /** The id of the comment this one answers. */
    public String getReplyId() {
        return replyId;
    }

    /** The number of replies. */
    public int getSonNum() {
        return sonNum;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * setLike leaves likeCount unchanged; the two are set separately.
     */
    public void setLike(boolean like) {
        this.like = like;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
