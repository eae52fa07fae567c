/*
 * Holds the one basketball instance, made when the class loads; ScoreDataManager.getInstance(2)
 * returns this same object.
 */
package com.obveto.android.sjbty.ui.match.manager;

/**
 * The basketball score data.
 */
public class BasketballDataManager extends ScoreDataManager {
    private static final BasketballDataManager INSTANCE = new BasketballDataManager();

    public static BasketballDataManager getInstance() {
        return INSTANCE;
    }
}
