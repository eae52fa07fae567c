/*
 * Wraps a schedule item as a multi-type list entry that always reports TYPE_MATCH, so a multi-item
 * adapter lays out every instance with the layout registered for type 1.
 */
package com.obveto.android.sjbty.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obveto.android.baselib.data.match.MatchScheduleListItemBean;

/**
 * A match row of the score lists.
 */
public class MatchScheduleScoreBean implements MultiItemEntity {
    public static final int TYPE_MATCH = 1;

    public MatchScheduleListItemBean match;

    public MatchScheduleScoreBean(MatchScheduleListItemBean match) {
        this.match = match;
    }

    public MatchScheduleListItemBean getMatch() {
        return match;
    }

    @Override
    public int getItemType() {
        return TYPE_MATCH;
    }
}
