/*
 * Holds the one baseball instance, made when the class loads; ScoreDataManager.getInstance(3)
 * returns it.
 */
package com.obveto.android.sjbty.ui.match.manager;

/**
 * The baseball score data.
 */
public class BaseballDataManager extends ScoreDataManager {
    private static final BaseballDataManager INSTANCE = new BaseballDataManager();

    public static BaseballDataManager getInstance() {
        return INSTANCE;
    }
}
