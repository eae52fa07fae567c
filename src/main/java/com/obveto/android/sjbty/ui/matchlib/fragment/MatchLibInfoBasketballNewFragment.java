/*
 * Sends the given seasonId alone, since sportType 0 and a null leagueId add nothing; an empty id
 * takes the page's season.
 */
package com.obveto.android.sjbty.ui.matchlib.fragment;

/**
 * The basketball overview tab (概况) of a season.
 */
public class MatchLibInfoBasketballNewFragment extends MatchLibTabFragment {

    public static MatchLibInfoBasketballNewFragment newInstance(String seasonId) {
        return create(new MatchLibInfoBasketballNewFragment(), 0, null, seasonId);
    }

    @Override
    protected String getPart() {
        return "basketball/info";
    }
}
