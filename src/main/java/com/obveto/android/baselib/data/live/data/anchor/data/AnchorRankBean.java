package com.obveto.android.baselib.data.live.data.anchor.data;

/**
 * One anchor on a rank board.
 */
public class AnchorRankBean {
}
