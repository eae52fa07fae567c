/*
 * Read-only record of one past match in an index history, as one row of the history list: league,
 * date, teams and score, the index's three values then, and the outcome code. Every item holds a
 * reference to the same kind of summary, so a page of items also yields the summary.
 */
package com.obveto.android.sjbty.data;

/**
 * A past match whose index matched: when and where it was played, the score, the index's three
 * values then, and its outcome (0, 1 or 2, in the order of the strategy's outcome names). Each
 * item carries the history's sum.
 */
public class IndexHistoryItem {
    private IndexHistoryData indexHistory;
    /**
     * Epoch milliseconds: the strategy's adapter wraps it in a Date and formats it as yy/MM/dd in
     * the default locale.
     */
    private long matchTime;
    private String leagueName;
    private String homeName;
    private String awayName;
    private String score;
    private String value0;
    private String valuex;
    private String value1;
    /**
     * Used directly as an index into the strategy's outcome names, so only 0, 1 and 2 can be
     * shown; 0 picks the first name, 2 the last.
     */
    private int result;

    public IndexHistoryData getIndexHistory() {
        return indexHistory;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getScore() {
        return score;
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

    public int getResult() {
        return result;
    }
}
