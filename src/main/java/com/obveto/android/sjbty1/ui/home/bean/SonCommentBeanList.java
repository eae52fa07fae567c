/*
 * Wraps one page of reply rows, as CommitBean objects, exposed through getList; the list stays
 * null unless filled.
 */
package com.obveto.android.sjbty1.ui.home.bean;

import com.obveto.android.sjbty1.data.CommitBean;

import java.util.List;

/**
 * The replies under a comment, a page of them, for the comment page.
 */
public class SonCommentBeanList {
    private List<CommitBean> list;

    public List<CommitBean> getList() {
        return list;
    }
}
