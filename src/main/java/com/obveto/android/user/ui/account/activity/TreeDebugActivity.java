/*
 * Hosts a tabbed pager with recharge and spending fragments, plus a withdrawal-record fragment
 * when the channel enables it. start passes a starting tab index and a chargeBack flag.
 * getIntentData reads them, initView sizes a status-bar spacer and sets the right button's
 * visibility, and initData builds the tabs and selects the starting tab. The right button shows
 * only on the first tab when recharge is enabled. chargeBack decides whether that button opens
 * recharge or just closes this screen.
 */
package com.obveto.android.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.obveto.android.baselib.constant.RouterIntent;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.CommonFragmentStateAdapter;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.statusbar.StatusBarUtils;
import com.obveto.android.common.widget.viewpager.NoScrollViewPager;
import com.obveto.android.manager.ChannelInfoManager;
import com.obveto.android.manager.VibratorManager;
import com.obveto.android.user.R;
import com.obveto.android.user.widget.QzWdRecordFragment;
import com.obveto.android.user.widget.RechargeFragment;
import com.obveto.android.user.widget.SpendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值 消费
 */
@Route
public class TreeDebugActivity extends SystemBarActivity {
    private ImageView backButton;
    private ImageView rightButton;
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Kept in step with fragments: entry i is the title of fragment i's page.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the starting tab, 0 by default. initView also reads it to set the right button's
     * visibility.
     */
    private int indexType;
    /**
     * When true, the right button closes this screen instead of opening recharge.
     */
    private boolean chargeBack ;

    public static void start(Context context, boolean chargeBack, int indexType) {
        Intent intent = new Intent();
        intent.setClass(context, TreeDebugActivity.class);
        intent.putExtra("indexType", indexType);
        intent.putExtra("chargeBack", chargeBack);
        context.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!chargeBack) {
                    RouterIntent.toRecharge(TreeDebugActivity.this);
                } else {
                    finish() ;
                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Defaults apply when an extra is missing: the first tab, and chargeBack false.
        if (getIntent() != null) {
            indexType = getIntent().getIntExtra("indexType", 0);
            chargeBack = getIntent().getBooleanExtra("chargeBack", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.osh;
    }

    @Override
    protected void initData() {
        titles.add("充值");
        titles.add("消费");
        fragments.add(new RechargeFragment());
        fragments.add(SpendFragment.newInstance(1));
        // The third tab is added only when the channel flag allows it, so there are either two or
        // three tabs.
        if (ChannelInfoManager.INSTANCE.isWithdrawRecordEnabled()) {
            titles.add(StringChartConstant.WITHDRAW_RECORD);
            fragments.add(new QzWdRecordFragment());
        }
        // The adapter and the tab layout take the same lists in the same order, so titles line up
        // with pages.
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        // indexType is expected to be a valid tab index: 0 or 1, or 2 only when the third tab
        // exists.
        tabLayout.setCurrentTab(indexType);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab selection vibrates and recomputes the right button's visibility for
                // the new position.
                VibratorManager.INSTANCE.vibrate();
                rightButton.setVisibility(ChannelInfoManager.INSTANCE.isRechargeEnabled() && position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // Uses a transparent status bar with dark icons, drawn over the spacer that initView
        // sizes.
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(true)
                .init();
    }


    @Override
    protected void initView() {
        // The spacer takes the status bar's exact height, so the content below starts beneath the
        // status bar.
        View statusBar = findView(R.id.m);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
        backButton = findViewById(R.id.zt1);
        rightButton = findViewById(R.id.wk1);
        tabLayout = findViewById(R.id.zvz);
        viewPager = findViewById(R.id.ztn);
        // As on a tab switch: shown only on the first tab, here the starting one.
        rightButton.setVisibility(ChannelInfoManager.INSTANCE.isRechargeEnabled() && indexType == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void processClick(View v) {

    }
}
