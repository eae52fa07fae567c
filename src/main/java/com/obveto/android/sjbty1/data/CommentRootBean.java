/*
 * A RootBean whose count is fixed at construction. Passing false for showCount stores 0, so count
 * 12 with showCount false reads back as 0.
 */
package com.obveto.android.sjbty1.data;

/**
 * The header over a page's comments, with their count.
 */
public class CommentRootBean extends RootBean {
    private final int count;

    public CommentRootBean(int type, int flag, int count) {
        this(type, flag, count, true);
    }

    /** showCount false leaves the count out. */
    public CommentRootBean(int type, int flag, int count, boolean showCount) {
        super(type, flag);
        this.count = showCount ? count : 0;
    }

    public int getCount() {
        return count;
    }
}
