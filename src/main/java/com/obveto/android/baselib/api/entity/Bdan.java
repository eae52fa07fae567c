/*
 * A read-only score-frequency record; for example, times "3" with total 10 means 3 of 10 matches
 * ended with that score.
 */
package com.obveto.android.baselib.api.entity;

/**
 * A final score and how many of the team's matches ended with it, out of its total.
 */
public class Bdan {
    private String scores;
    /**
     * A string, while total is an int, so comparing the two needs a parse.
     */
    private String times;
    private int total;
    /**
     * The score is held both as the string scores and as these two ints.
     */
    private int hostScore;
    private int guestScore;

    public String getScores() {
        return scores;
    }

    public String getTimes() {
        return times;
    }

    public int getTotal() {
        return total;
    }

    public int getHostScore() {
        return hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }
}
