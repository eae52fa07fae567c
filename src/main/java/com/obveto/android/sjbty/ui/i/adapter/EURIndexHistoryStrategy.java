/*
 * Supplies the base class with the 1X2 wording: a title, a name, three value column heads and
 * three outcome names, all fixed literals.
 */
package com.obveto.android.sjbty.ui.i.adapter;

/**
 * The index history of the win-draw-lose (1X2) odds.
 */
public class EURIndexHistoryStrategy extends IndexHistoryStrategy {

    public EURIndexHistoryStrategy() {
        super("欧指", "欧赔", new String[]{"主胜", "平局", "客胜"}, new String[]{"胜", "平", "负"});
    }
}
