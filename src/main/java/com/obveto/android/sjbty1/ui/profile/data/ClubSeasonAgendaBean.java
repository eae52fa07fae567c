/*
 * A MultiItemEntity row whose itemType tells the adapter which layout to use, with the match time
 * alongside.
 */
package com.obveto.android.sjbty1.ui.profile.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a club's season schedule: a match (type 2), or the month the following matches are in
 * (type 1).
 */
public class ClubSeasonAgendaBean implements MultiItemEntity {
    private long matchTime;
    /**
     * Transient and set only through setItemType; it is 0 until set, which is neither 1 nor 2.
     */
    private transient int itemType;

    /** Milliseconds since the epoch. */
    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
