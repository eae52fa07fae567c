/*
 * Shows one match's index history for one company and one index type, with a head summary and a
 * list. `start` puts the company list into the static `companyCache` under the params key and
 * passes the params and a title suffix in the Intent. `initVM` reads those back, builds the
 * starting company from the params and picks a strategy; `initView` then needs both to build the
 * title, head view and adapter. The first load, pull-to-refresh, the title-bar toggle and a
 * company pick all go through `reloadHistory`. The two `viewModel` observers fill the adapter and
 * head view, and end every loading state.
 */
package com.obveto.android.sjbty.ui.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.DefaultV;
import com.obveto.android.baselib.widget.placeholder.HomePlaceholderView;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.data.CompanyWheel;
import com.obveto.android.sjbty.data.IndexHistoryData;
import com.obveto.android.sjbty.data.IndexHistoryItem;
import com.obveto.android.sjbty.data.IndexParams;
import com.obveto.android.sjbty.ui.detail.vm.IndexHistoryDetailVM;
import com.obveto.android.sjbty.ui.detail.widget.IndexHistoryHeadView;
import com.obveto.android.sjbty.ui.i.adapter.DXIndexHistoryStrategy;
import com.obveto.android.sjbty.ui.i.adapter.EURIndexHistoryStrategy;
import com.obveto.android.sjbty.ui.i.adapter.IndexHistoryStrategy;
import com.obveto.android.sjbty.ui.i.adapter.JQIndexHistoryStrategy;
import com.obveto.android.sjbty.ui.i.adapter.RQIndexHistoryStrategy;
import com.obveto.android.sjbty.ui.match.dialog.IndexCompanySelectDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivacySettingsActivityV2 extends BaseRefreshActivity {

    private CommonTitleBar titleBar;
    private FrameLayout titleViewContainer;
    /**
     * Right custom view of the title bar; its selected state is the last flag sent with every
     * history request, and clicking it flips that state and reloads.
     */
    private View sameHistoryToggle;
    private HomePlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private IndexHistoryHeadView headView;
    private RecyclerView recyclerView;

    private IndexHistoryDetailVM viewModel;
    private IndexParams params;
    private IndexHistoryStrategy strategy;

    /**
     * Company choices for the dialog, read from `companyCache` in `initVM` and never null
     * afterwards.
     */
    private List<CompanyWheel> companies;
    /**
     * Starts as a company built from the params' book name and id, is replaced by any dialog pick,
     * and its book id goes into every request.
     */
    private CompanyWheel selectedCompany;

    /**
     * Supplied by the strategy; refresh results replace its data and load-more results are
     * appended to it.
     */
    private BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> adapter;

    // Picks the history strategy for the index type; unknown types fall back to RQ.
    private IndexHistoryStrategy createStrategy() {
        // Runs once from `initVM`, after `params` has been set. Each of the three named strategies
        // claims four index-type values, so for example 128 gives `EURIndexHistoryStrategy` and 5
        // gives `RQIndexHistoryStrategy`.
        int type = params.getIndexType();

        switch (type) {
            case 2:
            case 128:
            case 12:
            case 133:
                return new EURIndexHistoryStrategy();

            case 3:
            case 122:
            case 14:
            case 134:
                return new DXIndexHistoryStrategy();

            case 9:
            case 130:
            case 26:
            case 135:
                return new JQIndexHistoryStrategy();

            default:
                return new RQIndexHistoryStrategy();
        }
    }

    /**
     * A null pick is ignored. Otherwise the pick becomes the company for later requests, its name
     * goes to the head view, and the dialog loader shown here stays up until the `refreshData`
     * observer hides it.
     */
    private void onCompanySelected(CompanyWheel company) {
        if (company == null) {
            return;
        }

        this.selectedCompany = company;

        headView.setCompanyName(selectedCompany.getBookName());

        showDialogLoading();
        reloadHistory();
    }

    /**
     * Sends the match id, the current company's book id, the index type and the toggle state, then
     * refreshes. `onLoadMore` sends the same four values before it loads more.
     */
    private void reloadHistory() {
        viewModel.setParams(
                params.getMatchId(),
                selectedCompany.getBookId(),
                params.getIndexType(),
                sameHistoryToggle.isSelected()
        );
        viewModel.refresh();
    }

    /**
     * Shows nothing for a null or empty list. The current company is preselected, and the company
     * the dialog returns goes to `onCompanySelected`.
     */
    private void showCompanyDialog(List<CompanyWheel> companies) {
        if (companies == null || companies.isEmpty()) {
            return;
        }
        IndexCompanySelectDialog dialog = new IndexCompanySelectDialog()
                .setCompanies(companies)
                .setOnCompanySelectListener(wheel -> {
                    onCompanySelected(wheel);
                });

        if (this.selectedCompany != null) {
            dialog.setSelectedCompany(selectedCompany);
        }
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Company lists are handed over through this static map, keyed by params key, rather than
     * through the Intent. An entry lives from start() until the page with that key is gone.
     * Pages sharing a key share one entry.
     */
    private static Map<String, List<CompanyWheel>> companyCache = new HashMap<>();

    /**
     * The cache entry is written only for non-null params with a non-empty key. With no entry,
     * `initVM` falls back to an empty list and the company dialog never opens. A later `start`
     * with the same key replaces the list for every page that reads that key.
     */
    public static void start(Context context, IndexParams params, List<CompanyWheel> companies, String allHalfTitle) {
        if (params != null && !TextUtils.isEmpty(params.getKey())) {
            companyCache.put(params.getKey(), companies);
        }
        Intent intent = new Intent(context, PrivacySettingsActivityV2.class);
        intent.putExtra("params", params);
        intent.putExtra("allHalfTitle", allHalfTitle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ohh;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initVM() {
        // A missing or non-`IndexParams` extra falls back to a new `IndexParams`, so the rest of
        // the class calls its getters without null checks.
        viewModel = getViewModel(IndexHistoryDetailVM.class);
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializableExtra = intent.getSerializableExtra("params");
            if (serializableExtra != null && serializableExtra instanceof IndexParams) {
                this.params = (IndexParams) serializableExtra;
            }
        }
        if (this.params == null) {
            this.params = new IndexParams();
        }
        companies = companyCache.get(this.params.getKey());
        companies = DefaultV.nonNullList(companies);
        // The starting company is built from the params rather than taken from the list, so it
        // need not be one of the list's entries.
        this.selectedCompany = new CompanyWheel(this.params.getBookName(), this.params.getBookId());
        strategy = createStrategy();
    }

    @Override
    protected void initView() {
        // Uses `params` and `strategy`, so it needs `initVM` to have run first.
        titleBar = findViewById(R.id.eb);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        TextView textView = findView(R.id.emk);
        if (textView != null) {
            textView.setText(StringChartConstant.RIGHT_ACTION_TEXT);
        }
        sameHistoryToggle = titleBar.getRightCustomView();
        // The toggle starts from the params' flag, and the first request sends that value.
        sameHistoryToggle.setSelected(params.isSameHistory());

        // The centre title is the strategy title, a dash and the `allHalfTitle` extra; a missing
        // extra adds the text "null".
        titleBar.setCenterTitle(strategy.getTitle() + "-" + getIntent().getStringExtra("allHalfTitle"));
        placeholderView = findViewById(R.id.ea);
        titleViewContainer = findViewById(R.id.emh);
        // The strategy builds the column title view for the match type and it is placed in the
        // container.
        titleViewContainer.addView(strategy.getTitleView(this, titleViewContainer, params.getMatchType()));
        headView = findViewById(R.id.e0t);
        headView.setTypeName(DefaultV.nonNull(strategy.getName()) + StringChartConstant.TYPE_NAME_SUFFIX);
        headView.setCompanyName(selectedCompany.getBookName());
        refreshLayout = findViewById(R.id.ep);
        initRefreshLayout();
        // Load-more starts off; the `refreshData` observer turns it on only when a refresh returns
        // a non-empty list.
        setEnableRefresh(true);
        setEnableLoadMore(false);
        setFooterText(AppUtils.getString(R.string.yc));
        recyclerView = findViewById(R.id.f8);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The same match type picks both the title view and the row adapter, so their columns come
        // from one strategy.
        adapter = strategy.getAdapter(params.getMatchType());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {
        // The full-page loader is used for the first load and for the error-retry button. Later
        // reloads use the dialog loader instead.
        showPageLoading();
        reloadHistory();
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                }
        );
        sameHistoryToggle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is flipped before `reloadHistory` reads it, so the request
                        // carries the new value.
                        v.setSelected(!v.isSelected());
                        showDialogLoading();
                        reloadHistory();
                    }
                }
        );
        headView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanyDialog(companies);
            }
        });
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<IndexHistoryItem>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IndexHistoryItem>> result) {
                // All loaders and refresh/load-more states end for every emission, even a null
                // one, so the page is not left spinning.
                hidePageLoading();
                hideDialogLoading();
                PrivacySettingsActivityV2.this.getRefreshLayout().finishLoadMore();
                PrivacySettingsActivityV2.this.getRefreshLayout().finishRefresh();
                PrivacySettingsActivityV2.this.getRefreshLayout().resetNoMoreData();
                if (result == null) {
                    return;
                }
                // The head view's numbers come from the first item's `getIndexHistory`. An empty
                // list, a failed result or a null first item leaves a blank `IndexHistoryData`, so
                // the head view is still reset.
                IndexHistoryData data = null;
                if (result.isSuccess()) {
                    List<IndexHistoryItem> list = DefaultV.nonNullList(result.getData());
                    if (!list.isEmpty()) {
                        IndexHistoryItem item = list.get(0);
                        if(item != null){
                            data = item.getIndexHistory();
                        }
                    } else {
                        showPageEmpty(AppUtils.getString(R.string.hs));
                    }
                    adapter.setNewData(list);
                    // Load-more is turned on only when this refresh returned items.
                    PrivacySettingsActivityV2.this.getRefreshLayout().setEnableLoadMore(!list.isEmpty());
                } else {
                    // On failure the list is cleared and load-more is turned off before the empty
                    // page is shown.
                    adapter.setNewData(new ArrayList<>());
                    PrivacySettingsActivityV2.this.getRefreshLayout().setEnableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.hs));
                }

                if (data == null) {
                    data = new IndexHistoryData();
                }
                String[] multTexts = strategy.getMultTexts(data);
                // `getMultTexts` must return at least three entries for the three head labels.
                headView.setMultTexts(multTexts[0], multTexts[1], multTexts[2]);
                headView.setRates(
                        data.getWRate(), data.getDrawRate(), data.getLoseRate()
                );
                headView.setValues(data.getValue0(), data.getValuex(), data.getValue1());
            }
        });

        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<IndexHistoryItem>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IndexHistoryItem>> result) {
                // Unlike the refresh observer, this one does not reset the no-more-data state.
                hidePageLoading();
                hideDialogLoading();
                PrivacySettingsActivityV2.this.getRefreshLayout().finishLoadMore();
                PrivacySettingsActivityV2.this.getRefreshLayout().finishRefresh();
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    // On success, rows are appended to the adapter's list when it exists and
                    // replace it otherwise.
                    if (adapter.getData() == null) {
                        adapter.setNewData(result.getData());
                    } else {
                        adapter.getData().addAll(DefaultV.nonNullList(result.getData()));
                        adapter.notifyDataSetChanged();
                    }
                } else if (result.getCode() == Integer.MAX_VALUE) {
                    PrivacySettingsActivityV2.this.getRefreshLayout().finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this page's company list so the static map does not hold it after the page is
        // gone; a page recreated for a configuration change still reads it.
        if (!isChangingConfigurations() && params != null && !TextUtils.isEmpty(params.getKey())) {
            companyCache.remove(params.getKey());
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Uses the current company and toggle state, like `reloadHistory`, but calls `loadMore`
        // instead of `refresh`.
        viewModel.setParams(
                params.getMatchId(),
                selectedCompany.getBookId(),
                params.getIndexType(),
                sameHistoryToggle.isSelected()
        );
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh sends the current selection again, without the dialog loader.
        reloadHistory();
    }

}
