package com.obveto.android.sjbty1.ui.personal.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obveto.android.common.base.BaseActivity;

/**
 * A user's page, opened with the user's id and the kind of page that opened it ("type").
 */
public class ConflictPhoneActivity extends BaseActivity {

    public static void start(Context context, String userId, int type) {
        context.startActivity(new Intent(context, ConflictPhoneActivity.class)
                .putExtra("userId", userId).putExtra("type", type));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View viewBindRootView() {
        TextView user = new TextView(this);
        user.setGravity(Gravity.CENTER);
        user.setText(getIntent().getStringExtra("userId"));
        return user;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }
}
