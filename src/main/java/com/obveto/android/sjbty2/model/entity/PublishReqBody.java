/*
 * Read-only body for publishing on one match. matchId and sportId name the match and
 * prophecyOdsRequest carries the picked odds; price, reason, title, labels, hp, ods and playType
 * travel alongside as strings.
 */
package com.obveto.android.sjbty2.model.entity;

/**
 * A prediction on one match, to publish.
 */
public class PublishReqBody {
    /**
     * playType appears both here and inside this bean, as separate fields; nothing here keeps the
     * two equal.
     */
    private ProphecyOdsRequestBean prophecyOdsRequest;
    private String hp;
    private String labels;
    private String matchId;
    private String ods;
    private String playType;
    private String price;
    private String reason;
    private String sportId;
    private String title;

    public ProphecyOdsRequestBean getProphecyOdsRequest() {
        return prophecyOdsRequest;
    }

    public String getHp() {
        return hp;
    }

    public String getLabels() {
        return labels;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getOds() {
        return ods;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public String getSportId() {
        return sportId;
    }

    public String getTitle() {
        return title;
    }
}
