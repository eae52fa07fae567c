/*
 * A plain holder of string ids that FollowedRepository writes and reads back column by column.
 */
package com.obveto.android.baselib.entity;

/**
 * One followed match in the local store: a signed-in user's (userId set, deviceId empty) or this
 * device's (deviceId set, userId empty).
 */
public class FollowedEntity {
    private String matchId;
    private String sportType;
    private String leagueId;
    /**
     * FollowedRepository stores an empty userId or deviceId as "" rather than null, so owner
     * lookups by equality find these rows. An entity read back therefore carries "" in its unused
     * owner column.
     */
    private String userId;
    private String deviceId;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
