/*
 * Styles the system bars through ImmersionBar during BaseActivity's creation sequence, using three
 * values a subclass can override; by default both bars are white with dark status-bar text.
 */
package com.obveto.android.common.base;

import com.gyf.immersionbar.ImmersionBar;
import com.obveto.android.baselib.R;

/**
 * A screen whose status and navigation bars take its colours.
 */
public abstract class SystemBarActivity extends BaseActivity {

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(getStatusBarDarkFont())
                .init();
    }

    /** A colour resource. */
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /** A colour resource. */
    protected int getNavigationBarColor() {
        return R.color.white;
    }

    /**
     * True draws the status-bar icons and text dark, which keeps them readable on the default
     * white bar.
     */
    protected boolean getStatusBarDarkFont() {
        return true;
    }
}
