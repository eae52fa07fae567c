/*
 * Binds HistoryHonor entries to item_team_honor rows through BaseQuickAdapter, which inflates the
 * layout and calls convert for each item shown.
 */
package com.obveto.android.sjbty.ui.team.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.baselib.api.data.HistoryHonor;
import com.obveto.android.sjbty.R;

import java.util.List;

/**
 * The rows of the team honours dialog: each title, how often it was won, and the seasons.
 */
public class MatchLibTeamDetailInfoHisteryDialogAdapter extends BaseQuickAdapter<HistoryHonor, BaseViewHolder> {

    public MatchLibTeamDetailInfoHisteryDialogAdapter(List<HistoryHonor> data) {
        super(R.layout.item_team_honor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryHonor item) {
        // The count is formatted through the team_honor_count string resource, so its wording and
        // placement follow that resource in each language.
        helper.setText(R.id.team_honor_name, item.getName())
                .setText(R.id.team_honor_count, mContext.getString(R.string.team_honor_count, item.getCount()))
                .setText(R.id.team_honor_seasons, item.getSeasons());
    }
}
