/*
 * Subclasses supply only the request, the records of a page and the filling of a row. This class
 * owns the list, the refresh layout, the placeholder and the page counter. Refresh, load-more and
 * retry all go through loadPage, which adds each request's Disposable to a set that onDestroyView
 * disposes. Success replaces or appends the rows and sets the footer and placeholder. Failure
 * shows the error on the placeholder for page 1 and as a toast for later pages.
 */
package com.obveto.android.user.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.user.R;
import com.obveto.android.user.service.UserHttpApi;
import com.player.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A wallet record list: pages of PAGE_SIZE asked as "current" and "size", pull down for the first
 * page again, pull up for the next. A failed first page shows its message with a retry.
 *
 * @param <B> the page as the server sends it
 * @param <T> one record
 */
public abstract class WalletRecordFragment<B, T> extends Fragment {
    /**
     * A page with fewer records than this is taken as the last one.
     */
    static final int PAGE_SIZE = 15;

    protected final UserHttpApi api = new UserHttpApi();
    /**
     * A new set is made in each onViewCreated, because a disposed CompositeDisposable disposes
     * anything added to it later.
     */
    private CompositeDisposable disposables;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholder;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * The last page that loaded successfully. Load-more asks for the one after it, and a failed
     * request leaves it unchanged.
     */
    private int page = 1;

    /** Asks for one page. */
    protected abstract Disposable load(Map<String, String> params, ApiCallback<B> callback);

    /**
     * May return null, which counts as an empty page.
     */
    protected abstract List<T> recordsOf(B page);

    /** Fills a row of R.layout.wallet_record_item. */
    protected abstract void convert(BaseViewHolder row, T record);

    /** Cents as yuan with two decimals. */
    public static String yuan(int cents) {
        // Locale.US keeps the decimal point a dot whatever the device language. 1234 gives
        // "12.34", and -5 gives "-0.05".
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallet_record_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        disposables = new CompositeDisposable();
        refreshLayout = view.findViewById(R.id.wallet_refresh);
        placeholder = view.findViewById(R.id.wallet_placeholder);
        RecyclerView list = view.findViewById(R.id.wallet_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.wallet_record_item) {
            @Override
            protected void convert(BaseViewHolder row, T record) {
                WalletRecordFragment.this.convert(row, record);
            }
        };
        list.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Both gestures go through loadPage, so the counter moves only once a response succeeds.
        refreshLayout.setOnRefreshListener(layout -> loadPage(1));
        refreshLayout.setOnLoadMoreListener(layout -> loadPage(page + 1));
        placeholder.setPageErrorRetryListener(v -> {
            placeholder.showLoading();
            loadPage(1);
        });
        placeholder.showLoading();
        loadPage(1);
    }

    private void loadPage(int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("current", String.valueOf(pageNum));
        params.put("size", String.valueOf(PAGE_SIZE));
        disposables.add(load(params, new ApiCallback<B>() {
            @Override
            public void onSuccess(B data) {
                // A null record list becomes empty, so it ends load-more and, on page 1, shows the
                // empty state.
                List<T> records = recordsOf(data) == null ? new ArrayList<>() : recordsOf(data);
                page = pageNum;
                refreshLayout.finishRefresh();
                if (pageNum == 1) {
                    // A refresh clears the no-more-data state a short page set earlier, so
                    // load-more works again.
                    refreshLayout.resetNoMoreData();
                    // addData later appends to the adapter's list, so handing it a copy leaves the
                    // page object's list unchanged.
                    adapter.setNewData(new ArrayList<>(records));
                } else {
                    adapter.addData(records);
                }
                // With 15 per page, a page of 15 keeps load-more on, while 7 or 0 marks the end.
                if (records.size() < PAGE_SIZE) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Judged on all loaded rows, so an empty later page doesn't hide rows already
                // shown.
                if (adapter.getData().isEmpty()) {
                    placeholder.showEmpty(getString(R.string.page_empty));
                } else {
                    placeholder.showContent();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed first page replaces the list with the error and its retry. A failed
                // later page keeps the rows and only toasts, and page stays at the last good one,
                // so the next pull asks again.
                if (pageNum == 1) {
                    placeholder.showError(msg);
                } else {
                    ToastUtils.show(msg);
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Disposes every request loadPage added while this view existed.
        disposables.dispose();
        super.onDestroyView();
    }
}
