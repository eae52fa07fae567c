/*
 * Fills the shared wallet record list with withdrawals. load passes the base class's paging
 * parameters to fetchWithdrawList, recordsOf takes the page's records, and convert writes one row.
 */
package com.obveto.android.user.widget;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.user.R;
import com.obveto.android.user.data.WdListBean;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The user's withdrawals: the account paid to, the amount and when.
 */
public class QzWdRecordFragment extends WalletRecordFragment<WdListBean, WdListBean.Record> {

    @Override
    protected Disposable load(Map<String, String> params, ApiCallback<WdListBean> callback) {
        return api.fetchWithdrawList(params, callback);
    }

    @Override
    protected List<WdListBean.Record> recordsOf(WdListBean page) {
        return page.getRecords();
    }

    @Override
    protected void convert(BaseViewHolder row, WdListBean.Record record) {
        row.setText(R.id.wallet_record_title, record.getAccount());
        // Money is read as cents and formatted by yuan, so 1050 shows as 10.50 inside the
        // wallet_expense string.
        row.setText(R.id.wallet_record_amount, getString(R.string.wallet_expense, yuan(record.getMoney())));
        row.setText(R.id.wallet_record_time, record.getCreateTime());
    }
}
