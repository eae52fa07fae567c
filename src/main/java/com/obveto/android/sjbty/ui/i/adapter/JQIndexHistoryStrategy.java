package com.obveto.android.sjbty.ui.i.adapter;

/**
 * The index history of the corners index.
 */
public class JQIndexHistoryStrategy extends IndexHistoryStrategy {

    public JQIndexHistoryStrategy() {
        super("角球", "角球盘", new String[]{"大角", "盘口", "小角"}, new String[]{"大", "走", "小"});
    }
}
