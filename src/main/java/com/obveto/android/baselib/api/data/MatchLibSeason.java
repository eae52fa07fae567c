/*
 * A season with read-only id and name; tabName can only be written, recording the tab on which it
 * was picked.
 */
package com.obveto.android.baselib.api.data;

/**
 * A season of a league; when one is picked it carries the name of the tab it was picked on.
 */
public class MatchLibSeason {
    private String seasonId;
    private String seasonName;
    private String tabName;

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    /**
     * No getter, so the tab name is held but not read back.
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
