/*
 * Base for feed pages: the subclass supplies the adapter, the page loads and the observers, while
 * this class owns the list, the refresh layout and the placeholder. Subclasses start loads through
 * refreshData and onLoadMore. Their observers then report back through hideLoading,
 * setLoadMoreEnable, showPageEmpty, showPageError or showLoadMoreEnd. The views are looked up once
 * in initView, so every later step relies on it having run.
 */
package com.obveto.android.sjbty1.ui.community.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseFragment;
import com.obveto.android.sjbty1.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A community feed page: a list that pulls to refresh and loads more, its page states and a publish
 * button. Once its view is made it runs initVM, initView, registerEventBus, bindListeners and
 * observeViewModel, then loads the first page through refreshData.
 */
public abstract class CommunityBaseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Found in initView; this class binds no listener to it.
     */
    protected View publishButton;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    /**
     * The order matters: initVM runs before observeViewModel so the observers have their view
     * model, and initView runs before bindListeners because the listeners go on views it looks up.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVM();
        initView();
        registerEventBus();
        bindListeners();
        observeViewModel();
        // The placeholder shows loading until a subclass calls hideLoading, showPageEmpty or
        // showPageError.
        placeholderView.showLoading();
        refreshData();
    }

    public abstract void refreshData();

    public abstract void onLoadMore();

    public abstract String getTitleText();

    public abstract BaseQuickAdapter createAdapter();

    public abstract void observeViewModel();

    protected void initVM() {
    }

    /**
     * requireView works here because onViewCreated already has the view; createAdapter is called
     * once per view, so a recreated view gets a new adapter.
     */
    protected void initView() {
        View root = requireView();
        publishButton = root.findViewById(R.id.ejn);
        recyclerView = root.findViewById(R.id.community_list);
        refreshLayout = root.findViewById(R.id.community_refresh);
        placeholderView = root.findViewById(R.id.community_placeholder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected void registerEventBus() {
    }

    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(layout -> refreshData());
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore());
        // A retry from the error page shows loading again and starts over through refreshData.
        placeholderView.setPageErrorRetryListener(v -> {
            placeholderView.showLoading();
            refreshData();
        });
    }

    /**
     * Scoped to this fragment, so repeated calls with the same type return the same instance while
     * the fragment lives.
     */
    public <T extends ViewModel> T getViewModel(Class<T> type) {
        return new ViewModelProvider(this).get(type);
    }

    /**
     * Ends both the pull and the load-more indicator, whichever was running, so one call serves
     * every successful load.
     */
    public void hideLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        placeholderView.showContent();
    }

    public void setLoadMoreEnable(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    public void showPageEmpty() {
        placeholderView.showEmpty(getString(R.string.page_empty));
    }

    public void showPageError(String msg) {
        placeholderView.showError(msg);
    }

    /**
     * Ends the load-more and shows the list as having no more data.
     */
    public void showLoadMoreEnd() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Does nothing here; subclasses override it.
     */
    @Override
    public void onClick(View v) {
    }
}
