/*
 * Holds two string ids, teamId and seasonId, with getters only and no setters.
 */
package com.obveto.android.sjbty1.ui.profile.data;

/**
 * A club's team and its current season.
 */
public class ClubTeamSeasonIdBean {
    private String teamId;
    private String seasonId;

    public String getTeamId() {
        return teamId;
    }

    public String getSeasonId() {
        return seasonId;
    }
}
