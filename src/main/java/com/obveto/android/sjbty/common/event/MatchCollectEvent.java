/*
 * Immutable follow or unfollow notice for one match; sportType is stored but has no getter, so
 * readers of this class see only matchId and focus.
 */
package com.obveto.android.sjbty.common.event;

/**
 * Posted on "KEY_MatchCollectEvent" when a match is followed (focus 1) or unfollowed (focus 0).
 */
public class MatchCollectEvent {
    private final int matchId;
    private final int focus;
    private final int sportType;

    public MatchCollectEvent(int matchId, int focus, int sportType) {
        this.matchId = matchId;
        this.focus = focus;
        this.sportType = sportType;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getFocus() {
        return focus;
    }
}
