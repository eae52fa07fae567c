/*
 * A schedule row whose ids are ints, unlike the string ids kept in FollowedEntity.
 */
package com.obveto.android.baselib.data.match;

/**
 * A match of the schedule lists: its ids, kick-off time (epoch ms), status, whether the user follows
 * it (focus 1) and its odds.
 */
public class MatchScheduleListItemBean {
    public int matchId;
    public int sportType;
    public int leagueId;
    public long matchTime;
    public int status;
    /**
     * setFocus is the only setter, so the row's follow mark can change without the rest of the row
     * being refetched.
     */
    public int focus;
    /**
     * May be null, and so may _1 and _121 inside it, so check each level before reading
     * ovalueSlash.
     */
    private Ods ods;

    /** The odds by kind: _1 and _121 carry handicap lines. */
    public static class Ods {
        public MatchOdsItemBean _1;
        public MatchOdsItemBean _121;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getSportType() {
        return sportType;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public int getStatus() {
        return status;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public Ods getOds() {
        return ods;
    }
}
