/*
 * Football points table tab: asks for sport 1 with head kind 2 and packs each team's record into
 * three columns.
 */
package com.obveto.android.sjbty.ui.i.fragment;

import androidx.fragment.app.Fragment;

import com.obveto.android.baselib.api.data.MatchLibRankDataModel;
import com.obveto.android.sjbty.data.LeagueRankItem;

/**
 * A football league's points table: wins/draws/losses, goals for/against and points.
 */
public class FootRankFragment extends LeagueRankFragment {

    public FootRankFragment() {
        // Sport type 1 for the request, head kind 2 for the football column heads.
        super(1, 2);
    }

    public static Fragment newInstance(String leagueId) {
        return withLeague(new FootRankFragment(), leagueId);
    }

    @Override
    protected void fill(MatchLibRankDataModel row, LeagueRankItem team) {
        // Example: 12 wins, 5 draws and 3 losses give "12/5/3"; the goals line gives e.g. "40/18".
        row.setValue1(team.win + "/" + team.draw + "/" + team.lose);
        row.setValue2(team.goals + "/" + team.loseGoals);
        row.setValue3(String.valueOf(team.points));
    }
}
