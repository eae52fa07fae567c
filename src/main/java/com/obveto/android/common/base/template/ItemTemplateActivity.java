/*
 * Builds a one-item page from a shared template layout. initView finds the title bar, state view
 * and refresh layout, and inflates the subclass's layout into the refresh layout. initData shows
 * the loading state and observes the ViewModel's itemData; every result ends the refresh and goes
 * to showInviteInfo or to onError2. Only a pull or the error retry calls loadData, so nothing here
 * asks for the first load.
 */
package com.obveto.android.common.base.template;

import com.obveto.android.baselib.R;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.livedata.DataResultExt;
import com.obveto.android.common.widget.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A page that shows one item: a title bar over the page's own layout (getLayoutResId) in a
 * pull-to-refresh layout, covered by a state view while it loads and when it failed. Each load that
 * the item ViewModel ends goes to showInviteInfo, or to onError2 when it failed.
 *
 * @param <T> the type of the item
 */
public abstract class ItemTemplateActivity<T> extends BaseRefreshActivity {
    protected CommonTitleBar titleBar;
    protected PlaceholderView stateLayout;
    private SmartRefreshLayout refreshLayout;

    public abstract int getLayoutResId();

    public abstract ItemTemplateVM getItemViewModel();

    public abstract void showInviteInfo(DataResultExt dataResultExt);

    public void onError2(int code, String msg) {
        // Shows the message on the state view; a subclass overrides this to act on the code.
        getStatusView().showError(msg);
    }

    /** The title, null to keep the layout's. */
    protected String getPageTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template;
    }

    @Override
    protected void initView() {
        titleBar = findView(R.id.eb);
        stateLayout = findView(R.id.template_state);
        refreshLayout = findView(R.id.template_refresh);
        // Attaching to the refresh layout puts the page's content inside it, as the view that the
        // pull moves.
        getLayoutInflater().inflate(getLayoutResId(), refreshLayout, true);
        if (getPageTitle() != null) {
            titleBar.setCenterTitle(getPageTitle());
        }
    }

    @Override
    protected void bindEvent() {
        // Runs after initView, so getRefreshLayout already returns the layout found there.
        initRefreshLayout();
        stateLayout.setPageErrorRetryListener(v -> {
            stateLayout.showLoading();
            getItemViewModel().loadData();
        });
    }

    @Override
    protected void initData() {
        stateLayout.showLoading();
        getItemViewModel().itemData.observe(this, result -> {
            // Ends the pull animation whether the load worked or failed.
            finishRefresh();
            if (result.isSuccess()) {
                // The state view is not switched to content here, so showInviteInfo is where the
                // page leaves the loading state.
                showInviteInfo(result.getData());
            } else {
                onError2(result.getCode(), result.getMessage());
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Replaces BaseRefreshActivity's onRefresh, so onRefreshData is never called on this page.
        getItemViewModel().loadData();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Points BaseActivity's page-state helpers at this template's state view instead of the
        // view with the id placeholder_view.
        return stateLayout;
    }

    public PlaceholderView getStatusView() {
        return stateLayout;
    }

    protected void onBackClicked() {
        finish();
    }
}
