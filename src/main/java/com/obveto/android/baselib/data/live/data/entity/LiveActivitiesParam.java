/*
 * A one-field request holder whose anchorId is null until setAnchorId is called, so it must be set
 * before the holder is sent.
 */
package com.obveto.android.baselib.data.live.data.entity;

/** Whose live room the room's activities and advertising are for. */
public class LiveActivitiesParam {
    private String anchorId;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
