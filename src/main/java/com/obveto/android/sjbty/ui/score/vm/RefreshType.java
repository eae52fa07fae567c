/*
 * Callers pass one of these to the score list loads, such as FollowedVM's.
 */
package com.obveto.android.sjbty.ui.score.vm;

/**
 * What asked for a load of a score list: the first load, a pull, a quiet reload or the refresh timer.
 */
public enum RefreshType {
    LOADING, PULL_LOADING, NO_LOADING, TIMER_LOADING
}
