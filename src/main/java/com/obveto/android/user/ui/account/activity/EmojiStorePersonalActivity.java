/*
 * Fills the shared wallet_totals header from two int extras, the commission and the amount already
 * withdrawn, both converted from cents to yuan. It then places a QzWdRecordFragment into the
 * layout's container to list the withdrawals. Only the fragment loads data; the header shows
 * whatever the caller passed.
 */
package com.obveto.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.obveto.android.user.widget.QzWdRecordFragment;
import com.obveto.android.user.widget.WalletRecordFragment;

/**
 * Commission withdraw records: the commission earned and the amount withdrawn (cents, shown as
 * yuan) over the list of withdrawals.
 */
public class EmojiStorePersonalActivity extends SystemBarActivity {

    /**
     * Both extras are ints, so initView reads them with getIntExtra.
     */
    public static void start(Activity activity, int totalCommiss, int alreadyMoney) {
        activity.startActivity(new Intent(activity, EmojiStorePersonalActivity.class)
                .putExtra("totalCommiss", totalCommiss)
                .putExtra("alreadyMoney", alreadyMoney));
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_totals;
    }

    /**
     * A missing extra falls back to 0, which is passed to yuan as zero cents. The second label is
     * built as "已" + WITHDRAW + "(元)".
     */
    @Override
    protected void initView() {
        CommonTitleBar titleBar = findView(R.id.eb);
        titleBar.setCenterTitle(StringChartConstant.WITHDRAW_RECORD);
        titleBar.setListener((v, action, extra) -> {
            // Only the left button finishes; other title bar actions are ignored.
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        ((TextView) findView(R.id.wallet_first_label)).setText(R.string.wallet_commission);
        ((TextView) findView(R.id.wallet_first_value)).setText(WalletRecordFragment.yuan(getIntent().getIntExtra("totalCommiss", 0)));
        ((TextView) findView(R.id.wallet_second_label)).setText("已" + StringChartConstant.WITHDRAW + "(元)");
        ((TextView) findView(R.id.wallet_second_value)).setText(WalletRecordFragment.yuan(getIntent().getIntExtra("alreadyMoney", 0)));
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        // replace rather than add, so a repeated call leaves only one list fragment in
        // wallet_container. It runs from initData, after initView has set up the header.
        getSupportFragmentManager().beginTransaction().replace(R.id.wallet_container, new QzWdRecordFragment()).commit();
    }
}
