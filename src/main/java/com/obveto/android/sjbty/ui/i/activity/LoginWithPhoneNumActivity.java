/*
 * Shows a points ranking screen with swipeable tabs, one rank fragment per competition, for
 * football or basketball. The sport comes from the sportType field, which the ARouter injector in
 * this package fills from the "sport_type" extra. Only "football" selects the six football tabs;
 * anything else, including the "" default, selects the two basketball tabs. The screen is built
 * from view binding in viewBindRootView rather than from a layout id, and initView then injects
 * sportType, styles the header and builds the tabs.
 */
package com.obveto.android.sjbty.ui.i.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.obveto.android.baselib.R;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.base.CommonFragmentStateAdapter;
import com.obveto.android.common.utils.DisplayUtil;
import com.obveto.android.manager.RouteManager;
import com.obveto.android.manager.VibratorManager;
import com.obveto.android.sjbty.databinding.SlidingTabPagerBinding;
import com.obveto.android.sjbty.ui.i.fragment.BaseketballRankFragment;
import com.obveto.android.sjbty.ui.i.fragment.FootRankFragment;
import com.obveto.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

@Route

public class LoginWithPhoneNumActivity extends BaseRefreshActivity {

    /**
     * Page selected once the tabs are built. Nothing here changes it, so the first tab opens.
     */
    private int selectedTab = 0;

    @Override
    public int getLayoutId() {
        // Returns 0 because the content view comes from viewBindRootView instead of a layout id.
        return 0;
    }

    @Override
    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(com.obveto.android.sjbty.R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        } else {
            // Both modes end with a transparent status bar and a transparent navigation bar. Only
            // the night branch sets light status bar text.
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(com.obveto.android.sjbty.R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        }
    }

    /**
     * The LoginWithPhoneNumActivity$$ARouter$$Autowired injector sets this from the "sport_type"
     * extra and keeps "" when the extra is absent. Only the exact value "football" is tested for.
     */
    @Autowired
    public String sportType = "";

    @Override
    protected void initView() {
        // Placed before the sportType checks below, which read the field this injection targets.
        RouteManager.Companion.inject(this);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Vibrates on every page change.
                VibratorManager.INSTANCE.vibrate();

            }
        });
        // The tab strip sits in a FrameLayout. Football stretches it to full width for six tabs,
        // and basketball narrows it to 100dp and centres it for two.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) binding.tabLayout.getLayoutParams();
        if (sportType.equals("football")) {
            binding.title.setText("足球积分排行榜");
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.actionIcon.setBackgroundColor(Color.parseColor("#242433"));
            binding.actionIcon.setImageResource(com.obveto.android.sjbty.R.drawable.ok3);
        } else {
            binding.actionIcon.setBackgroundColor(Color.parseColor("#363459"));
            binding.actionIcon.setImageResource(com.obveto.android.sjbty.R.drawable.ok5);
            binding.title.setText("篮球积分排行榜");
            params.width = DisplayUtil.dp2px(100f);
            params.gravity = Gravity.CENTER;
        }
        setupTabs();
        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
    }

    private void setupTabs() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        {
            // Titles and fragments are appended in pairs, so title i labels fragment i. Each
            // fragment gets a fixed id string.
            if (sportType.equals("football")) {
                titles.add("英超");
                fragments.add(FootRankFragment.newInstance("9"));
                titles.add("意甲");
                fragments.add(FootRankFragment.newInstance("15"));
                titles.add("西甲");
                fragments.add(FootRankFragment.newInstance("3"));
                titles.add("德甲");
                fragments.add(FootRankFragment.newInstance("21"));
                titles.add("法甲");
                fragments.add(FootRankFragment.newInstance("20"));
                titles.add("中超");
                fragments.add(FootRankFragment.newInstance("227"));

            } else {
                titles.add("NBA");
                fragments.add(BaseketballRankFragment.newInstance("580"));
                titles.add("CBA");
                fragments.add(BaseketballRankFragment.newInstance("673"));
            }
        }
        // The adapter and tab strip are bound only when both lists have the same length; a
        // mismatch leaves the pager without pages.
        if (titles.size() == fragments.size()) {
            binding.pager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments));
            // Keeps all pages in memory: 6 for football, 2 for basketball.
            binding.pager.setOffscreenPageLimit(fragments.size());
            binding.tabLayout.setViewPager(binding.pager, titles);
            binding.pager.setCurrentItem(selectedTab);
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholder;
    }

    @Override
    public View viewBindRootView() {
        // The only place binding is assigned. initView, setupTabs and getPlaceholderView
        // dereference it, so this must run before them.
        binding = SlidingTabPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected boolean openAsyncLoadLayout() {
        return false;
    }

    private SlidingTabPagerBinding binding;


}
