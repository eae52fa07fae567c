/*
 * Made without a season, so it loads the page's season; a sportType is sent only when above 0.
 */
package com.obveto.android.sjbty.ui.matchlib.fragment;

/**
 * The data tab (数据): the page's season in figures.
 */
public class MatchLibDataFragment extends MatchLibTabFragment {

    public static MatchLibDataFragment newInstance(int sportType) {
        return create(new MatchLibDataFragment(), sportType, null, null);
    }

    @Override
    protected String getPart() {
        return "data";
    }
}
