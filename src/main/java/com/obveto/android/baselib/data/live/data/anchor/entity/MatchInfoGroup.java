/*
 * A schedule holder whose two fields can only be set, either a match list or a start time for the
 * next match.
 */
package com.obveto.android.baselib.data.live.data.anchor.entity;

import java.util.List;

/**
 * A schedule's matches in date order, or, when it has none, the time the next one starts.
 */
public class MatchInfoGroup {
    private String startTime;
    private List<MatchInfo> matchInfos;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setMatchInfos(List<MatchInfo> matchInfos) {
        this.matchInfos = matchInfos;
    }
}
