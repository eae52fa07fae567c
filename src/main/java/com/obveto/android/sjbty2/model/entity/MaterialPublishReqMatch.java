/*
 * Read-only part of MaterialPublishReqBody for one match: ids, teams, league, status and time, the
 * odds fields, and the picked odds as a MaterialPublishReqMatchOdd. Its getters match
 * MaterialPublishReq's setters name for name, except matchOdd, which MaterialPublishReq takes as
 * prophecyOdsRequest.
 */
package com.obveto.android.sjbty2.model.entity;

/**
 * One match of a prediction to publish, with the odds picked on it.
 */
public class MaterialPublishReqMatch {
    /**
     * Every field except matchOdd is a string, and nothing here parses or checks any of them.
     */
    private String bothOds;
    private String bothPtResult;
    private String guestTeamName;
    private String hp;
    private String hostTeamName;
    private String labels;
    private String leagueId;
    private String leagueName;
    private String matchId;
    private String matchStatus;
    private String matchTime;
    private String ods;
    private String playType;
    private String ptResult;
    private String sportId;
    /**
     * playType is held both here and inside matchOdd, as two separate values.
     */
    private MaterialPublishReqMatchOdd matchOdd;

    public String getBothOds() {
        return bothOds;
    }

    public String getBothPtResult() {
        return bothPtResult;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHp() {
        return hp;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getLabels() {
        return labels;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getOds() {
        return ods;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPtResult() {
        return ptResult;
    }

    public String getSportId() {
        return sportId;
    }

    public MaterialPublishReqMatchOdd getMatchOdd() {
        return matchOdd;
    }
}
