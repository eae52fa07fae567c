/*
 * A team's logo URL and its list of HistoryHonor entries, exposed only through getters.
 */
package com.obveto.android.baselib.api.data;

import java.util.List;

/**
 * A team as its page shows it: its logo and its history honours.
 */
public class TeamInfo {
    private String logoUrl;
    private List<HistoryHonor> honors;

    public String getLogoUrl() {
        return logoUrl;
    }

    public List<HistoryHonor> getHonors() {
        return honors;
    }
}
