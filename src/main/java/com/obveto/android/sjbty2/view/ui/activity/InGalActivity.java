/*
 * Ranking page with four tabs in a ViewPager: a CelebrityFragment first, then
 * ExpertCelebrityFragment for types 1, 2 and 3. The tab titles come from a string resource and
 * from StringChartConstant values with "榜" appended. start passes the tab to open as the
 * "tabIndex" extra, which getIntentData reads. Clicks go through processClick: one view goes back,
 * one opens SFootBSActivity only for a logged-in user and sends anyone else to login, and one
 * opens PlayDetailActivity. Leaving the page always posts a refresh event first.
 */
package com.obveto.android.sjbty2.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.CommonFragmentStateAdapter;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.statusbar.StatusBarUtils;
import com.obveto.android.manager.VibratorManager;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.home.utils.NavigateToDetailUtil;
import com.obveto.android.sjbty2.view.ui.fragemnt.CelebrityFragment;
import com.obveto.android.sjbty2.view.ui.fragemnt.ExpertCelebrityFragment;

import java.util.ArrayList;

/**
 * 达人榜单页
 */
public class InGalActivity extends SystemBarActivity {

    /**
     * 选中Tab下标
     */
    private int tabIndex;
    /**
     * Tab标题
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Tab Fragment
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    /**
     * 启动
     * @param context
     */
    public static void start(Activity context, int tabIndex) {
        // A null Activity makes this call do nothing.
        if (context == null) {
            return;
        }
        Intent target = new Intent(context, InGalActivity.class);
        // The key has to match the one read in getIntentData.
        target.putExtra("tabIndex", tabIndex);
        context.startActivity(target);
    }

    @Override
    protected void getIntentData() {
        Intent targetIntent = getIntent();
        if (targetIntent == null) {
            return;
        }
        // If the extra is missing, the value is 0 and the first tab is selected.
        tabIndex = targetIntent.getIntExtra("tabIndex",0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xq;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(this.getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void processClick(View v) {
        int clickId = v.getId();
        if (R.id.et == clickId) {
            onBackPressed();
        } else if (R.id.rj == clickId) {
            // Users who are not logged in are sent to the login flow and not to the next page.
            if (NavigateToDetailUtil.isLogin()) {
                SFootBSActivity.start(mContext, 103);
            } else {
                NavigateToDetailUtil.toLogin(this);
            }
        } else if (R.id.e3n == clickId) {
            PlayDetailActivity.start(this);
        }
    }



    @Override
    protected void initData() {
    }

    @Override
    public void initVM() {

    }

    @Override
    protected void initView() {
        // The placeholder is given the status bar's height so that content starts below the
        // transparent status bar set in initImmersionBar.
        View statusBarPlaceHolder = findView(R.id.m);
        int height = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams statusBarLayoutParams = statusBarPlaceHolder.getLayoutParams();
        statusBarLayoutParams.height = height;
        statusBarPlaceHolder.setLayoutParams(statusBarLayoutParams);

        // Clicks on these three views are sent to processClick through this activity as the
        // listener.
        this.findViewById(R.id.et).setOnClickListener(this);
        this.findViewById(R.id.rj).setOnClickListener(this);
        this.findViewById(R.id.e3n).setOnClickListener(this);

        SlidingTabLayout tabLayout = this.findViewById(R.id.zl);

        ViewPager viewPager = this.findViewById(R.id.sm);
        // Titles and fragments are parallel lists: the title at index i labels the fragment at
        // index i, so both must be added in the same order.
        tabTitles.add(AppUtils.getString(R.string.re));
        tabTitles.add(StringChartConstant.EXPERT_RANK_TYPE_FIRST+"榜");
        tabTitles.add(StringChartConstant.EXPERT_RANK_TYPE_SECOND+"榜");
        tabTitles.add(StringChartConstant.EXPERT_RANK_TYPE_THIRD+"榜");

        tabFragments.add(CelebrityFragment.newInstance());
        tabFragments.add(ExpertCelebrityFragment.newInstance(1));
        tabFragments.add(ExpertCelebrityFragment.newInstance(2));
        tabFragments.add(ExpertCelebrityFragment.newInstance(3));

        CommonFragmentStateAdapter fragmentStateAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), tabFragments);
        // With the limit at the page count (4), every tab's page stays alive when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        viewPager.setAdapter(fragmentStateAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);
        // The tab is selected only after setViewPager has linked the pager and the titles.
        tabLayout.setCurrentTab(tabIndex);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab selection triggers a vibration; reselecting a tab does nothing.
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed closes the page. The on-screen back view
        // also calls this method, so both ways out post the event.
        LiveEventBus.get("KEY_REFRESH_SUBSCRIBE_ACTIVITY").post("");
        super.onBackPressed();
    }
}
