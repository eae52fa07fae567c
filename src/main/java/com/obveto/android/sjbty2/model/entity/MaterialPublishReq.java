/*
 * Flat form of one match in a publish request. It carries the shared prediction fields that
 * MaterialPublishReqBody holds (author name, level label, pay type, price, reason and title), one
 * MaterialPublishReqMatch's match fields, and userId. MaterialPublishReqList sends these as a
 * list, one request per match. Every member is a setter except playType, which can also be read
 * back.
 */
package com.obveto.android.sjbty2.model.entity;

/**
 * The request that publishes a prediction on one match, as it is sent.
 */
public class MaterialPublishReq {
    /**
     * Every field is a plain string, numbers and ids included, and nothing here checks or converts
     * a value.
     */
    private String authorName;
    private String bothOds;
    private String bothPtResult;
    private String guestTeamName;
    private String hp;
    private String hostTeamName;
    private String labels;
    private String leagueId;
    private String leagueName;
    private String levelLabel;
    private String matchId;
    private String matchStatus;
    private String matchTime;
    private String ods;
    private String payType;
    private String playType;
    private String ptResult;
    private String price;
    private String reason;
    private String sportId;
    private String title;
    /**
     * No other publish type shown carries userId, so it has to be set on each request by itself.
     */
    private String userId;
    /**
     * Has the same type as MaterialPublishReqMatch.getMatchOdd, so a match's picked odds can be
     * passed straight in.
     */
    private MaterialPublishReqMatchOdd prophecyOdsRequest;

    /**
     * This is the only getter. playType is also held inside prophecyOdsRequest, and the two values
     * are set separately.
     */
    public String getPlayType() {
        return playType;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBothOds(String bothOds) {
        this.bothOds = bothOds;
    }

    public void setBothPtResult(String bothPtResult) {
        this.bothPtResult = bothPtResult;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLevelLabel(String levelLabel) {
        this.levelLabel = levelLabel;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setOds(String ods) {
        this.ods = ods;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPtResult(String ptResult) {
        this.ptResult = ptResult;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProphecyOdsRequest(MaterialPublishReqMatchOdd prophecyOdsRequest) {
        this.prophecyOdsRequest = prophecyOdsRequest;
    }
}
