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
    private String playUrl;

    public String getUserId() {
        return userId;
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

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
