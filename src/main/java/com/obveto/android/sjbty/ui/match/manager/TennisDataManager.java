/*
 * Holds the one tennis instance, made when the class loads; ScoreDataManager.getInstance(5)
 * returns it.
 */
package com.obveto.android.sjbty.ui.match.manager;

/**
 * The tennis score data.
 */
public class TennisDataManager extends ScoreDataManager {
    private static final TennisDataManager INSTANCE = new TennisDataManager();

    public static TennisDataManager getInstance() {
        return INSTANCE;
    }
}
