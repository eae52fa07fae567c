/*
 * A parsed page of comments; getList returns the list as parsed, possibly null.
 */
package com.obveto.android.sjbty1.data;

import java.util.List;

/**
 * An article's comments, a page of them.
 */
public class CommentList {
    private List<CommitBean> list;

    public List<CommitBean> getList() {
        return list;
    }
}
