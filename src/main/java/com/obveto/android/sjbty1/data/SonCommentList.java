/*
 * A parsed page of replies, in the same CommitBean form as top-level comments; getList may return
 * null.
 */
package com.obveto.android.sjbty1.data;

import java.util.List;

/**
 * The replies under a comment, a page of them.
 */
public class SonCommentList {
    private List<CommitBean> list;

    public List<CommitBean> getList() {
        return list;
    }
}
