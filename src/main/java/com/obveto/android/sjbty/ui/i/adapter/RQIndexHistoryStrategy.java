package com.obveto.android.sjbty.ui.i.adapter;

/**
 * The index history of the handicap index.
 */
public class RQIndexHistoryStrategy extends IndexHistoryStrategy {

    public RQIndexHistoryStrategy() {
        super("让球", "亚盘", new String[]{"主水", "盘口", "客水"}, new String[]{"赢", "走", "输"});
    }
}
