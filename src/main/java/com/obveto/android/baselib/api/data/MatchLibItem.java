/*
 * A read-only name and value pair, both kept as strings whatever they hold.
 */
package com.obveto.android.baselib.api.data;

/**
 * One row of a league library tab: a name (a team, a player, a match, a rule) and its value.
 */
public class MatchLibItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
