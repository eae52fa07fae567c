/*
 * Holds the single football instance, made at class load; ScoreDataManager.getInstance returns it
 * for any sport type not listed.
 */
package com.obveto.android.sjbty.ui.match.manager;

/**
 * The football score data.
 */
public class FootballDataManager extends ScoreDataManager {
    private static final FootballDataManager INSTANCE = new FootballDataManager();

    public static FootballDataManager getInstance() {
        return INSTANCE;
    }
}
