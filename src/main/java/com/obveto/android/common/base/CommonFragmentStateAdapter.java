/*
 * Serves a fixed list of fragments to a ViewPager by position. The list is kept by reference, so
 * later changes to it change what getItem and getCount return.
 */
package com.obveto.android.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of given fragments; only the page shown is resumed.
 */
public class CommonFragmentStateAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public CommonFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the page in view is resumed and the pages beside it stay
        // started, so onResume marks the page the user sees.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
