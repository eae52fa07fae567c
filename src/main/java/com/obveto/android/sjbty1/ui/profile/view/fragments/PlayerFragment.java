/*
 * Builds a fragment that carries a team id and a season id in its arguments and shows the shared
 * club_list layout. Nothing here reads those arguments back.
 */
package com.obveto.android.sjbty1.ui.profile.view.fragments;

import android.os.Bundle;

import com.obveto.android.common.base.BaseFragment;
import com.obveto.android.sjbty1.R;

/**
 * The club page's players tab, for a team in a season; nothing in the app says what it lists, so
 * it shows an empty list.
 */
public class PlayerFragment extends BaseFragment {

    /**
     * The ids go into the arguments Bundle under the keys teamId and seasonId, because arguments
     * survive the system recreating the fragment while constructor fields do not.
     */
    public static PlayerFragment newInstance(String teamId, String seasonId) {
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        args.putString("seasonId", seasonId);
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.club_list;
    }
}
