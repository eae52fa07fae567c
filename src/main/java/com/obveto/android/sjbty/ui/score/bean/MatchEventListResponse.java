package com.obveto.android.sjbty.ui.score.bean;

/**
 * The latest events of the matches in a list; the list redraws its rows when they arrive.
 */
public class MatchEventListResponse {
}
