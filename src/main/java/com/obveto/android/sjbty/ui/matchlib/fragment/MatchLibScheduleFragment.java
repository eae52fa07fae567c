/*
 * Sends leagueId along with the page's season, plus sportType when above 0, to the schedule part.
 */
package com.obveto.android.sjbty.ui.matchlib.fragment;

/**
 * The schedule tab (赛程): the league's matches in the page's season.
 */
public class MatchLibScheduleFragment extends MatchLibTabFragment {

    public static MatchLibScheduleFragment newInstance(String leagueId, int sportType) {
        return create(new MatchLibScheduleFragment(), sportType, leagueId, null);
    }

    @Override
    protected String getPart() {
        return "schedule";
    }
}
