/*
 * Adds nothing to BaseFragment beyond choosing the shared club_list layout.
 */
package com.obveto.android.sjbty1.ui.profile.view.fragments;

import com.obveto.android.common.base.BaseFragment;
import com.obveto.android.sjbty1.R;

/**
 * The club page's data tab; nothing in the app says what it lists, so it shows an empty list.
 */
public class ClubDatumFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.club_list;
    }
}
