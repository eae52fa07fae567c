/*
 * Holder for the detail response in TopicDetailVM.loadTopicDetail. parent has no setter, so it is
 * filled only by that response's parsing.
 */
package com.obveto.android.sjbty1.ui.community.bean;

import com.obveto.android.sjbty1.data.CommunityPost;

/**
 * A post's page as the server answers it: the post its replies hang under.
 */
public class TopicCommentGroup {
    private CommunityPost parent;

    public CommunityPost getParent() {
        return parent;
    }
}
