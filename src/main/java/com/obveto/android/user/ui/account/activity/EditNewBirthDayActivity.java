/*
 * Reuses the shared wallet_totals layout, filling its two label/value pairs from the intent
 * extras: the invite count as given, and the commission converted from cents to yuan. It loads
 * nothing itself, so both values are only as current as the caller's.
 */
package com.obveto.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.obveto.android.user.widget.WalletRecordFragment;

/**
 * The user's invitations: how many friends were invited and the commission they earned (cents,
 * shown as yuan).
 */
public class EditNewBirthDayActivity extends SystemBarActivity {

    /**
     * Both extras travel as strings, so initView reads them with getStringExtra; passing ints
     * under these keys would make those reads return null.
     */
    public static void start(Activity activity, String uid, String totalCount, String totalCommiss) {
        activity.startActivity(new Intent(activity, EditNewBirthDayActivity.class)
                .putExtra("totalCount", totalCount)
                .putExtra("totalCommiss", totalCommiss));
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_totals;
    }

    @Override
    protected void initView() {
        // R.id.eb is the shared title bar id in wallet_totals, the same one
        // EmojiStorePersonalActivity uses.
        CommonTitleBar titleBar = findView(R.id.eb);
        titleBar.setCenterTitle(getString(R.string.invite_records));
        titleBar.setListener((v, action, extra) -> {
            // Only the left button closes the screen; other title bar actions do nothing.
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        // An absent or empty commission shows blank text. Otherwise it is parsed as int cents, so
        // "1250" goes to yuan(1250).
        String commission = getIntent().getStringExtra("totalCommiss");
        ((TextView) findView(R.id.wallet_first_label)).setText(R.string.invite_count);
        ((TextView) findView(R.id.wallet_first_value)).setText(getIntent().getStringExtra("totalCount"));
        ((TextView) findView(R.id.wallet_second_label)).setText(R.string.wallet_commission);
        ((TextView) findView(R.id.wallet_second_value)).setText(TextUtils.isEmpty(commission) ? "" : WalletRecordFragment.yuan(Integer.parseInt(commission)));
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }
}
