/*
 * Sends only seasonId, since sportType 0 and a null leagueId add nothing; an empty seasonId falls
 * back to the page's season.
 */
package com.obveto.android.sjbty.ui.matchlib.fragment;

/**
 * The basketball standings tab (排名) of a season.
 */
public class MatchLibBasketRankingFragment extends MatchLibTabFragment {

    public static MatchLibBasketRankingFragment newInstance(String seasonId) {
        return create(new MatchLibBasketRankingFragment(), 0, null, seasonId);
    }

    @Override
    protected String getPart() {
        return "basketball/ranking";
    }
}
