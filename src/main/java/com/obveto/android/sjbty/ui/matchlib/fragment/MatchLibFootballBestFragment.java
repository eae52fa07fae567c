/*
 * Has no season of its own and loads the page's, adding sportType to the request when it is above
 * 0.
 */
package com.obveto.android.sjbty.ui.matchlib.fragment;

/**
 * The football best-players tab (最佳) of the page's season.
 */
public class MatchLibFootballBestFragment extends MatchLibTabFragment {

    public static MatchLibFootballBestFragment newInstance(int sportType) {
        return create(new MatchLibFootballBestFragment(), sportType, null, null);
    }

    @Override
    protected String getPart() {
        return "football/best";
    }
}
