/*
 * Minimal match summary: matchId can only be read, focus only written, and sportId is open to
 * both.
 */
package com.obveto.android.sjbty.data;

/**
 * A match's summary, with whether this user or device follows it (focus 1) as the device keeps it.
 */
public class MatchItemBean {
    private int matchId;
    public int sportId;
    private int focus;

    public int getMatchId() {
        return matchId;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }
}
