/*
 * Read-only summary of an index history, kept as text to be shown as given. The three rates line
 * up with the three outcomes, and value0, valuex and value1 with the index's three value columns,
 * in the same order as in IndexHistoryItem.
 */
package com.obveto.android.sjbty.data;

/**
 * The sum of an index history: how often the past matches with this index ended in each of the
 * three outcomes, and the index's three values now.
 */
public class IndexHistoryData {
    private String wRate;
    private String drawRate;
    private String loseRate;
    private String value0;
    private String valuex;
    private String value1;

    public String getWRate() {
        return wRate;
    }

    public String getDrawRate() {
        return drawRate;
    }

    public String getLoseRate() {
        return loseRate;
    }

    public String getValue0() {
        return value0;
    }

    public String getValuex() {
        return valuex;
    }

    public String getValue1() {
        return value1;
    }
}
