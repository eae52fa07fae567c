/*
 * One instance per sport, chosen by getInstance, holds that sport's loaded flag, update time and
 * follow states. The fields are volatile and the map is concurrent, so a write made on any thread
 * is seen by the others.
 */
package com.obveto.android.sjbty.ui.match.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The score data kept for one sport: whether its followed matches have loaded, the follow state of
 * its matches as it last changed, and when its list last loaded.
 */
public class ScoreDataManager {
    private volatile boolean followedDataLoaded;
    private volatile long lastUpdateTime;
    private final Map<Integer, Integer> focus = new ConcurrentHashMap<>();

    /** The sport's manager: 2 basketball, 3 baseball, 5 tennis, any other football. */
    public static ScoreDataManager getInstance(int sportType) {
        // Every call with the same sport type returns the same object, so state set by one caller
        // is seen by all.
        switch (sportType) {
            case 2:
                return BasketballDataManager.getInstance();
            case 3:
                return BaseballDataManager.getInstance();
            case 5:
                return TennisDataManager.getInstance();
            default:
                return FootballDataManager.getInstance();
        }
    }

    public void setFollowedDataLoaded(boolean followedDataLoaded) {
        this.followedDataLoaded = followedDataLoaded;
    }

    public void updateFocus(int matchId, int focus) {
        // Each match id has one entry, and a later call for the same match replaces the earlier
        // focus value.
        this.focus.put(matchId, focus);
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
