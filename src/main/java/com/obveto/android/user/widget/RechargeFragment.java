/*
 * Fills the shared wallet record list with recharges. load passes the paging parameters to
 * fetchWallRecords, recordsOf takes the page's records, and convert writes one row.
 */
package com.obveto.android.user.widget;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.user.R;
import com.obveto.android.user.data.WallRData;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The user's recharges: how each was paid, the amount and when.
 */
public class RechargeFragment extends WalletRecordFragment<WallRData, WallRData.Record> {

    @Override
    protected Disposable load(Map<String, String> params, ApiCallback<WallRData> callback) {
        return api.fetchWallRecords(params, callback);
    }

    @Override
    protected List<WallRData.Record> recordsOf(WallRData page) {
        return page.getRecords();
    }

    @Override
    protected void convert(BaseViewHolder row, WallRData.Record record) {
        row.setText(R.id.wallet_record_title, record.getPayName());
        // The amount is read as cents and formatted by yuan, so 2000 shows as 20.00 inside the
        // wallet_income string.
        row.setText(R.id.wallet_record_amount, getString(R.string.wallet_income, yuan(record.getAmount())));
        row.setText(R.id.wallet_record_time, record.getCreateTime());
    }
}
