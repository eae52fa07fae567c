/*
 * Shows one page of experts in a list under a placeholder. onViewCreated builds the list and calls
 * load; load requests a page and keeps its Disposable in request. listCallback, or a subclass's
 * own callback, hands the answer to show, which fills ExpertAdapter and shows either the content
 * or the empty state. Subclasses replace only load, reusing api, placeholder, request, PAGE_SIZE
 * and show, and onDestroyView disposes the last request kept.
 */
package com.obveto.android.sjbty2.view.ui.fragemnt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty2.model.api.MaterialApi;
import com.obveto.android.sjbty2.model.entity.FocusListBean;
import com.obveto.android.sjbty2.view.ui.adapter.ExpertAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The chosen experts' ranking, its first page, one row an expert. The other expert lists extend it
 * with their own request.
 */
public class CelebrityFragment extends Fragment {
    /**
     * This page and its subclasses all ask for page 1 with this many rows.
     */
    protected static final int PAGE_SIZE = 20;

    protected final MaterialApi api = new MaterialApi();
    protected PlaceholderView placeholder;
    /** The request under way, dropped with the view. */
    protected Disposable request;
    private ExpertAdapter adapter;

    public static Fragment newInstance() {
        return new CelebrityFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.match_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each new view gets a new adapter, so a recreated view stays empty until load answers.
        list.setAdapter(adapter = new ExpertAdapter());
        placeholder = view.findViewById(R.id.match_list_placeholder);
        // Retry calls load, which a subclass may override, so retrying repeats that subclass's own
        // request.
        placeholder.setPageErrorRetryListener(v -> load());
        // Runs after placeholder is assigned, since load first shows loading on it.
        load();
    }

    protected void load() {
        placeholder.showLoading();
        Map<String, String> params = new HashMap<>();
        // Paging values are sent as strings: pageNum 1 and pageSize 20.
        params.put("pageNum", "1");
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // The Disposable is kept so onDestroyView can drop the request.
        request = api.getRanks(params, listCallback());
    }

    /** Shows the experts a request answers, or its failure. */
    protected <T extends FocusListBean.FocusBean> ApiCallback<List<T>> listCallback() {
        return new ApiCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> experts) {
                show(experts);
            }

            @Override
            public void onFailed(int code, String msg) {
                placeholder.showError(msg);
            }
        };
    }

    protected void show(List<? extends FocusListBean.FocusBean> experts) {
        // Copies into a new list, so the adapter owns its data and a null answer becomes an empty
        // list.
        adapter.setNewData(experts == null ? new ArrayList<>() : new ArrayList<>(experts));
        // An empty answer shows the no-experts message instead of the list.
        if (adapter.getData().isEmpty()) {
            placeholder.showEmpty(getString(R.string.material_expert_none));
        } else {
            placeholder.showContent();
        }
    }

    @Override
    public void onDestroyView() {
        // request is null only if no load has started a request.
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }
}
