/*
 * A read-only honour record; the seasons are held as one string, not as a list, whatever count
 * says.
 */
package com.obveto.android.baselib.api.data;

/**
 * A title a team has won: its name, how many times, and in which seasons.
 */
public class HistoryHonor {
    private String name;
    private int count;
    private String seasons;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getSeasons() {
        return seasons;
    }
}
