/*
 * A member-centre list of redeemed prizes filtered by a type given at creation; the type travels
 * in the arguments and goes to the request as its type parameter. Each row shows the prize, its
 * cost formatted through member_prize_cost, and the redemption time.
 */
package com.obveto.android.user.ui.member.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.user.R;
import com.obveto.android.user.ui.member.bean.PrizeRedemtionRecordBean;

/**
 * The prizes the member redeemed, of one type or, for an empty type, of all.
 */
public class PrizeRedemtionHistoryFragment extends MemberListFragment<PrizeRedemtionRecordBean> {
    private static final String TYPE = "type";

    public static PrizeRedemtionHistoryFragment newInstance(String type) {
        PrizeRedemtionHistoryFragment fragment = new PrizeRedemtionHistoryFragment();
        Bundle args = new Bundle();
        // Stored in the arguments, so the type survives the fragment being recreated.
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<PrizeRedemtionRecordBean, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<PrizeRedemtionRecordBean, BaseViewHolder>(R.layout.member_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, PrizeRedemtionRecordBean item) {
                helper.setText(R.id.itemTitle, item.getPrizeName())
                        .setText(R.id.itemValue, getString(R.string.member_prize_cost, item.getTicketCount()))
                        .setText(R.id.itemDesc, item.getCreateTime());
            }
        };
    }

    @Override
    protected void load() {
        viewModel.prizeHistoryData.observe(getViewLifecycleOwner(), result -> show(result.isSuccess(), result.getData(), result.getMessage()));
        // Passed on as stored; no filtering happens on this side, including for the empty type.
        viewModel.loadPrizeHistory(requireArguments().getString(TYPE));
    }
}
