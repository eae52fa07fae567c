/*
 * Read-only holder filled from outside. liveType is an int and reads 0 when absent, while the
 * string fields read null.
 */
package com.obveto.android.baselib.data.live.data.entity;

/**
 * A live room's basic information: its live type, which the gift list is asked for, its title,
 * cover, league and record.
 */
public class LiveDetailBasicEntity {
    private int liveType;
    private String title;
    private String cover;
    /**
     * Kept as a string, the same form that UserResourceRepository.isLeagueBlocked takes.
     */
    private String leagueId;
    private String recordId;

    public int getLiveType() {
        return liveType;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getRecordId() {
        return recordId;
    }
}
