/*
 * Started with the circle's id as a string extra. The publish view is the only view given this
 * activity as its click listener, so processClick runs only for it. The remaining lifecycle hooks
 * do nothing.
 */
package com.obveto.android.circle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.common.base.BaseActivity;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.community.view.MessageConversationEditActivity;

/**
 * A circle's page, opened with the circle's id: its publish button opens the post composer for
 * that circle.
 */
public class CnyWebViewActivity extends BaseActivity {
    public static void start(Context context, String circleId) {
        context.startActivity(new Intent(context, CnyWebViewActivity.class).putExtra("circleId", circleId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_page;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.circle_publish).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View v) {
        // A missing or non-numeric id becomes 0 through StringParser.
        MessageConversationEditActivity.startWithCircleId(this, StringParser.parseLong(getIntent().getStringExtra("circleId")));
    }
}
