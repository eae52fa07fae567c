/*
 * Has no season of its own and loads the page's, sending sportType only when it is above 0.
 */
package com.obveto.android.sjbty.ui.matchlib.fragment;

/**
 * The profile tab (资料): the league's facts for the page's season.
 */
public class MatchLibRankFragment extends MatchLibTabFragment {

    public static MatchLibRankFragment newInstance(int sportType) {
        return create(new MatchLibRankFragment(), sportType, null, null);
    }

    @Override
    protected String getPart() {
        return "profile";
    }
}
