/*
 * Shows a screen with one switch row and a title bar whose left button closes it. bindEvent uses
 * the views that initView assigns, so initView must run first. bindEvent then turns the switch on
 * and routes later changes to onSwitchChanged.
 */
package com.obveto.android.user.ui.account.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.SuperTextView;
import com.obveto.android.user.R;

public class HotKeywordActivity extends SystemBarActivity {

    SuperTextView keywordSwitch;

    CommonTitleBar titleBar;

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {

            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        // The checked state is set before the listener is attached, so this call does not reach
        // onSwitchChanged; the switch starts on each time bindEvent runs.
        keywordSwitch.setSwitchIsChecked(true);
        keywordSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.oz8;
    }

    @Override
    protected void initView() {
        keywordSwitch = findViewById(R.id.z4d);
        titleBar = findViewById(R.id.eb);
    }

    @Override
    protected void processClick(View v) {
    }

    private static void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
