/*
 * A mutable Serializable holder, filled through setters and passed to the video page, for example
 * inside an Intent. Every field is a String and starts null, so the page has to cope with any
 * field the caller did not set.
 */
package com.obveto.android.sjbty1.data;

import java.io.Serializable;

/**
 * What the video page plays: an anchor's video, its record, cover, title, league and play URL, and
 * the viewer.
 */
public class LiveVideoParams implements Serializable {
    private String userId;
    private String anchorId;
    private String recordId;
    private String thumbUrl;
    private String title;
    private String leagueId;
    /**
     * Stored as given; nothing here checks that it is a URL.
     */
    private String playUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
