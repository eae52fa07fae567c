/*
 * Made without a season, so it loads the page's season; a sportType above 0 is sent with the
 * request.
 */
package com.obveto.android.sjbty.ui.matchlib.fragment;

/**
 * The basketball best-players tab (最佳) of the page's season.
 */
public class MatchLibBasketballBestFragment extends MatchLibTabFragment {

    public static MatchLibBasketballBestFragment newInstance(int sportType) {
        return create(new MatchLibBasketballBestFragment(), sportType, null, null);
    }

    @Override
    protected String getPart() {
        return "basketball/best";
    }
}
