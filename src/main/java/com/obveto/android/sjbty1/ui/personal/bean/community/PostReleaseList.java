/*
 * Wraps a list of CommunityPost; ConflictPhoneActivity passes getList() through
 * DefaultV.nonNullList before use.
 */
package com.obveto.android.sjbty1.ui.personal.bean.community;

import com.obveto.android.sjbty1.data.CommunityPost;

import java.util.List;

/**
 * A page of an author's posts, replies or favourites.
 */
public class PostReleaseList {
    private List<CommunityPost> list;

    public List<CommunityPost> getList() {
        return list;
    }
}
