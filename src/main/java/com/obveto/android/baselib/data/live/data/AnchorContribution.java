package com.obveto.android.baselib.data.live.data;

/**
 * One user on an anchor's contribution board.
 */
public class AnchorContribution {
}
