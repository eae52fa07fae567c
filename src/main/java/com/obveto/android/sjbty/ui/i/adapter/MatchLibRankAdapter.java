/*
 * Two-type ranking list where both types share one layout and convert picks the content. A type 2
 * row gets the column heads from the string array chosen by kind, and its logo is hidden. A type 3
 * row gets a team's index, name, logo and three values, with the last value optionally coloured.
 */
package com.obveto.android.sjbty.ui.i.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.baselib.api.data.MatchLibRankDataModel;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.sjbty.R;

import java.util.List;

/**
 * A ranking list: a type 2 row holds the column heads, a type 3 row a team. The list's kind picks
 * the heads: 1 a world ranking, 2 a football league table, 3 a basketball league table.
 */
public class MatchLibRankAdapter extends BaseMultiItemQuickAdapter<MatchLibRankDataModel, BaseViewHolder> {
    /**
     * Indexed by kind; slot 0 exists only so that kinds 1 to 3 map straight to their arrays, so
     * kind must be 1, 2 or 3.
     */
    private static final int[] HEADS = {0, R.array.rank_heads_world, R.array.rank_heads_football, R.array.rank_heads_basketball};
    private final int kind;

    public MatchLibRankAdapter(List<MatchLibRankDataModel> data, int kind) {
        super(data);
        this.kind = kind;
        addItemType(2, R.layout.item_match_lib_rank);
        addItemType(3, R.layout.item_match_lib_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibRankDataModel item) {
        TextView value3 = helper.getView(R.id.rank_value3);
        if (item.getItemType() == 2) {
            // The chosen array must hold at least five entries: index, name and the three value
            // heads.
            String[] heads = mContext.getResources().getStringArray(HEADS[kind]);
            helper.setText(R.id.rank_index, heads[0]).setText(R.id.rank_name, heads[1])
                    .setText(R.id.rank_value1, heads[2]).setText(R.id.rank_value2, heads[3]);
            value3.setText(heads[4]);
            // INVISIBLE rather than GONE keeps the logo's space, so the head texts stay aligned
            // with the team columns; views are recycled, so a team row reusing this view must show
            // the logo again.
            helper.getView(R.id.rank_logo).setVisibility(View.INVISIBLE);
            return;
        }
        helper.setText(R.id.rank_index, String.valueOf(item.getIndex())).setText(R.id.rank_name, item.getName())
                .setText(R.id.rank_value1, item.getValue1()).setText(R.id.rank_value2, item.getValue2());
        value3.setText(item.getValue3());
        // A value3Color of 0 means none was set and falls back to the main text colour; it is set
        // on every team row so a recycled view does not keep an old colour.
        value3.setTextColor(ContextCompat.getColor(mContext, item.getValue3Color() != 0 ? item.getValue3Color() : R.color.text_main));
        ImgLoadUtil.loadImage(mContext, item.getLogo(), helper.getView(R.id.rank_logo));
    }
}
