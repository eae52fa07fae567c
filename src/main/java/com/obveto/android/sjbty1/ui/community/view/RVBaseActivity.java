/*
 * Subclasses supply the adapter and the load; the base refresh activity drives the pull and the
 * placeholder through the two getters here. initView must run before initListView, since
 * initListView reads the list found there. initListView then hands the refresh layout to
 * initRefreshLayout.
 */
package com.obveto.android.sjbty1.ui.community.view;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.sjbty1.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A screen of one list under pull-to-refresh (ids ep, f8) with its page states (ea): initListView
 * puts the screen's adapter on the list; a pull asks prepareGet, which reloads by default.
 */
public abstract class RVBaseActivity extends BaseRefreshActivity {
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected PlaceholderView pagePlaceholder;

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract void loadData();

    @Override
    protected void initView() {
        recyclerView = findView(R.id.f8);
        refreshLayout = findView(R.id.ep);
        pagePlaceholder = findView(R.id.ea);
    }

    @Override
    protected void bindEvent() {
    }

    /**
     * createAdapter is called once here and this class keeps no reference, so a subclass that
     * needs the adapter holds its own.
     */
    protected void initListView() {
        recyclerView.setAdapter(createAdapter());
        initRefreshLayout();
    }

    /**
     * A pull goes through prepareGet so a subclass can reset its state before loadData runs.
     */
    @Override
    protected void onRefresh() {
        prepareGet();
    }

    protected void prepareGet() {
        loadData();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return pagePlaceholder;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    public void setPageTitle(String title) {
        // Screens without a title bar skip the title.
        if (getCommonTitleBar() != null) {
            getCommonTitleBar().setCenterTitle(title);
        }
    }

    /** A load of the page ended, well or not: the pull ends. */
    protected void onPageLoaded(boolean success) {
        finishRefresh();
    }
}
