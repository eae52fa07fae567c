package com.obveto.android.base.event;

/**
 * The tick, posted on "KEY_TimeToRefreshScoreData", on which the score pages reload their data.
 */
public class TimeToRefreshScoreDataEvent {
}
