/*
 * Sends only the given seasonId, as the basketball overview does; an empty id falls back to the
 * season of the host page.
 */
package com.obveto.android.sjbty.ui.matchlib.fragment;

/**
 * The football overview tab (概况) of a season.
 */
public class MatchLibInfoFootballFragmentNew extends MatchLibTabFragment {

    public static MatchLibInfoFootballFragmentNew newInstance(String seasonId) {
        return create(new MatchLibInfoFootballFragmentNew(), 0, null, seasonId);
    }

    @Override
    protected String getPart() {
        return "football/info";
    }
}
