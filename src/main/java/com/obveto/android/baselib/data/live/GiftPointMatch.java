package com.obveto.android.baselib.data.live;

/**
 * The answer to a gift sent on a match's live score.
 */
public class GiftPointMatch {
}
