/*
 * Carries one micro video between the server, the list and the player. Because it and its nested
 * User are Serializable, it can be passed whole in an Intent or Bundle. Only the viewer's like,
 * favourite and follow and the three counts have setters, so screens can update them in place
 * after an action while the rest stays as received.
 */
package com.obveto.android.micro_video.bean;

import java.io.Serializable;

/**
 * A micro video: what it plays and shows, its author and the viewer's like, favourite and follow.
 * The counts come as text.
 */
public class MicroVideo implements Serializable {
    private String id;
    private String title;
    private String playUrl;
    private String coverPicture;
    private String webShareUrl;
    private String userId;
    /**
     * This starts as an empty User, so getUser gives a non-null author for a video built without
     * one. That author's fields are then null and attentionStatus is false.
     */
    private User user = new User();
    private boolean like;
    private boolean favorite;
    /**
     * The counts are kept as received text. MicroVideoAdapter formats them and shows a label when
     * one is empty or zero.
     */
    private String likeCount;
    private String commentCount;
    private String sharesCount;

    /** The author. */
    public static class User implements Serializable {
        private String nickName;
        private String headImg;
        /**
         * This tells whether the viewer follows this author. It has a setter so a page can reflect
         * a follow change without reloading.
         */
        private boolean attentionStatus;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public boolean isAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(boolean attentionStatus) {
            this.attentionStatus = attentionStatus;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public String getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getSharesCount() {
        return sharesCount;
    }

    public void setSharesCount(String sharesCount) {
        this.sharesCount = sharesCount;
    }
}
