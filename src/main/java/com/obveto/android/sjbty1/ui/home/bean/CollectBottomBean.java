/*
 * Mutable holder of a single collected flag, false until setCollect is called, read back through
 * isCollect.
 */
package com.obveto.android.sjbty1.ui.home.bean;

/**
 * Whether the page's article is in the user's collection.
 */
public class CollectBottomBean {
    private boolean collect;

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
