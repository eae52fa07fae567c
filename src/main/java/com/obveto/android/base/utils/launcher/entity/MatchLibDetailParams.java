/*
 * Serializable so it can travel in an Intent extra, as ActivityLauncher sends it. Sport, league
 * and season are fixed in the constructor, while the tab index stays settable.
 */
package com.obveto.android.base.utils.launcher.entity;

import java.io.Serializable;

/**
 * Which league library page to open: the sport, the league, the season and the tab to show first.
 */
public class MatchLibDetailParams implements Serializable {
    private final int sportType;
    private final String leagueId;
    private final String seasonId;
    /**
     * Not final, so the caller can choose the first tab after construction; it is 0 unless
     * setTabIndex is called.
     */
    private int tabIndex;

    public MatchLibDetailParams(int sportType, String leagueId, String seasonId) {
        this.sportType = sportType;
        this.leagueId = leagueId;
        this.seasonId = seasonId;
    }

    public int getSportType() {
        return sportType;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
