/*
 * Supplies the base class with the over/under goals wording: a title, a name, three value column
 * heads and three outcome names, all fixed literals.
 */
package com.obveto.android.sjbty.ui.i.adapter;

/**
 * The index history of the over/under goals index.
 */
public class DXIndexHistoryStrategy extends IndexHistoryStrategy {

    public DXIndexHistoryStrategy() {
        super("大小球", "大小盘", new String[]{"大球", "盘口", "小球"}, new String[]{"大", "走", "小"});
    }
}
