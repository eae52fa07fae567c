/*
 * Fills the shared wallet record list with spending of one type, chosen at creation. newInstance
 * stores the type in the arguments, and every page request sends it along with the paging
 * parameters.
 */
package com.obveto.android.user.widget;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.user.R;
import com.obveto.android.user.data.WallSpendData;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The user's spending of one type: what it went on, the diamonds spent and when.
 */
public class SpendFragment extends WalletRecordFragment<WallSpendData, WallSpendData.Record> {
    private static final String KEY_TYPE = "type";

    /**
     * Create instances only here. One made with the plain constructor has no arguments, so
     * requireArguments in load would throw.
     */
    public static SpendFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        SpendFragment fragment = new SpendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Disposable load(Map<String, String> params, ApiCallback<WallSpendData> callback) {
        // Added to the map the base class built, so the server gets current, size and type
        // together.
        params.put(KEY_TYPE, String.valueOf(requireArguments().getInt(KEY_TYPE)));
        return api.fetchWalletSpend(params, callback);
    }

    @Override
    protected List<WallSpendData.Record> recordsOf(WallSpendData page) {
        return page.getRecords();
    }

    @Override
    protected void convert(BaseViewHolder row, WallSpendData.Record record) {
        row.setText(R.id.wallet_record_title, record.getContent());
        // The amount is not passed through yuan, only prefixed with a minus: 30 shows as -30.
        row.setText(R.id.wallet_record_amount, "-" + record.getAmount());
        row.setText(R.id.wallet_record_time, record.getCreateTime());
    }
}
