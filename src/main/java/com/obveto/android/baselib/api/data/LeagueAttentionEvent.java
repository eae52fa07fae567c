package com.obveto.android.baselib.api.data;

/**
 * Posted on "KEY_MATCH_LIB_LEAGUE_ATTENTION" when the user's hot leagues have changed.
 */
public class LeagueAttentionEvent {
}
