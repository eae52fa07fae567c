/*
 * A read-only search hit whose sportType, leagueId and seasonId are the same three values that the
 * MatchLibDetailParams constructor takes.
 */
package com.obveto.android.baselib.api.data;

/**
 * A league a search found: its sport (1 football, 2 basketball), id, current season, name and logo.
 */
public class MatchSearchResult {
    private int sportType;
    private String leagueId;
    private String seasonId;
    private String name;
    private String logo;

    /**
     * 1 for football, 2 for basketball.
     */
    public int getSportType() {
        return sportType;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
