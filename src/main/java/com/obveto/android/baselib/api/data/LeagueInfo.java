/*
 * A league as the league library shows it. Names, counts and colour are read-only strings, and
 * only followFlag can change after the object is built.
 */
package com.obveto.android.baselib.api.data;

/**
 * A league of the league library: its names, logo, colour and counts, and whether it is among the
 * user's hot leagues (followFlag 0 not added, 1 added, 2 added and fixed).
 */
public class LeagueInfo {
    private String logoUrl;
    private String cnName;
    private String enName;
    /**
     * Counts are strings like the other fields, so a missing or formatted number is passed on as
     * it came.
     */
    private String teamNum;
    private String playerNum;
    private String playerValue;
    private String foreignNum;
    private String leagueColor;
    /**
     * 0, 1 or 2, as described above.
     */
    private int followFlag;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    /** The players' total value, in euros. */
    public String getPlayerValue() {
        return playerValue;
    }

    public String getForeignNum() {
        return foreignNum;
    }

    /** The header colour, with or without its leading "#". */
    public String getLeagueColor() {
        return leagueColor;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    /**
     * The only setter: it lets a screen change the flag in place, for example from 0 to 1, without
     * reloading the league.
     */
    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }
}
