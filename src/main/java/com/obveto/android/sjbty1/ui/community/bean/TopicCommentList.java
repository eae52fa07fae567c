/*
 * Holds the body of loadTopicComments. The list may be null, which TopicDetailVM treats as an
 * empty page.
 */
package com.obveto.android.sjbty1.ui.community.bean;

import com.obveto.android.sjbty1.data.CommunityPost;

import java.util.List;

/**
 * A post's replies, a page of them.
 */
public class TopicCommentList {
    private List<CommunityPost> list;

    public List<CommunityPost> getList() {
        return list;
    }
}
