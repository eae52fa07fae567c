/*
 * One bookable match. The id can only be read, while date, block end and booking can only be
 * written, after the match is created.
 */
package com.obveto.android.baselib.data.live.data.anchor.entity;

/**
 * One match of a schedule, with the date it is listed under, whether it ends its date's block and
 * whether the user has booked it.
 */
public class MatchInfo {
    private String matchId;
    private String matchDate;
    /**
     * True for the final match of its date's block.
     */
    private boolean last;
    private boolean userIsAppointment;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }
}
