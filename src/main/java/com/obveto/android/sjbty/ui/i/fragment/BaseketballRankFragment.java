/*
 * Basketball standings tab: asks for sport 2 with head kind 3 and fills each row's values with
 * wins, losses and the win rate text as the server sends it.
 */
package com.obveto.android.sjbty.ui.i.fragment;

import androidx.fragment.app.Fragment;

import com.obveto.android.baselib.api.data.MatchLibRankDataModel;
import com.obveto.android.sjbty.data.LeagueRankItem;

/**
 * A basketball league's standings: wins, losses and the win rate.
 */
public class BaseketballRankFragment extends LeagueRankFragment {

    public BaseketballRankFragment() {
        // Sport type 2 for the request, head kind 3 for the basketball column heads.
        super(2, 3);
    }

    public static Fragment newInstance(String leagueId) {
        return withLeague(new BaseketballRankFragment(), leagueId);
    }

    @Override
    protected void fill(MatchLibRankDataModel row, LeagueRankItem team) {
        row.setValue1(String.valueOf(team.win));
        row.setValue2(String.valueOf(team.lose));
        // Shown unchanged; null leaves the cell empty.
        row.setValue3(team.winRate);
    }
}
