package com.obveto.android.sjbty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.baserx.OnRxMainListener;

import java.io.Serializable;

/**
 * A post published in the community: its author, text and circle; its row type in a feed.
 */
public class CommunityPost implements MultiItemEntity, Serializable {
    public String circleName;
    private String nickname;
    private String content;
    private int itemViewType;

    /** A copy of the post, made off the main thread and handed to the listener on it. */
    public static void clone(CommunityPost post, OnRxMainListener<CommunityPost> listener) {
        new Thread(() -> {
            Gson gson = new Gson();
            CommunityPost copy = gson.fromJson(gson.toJson(post), CommunityPost.class);
            AppUtils.L(() -> listener.onMainThread(copy));
        }).start();
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
