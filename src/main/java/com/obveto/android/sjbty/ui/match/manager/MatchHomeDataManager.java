/*
 * A single instance, made at class load, holds the current tab. That tab is a final Tab(1), so
 * getCurrentTab always returns the same object and its sport type never changes.
 */
package com.obveto.android.sjbty.ui.match.manager;

/**
 * The match home's state: the sport tab it shows, football, its first tab.
 */
public class MatchHomeDataManager {
    private static final MatchHomeDataManager INSTANCE = new MatchHomeDataManager();

    /** A sport tab of the match home. */
    public static class Tab {
        public final int sportType;

        Tab(int sportType) {
            this.sportType = sportType;
        }
    }

    private final Tab currentTab = new Tab(1);

    public static MatchHomeDataManager getInstance() {
        return INSTANCE;
    }

    public Tab getCurrentTab() {
        return currentTab;
    }
}
