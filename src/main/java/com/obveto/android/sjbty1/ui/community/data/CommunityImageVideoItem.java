/*
 * An immutable cell of the composer grid. itemType serves the adapter's MultiItemEntity contract
 * and also decides, in CommunityNewAdapter and CommunityNewVM, which cells count as media. ADD
 * cells carry a null path.
 */
package com.obveto.android.sjbty1.ui.community.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A cell of the new post's media grid: an image (1001), a video (1002) or the add button (1003).
 */
public class CommunityImageVideoItem implements MultiItemEntity {
    public static final int IMAGE = 1001;
    public static final int VIDEO = 1002;
    public static final int ADD = 1003;
    private final int itemType;
    private final String path;

    public CommunityImageVideoItem(int itemType, String path) {
        this.itemType = itemType;
        this.path = path;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPath() {
        return path;
    }
}
