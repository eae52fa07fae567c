/*
 * Adds a pull-to-refresh list to a screen with coloured system bars. A subclass returns its
 * SmartRefreshLayout from getRefreshLayout and calls initRefreshLayout once that layout exists;
 * after that, pulls reach onRefresh and load-more gestures reach onLoadMore. The enable and finish
 * helpers look the layout up on each call and do nothing while it is null. The keyboard check
 * repeats BaseActivity's but hides the keyboard through SoftInputUtils.
 */
package com.obveto.android.common.base;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obveto.android.baselib.utils.SoftInputUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * A screen with a pull-to-refresh list: initRefreshLayout wires the screen's refresh layout to
 * onRefresh and onLoadMore.
 */
public abstract class BaseRefreshActivity extends SystemBarActivity {
    /**
     * The footer given to the layout, kept so setFooterText can reach it; it stays null until
     * initRefreshLayout has run with a layout.
     */
    private RefreshFooter footer;

    /** The screen's refresh layout, null for none. */
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    /** Whether the layout may be inflated off the main thread; here every layout is inflated on it. */
    protected boolean openAsyncLoadLayout() {
        return false;
    }

    public RefreshHeader getRefreshHeader() {
        return new ClassicsHeader(this);
    }

    public RefreshFooter getRefreshFooter() {
        return new ClassicsFooter(this);
    }

    protected void initRefreshLayout() {
        // With no layout nothing is set, and the footer stays null.
        SmartRefreshLayout layout = getRefreshLayout();
        if (layout != null) {
            layout.setRefreshHeader(getRefreshHeader());
            // getRefreshFooter makes a new footer on every call, so the footer kept here is the
            // same object as the one on the layout.
            footer = getRefreshFooter();
            layout.setRefreshFooter(footer);
            layout.setOnRefreshListener(refreshLayout -> onRefresh());
            layout.setOnLoadMoreListener(refreshLayout -> onLoadMore());
        }
    }

    /** The footer's text while more loads, once initRefreshLayout has set a text footer. */
    public void setFooterText(String text) {
        // Only a footer that is itself a TextView takes the text; any other footer is left
        // unchanged.
        if (footer instanceof TextView) {
            ((TextView) footer).setText(text);
        }
    }

    protected void onRefresh() {
        // A subclass may override onRefresh as a whole; by default it just passes on to
        // onRefreshData.
        onRefreshData();
    }

    /** The reload a pull asks for. */
    protected void onRefreshData() {
    }

    protected void onLoadMore() {
    }

    /** Whether a touch outside the edit in focus hides the keyboard. */
    protected boolean isTouchHideSoftInput() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View focus = getCurrentFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchHideSoftInput() && focus instanceof EditText) {
            Rect bounds = new Rect();
            focus.getGlobalVisibleRect(bounds);
            // This is the same outside-press test as in BaseActivity, measured in screen
            // coordinates.
            if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                SoftInputUtils.hideSoftInput(this);
            }
        }
        // The event then goes through BaseActivity's dispatchTouchEvent, which runs its own
        // outside-press check as well.
        return super.dispatchTouchEvent(event);
    }

    public void setEnableRefresh(boolean enabled) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableRefresh(enabled);
        }
    }

    public void setEnableLoadMore(boolean enabled) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableLoadMore(enabled);
        }
    }

    public void finishRefresh() {
        if (getRefreshLayout() != null) {
            // Ends the refresh animation that the pull started.
            getRefreshLayout().finishRefresh();
        }
    }

    public void finishLoadMore() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishLoadMore();
        }
    }
}
