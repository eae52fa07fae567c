/*
 * Sends the given seasonId, or the page's when that is empty, and sends sportType when it is above
 * 0.
 */
package com.obveto.android.sjbty.ui.matchlib.fragment;

/**
 * The football table tab (积分) of a season.
 */
public class MatchLibIntegralFragmentNew extends MatchLibTabFragment {

    public static MatchLibIntegralFragmentNew newInstance(int sportType, String seasonId) {
        return create(new MatchLibIntegralFragmentNew(), sportType, null, seasonId);
    }

    @Override
    protected String getPart() {
        return "integral";
    }
}
