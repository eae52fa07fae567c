package com.obveto.android.sjbty.data;

/**
 * One bookmaker's index (odds) of a match.
 */
public class MatchIndex {
}
