/*
 * Parsed post or reply data for the community lists. itemType is a plain field, not transient, so
 * it travels with the object through Gson and Java serialization, the clone copy included. clone
 * writes the post to JSON and reads it back on a new thread, then hands the copy over on the UI
 * thread. Changes to the copy, such as new like or reply counts, leave the original alone.
 */
package com.obveto.android.sjbty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.baserx.OnRxMainListener;
import com.obveto.android.common.data.bean.VoteItem;

import java.io.Serializable;
import java.util.List;

/**
 * A post published in the community, or a reply to one (replyId is the post or comment it
 * answers). Its row type is 0 for a post and set by the list that shows it otherwise.
 */
public class CommunityPost implements MultiItemEntity, Serializable {
    private String id;
    private String userId;
    private String replyId;
    private String nickname;
    private String headImgUrl;
    private String content;
    /**
     * Public as well as having a getter; both reach the same field.
     */
    public String circleName;
    private String circleIcon;
    private String circleId;
    private String webShareUrl;
    private String imgUrl;
    private String videoUrl;
    private List<String> postImgLists;
    private List<VoteItem> voteList;
    private int commentStatus;
    private int likeCount;
    private boolean like;
    private int sonNum;
    private boolean attention;
    private boolean reviewed;
    private boolean favorites;
    private int itemType;

    /** A copy of the post, made off the main thread and handed to the listener on it. */
    public static void clone(CommunityPost post, OnRxMainListener<CommunityPost> listener) {
        // Starts a new thread on each call. The post must not be changed on another thread while
        // it is being written to JSON.
        new Thread(() -> {
            Gson gson = new Gson();
            // The JSON round trip copies every non-transient field, lists included, so the copy
            // shares no list with the original.
            CommunityPost copy = gson.fromJson(gson.toJson(post), CommunityPost.class);
            // The listener always runs on the UI thread, so it may touch views.
            AppUtils.runOnUiThread(() -> listener.onMainThread(copy));
        }).start();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemViewType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleIcon() {
        return circleIcon;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getPostImgLists() {
        return postImgLists;
    }

    /** The options of the post's vote, null when it has none. */
    public List<VoteItem> getVoteList() {
        return voteList;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * setLikeCount and setLike are separate; changing one leaves the other as it was.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /** The count of replies. */
    public int getSonNum() {
        return sonNum;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    /** Whether the user follows the author. */
    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    /** Whether the post passed review; only then may it be liked and shared. */
    public boolean isReviewed() {
        return reviewed;
    }

    public boolean isFavorites() {
        return favorites;
    }
}
