/*
 * Both values are fixed at construction. type is returned as the row type, so it has to match a
 * layout the list registered for it.
 */
package com.obveto.android.sjbty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a detail page that is no article or comment: the related-news header (type 3) or the
 * list's footer (type 5; flag 0 when there is no comment).
 */
public class RootBean implements MultiItemEntity {
    private final int type;
    private final int flag;

    public RootBean(int type, int flag) {
        this.type = type;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
