/*
 * Gives profile activities a shared skeleton: subclasses supply the fragments, the tab titles and
 * the loading step, and the base wires them into the lifecycle hooks it overrides. The views are
 * looked up in initView, so bindEvent and initData depend on it having run first. The placeholder
 * view found there is handed to the base class through getPlaceholderView.
 */
package com.obveto.android.sjbty1.ui.profile.view;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseFragment;
import com.obveto.android.common.base.CommonFragmentStateAdapter;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.sjbty1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile page: a header, and tabs of pages under it. initData puts up the tabs from
 * createFragments and getTabTitles, in the same order, then loads the page with loadData; a tap
 * on a failed page loads it again. The layout holds the views profile_tabs, profile_pager and
 * profile_placeholder.
 */
public abstract class ProfileBaseActivity extends SystemBarActivity {
    private PlaceholderView placeholderView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Called once, from initData. The order of the list is the order of the tabs, one page for
     * each title from getTabTitles.
     */
    protected abstract List<BaseFragment> createFragments();

    protected abstract String[] getTabTitles();

    protected abstract void loadData();

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.profile_placeholder);
        tabLayout = findViewById(R.id.profile_tabs);
        viewPager = findViewById(R.id.profile_pager);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(v -> loadData());
    }

    @Override
    protected void initData() {
        // The list is copied into an ArrayList<Fragment> because a List<BaseFragment> is not a
        // List<Fragment> in Java, and the adapter takes fragments.
        viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(createFragments())));
        // Titles pair with pages by index, and the pager needs its adapter before the tab layout
        // reads its pages.
        tabLayout.setViewPager(viewPager, getTabTitles());
        // Loading comes after the tabs exist; the same method is the retry action bound in
        // bindEvent.
        loadData();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
}
