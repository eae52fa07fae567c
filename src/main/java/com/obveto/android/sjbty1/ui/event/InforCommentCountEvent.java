/*
 * Immutable carrier of a comment's id, its reply count and its like state, set once in the
 * constructor and read through getters by whoever receives the posted event.
 */
package com.obveto.android.sjbty1.ui.event;

/**
 * Posted when a comment's replies or like change on its own page: the comment, its reply count and
 * whether it is now liked.
 */
public class InforCommentCountEvent {
    private final int commentId;
    private final int replyCount;
    /**
     * Boxed, so it may be null, and getLike hands null back unchanged.
     */
    private final Boolean like;

    public InforCommentCountEvent(int commentId, int replyCount, Boolean like) {
        this.commentId = commentId;
        this.replyCount = replyCount;
        this.like = like;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public Boolean getLike() {
        return like;
    }
}
