/*
 * League search results in a list. It listens to KEY_MATCH_SEARCH_EVENT as a sticky event, so the
 * last posted HotSearch is searched as soon as the view exists, and each later post searches
 * again. Each search shows loading, then the found leagues, an empty message or an error whose tap
 * repeats the last search word. A tap on a league opens its library page by sport, league and
 * season.
 */
package com.obveto.android.sjbty.ui.i.fragment;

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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.base.utils.launcher.ActivityLauncher;
import com.obveto.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.obveto.android.baselib.api.data.HotSearch;
import com.obveto.android.baselib.api.data.MatchSearchResult;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.sjbty.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.RxHttp;

/**
 * The leagues a search finds. It searches for each name posted on KEY_MATCH_SEARCH_EVENT, the one
 * that had it made included; a tap on a league opens its library page.
 */
public class MatchSearchFragment extends Fragment {
    /**
     * Public so other code can reach the same endpoint.
     */
    public static final String SEARCH_URL = StringChartConstant.SERVICE_PREFIX + "-score/v1/match/lib/search";

    private BaseQuickAdapter<MatchSearchResult, BaseViewHolder> adapter;
    private PlaceholderView placeholder;
    /**
     * The last searched word, kept only so retry can repeat it.
     */
    private String keyword;

    public static Fragment newInstance() {
        return new MatchSearchFragment();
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
        adapter = new BaseQuickAdapter<MatchSearchResult, BaseViewHolder>(R.layout.item_match_search) {
            @Override
            protected void convert(BaseViewHolder helper, MatchSearchResult item) {
                helper.setText(R.id.match_search_name, item.getName());
                ImgLoadUtil.loadImage(mContext, item.getLogo(), helper.getView(R.id.match_search_logo));
            }
        };
        // The item is read from this adapter by position at tap time, so it matches the list
        // currently shown.
        adapter.setOnItemClickListener((quickAdapter, row, position) -> {
            MatchSearchResult league = adapter.getItem(position);
            ActivityLauncher.launch(requireActivity(), new MatchLibDetailParams(league.getSportType(), league.getLeagueId(), league.getSeasonId()));
        });
        list.setAdapter(adapter);
        placeholder = view.findViewById(R.id.match_list_placeholder);
        // Retry searches the stored keyword again; it is set before each request, so it is the
        // failed word.
        placeholder.setPageErrorRetryListener(v -> search(keyword));
        // Sticky observation bound to the view's lifecycle: a recreated view searches the last
        // posted name again.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class)
                .observeSticky(getViewLifecycleOwner(), hotSearch -> search(hotSearch.getName()));
    }

    private void search(String word) {
        // Stored before the request, so a later retry repeats this word even if this request
        // fails.
        keyword = word;
        placeholder.showLoading();
        // Bound to the view's lifecycle, so a response arriving after the view is gone is dropped;
        // an earlier search still running can still finish and show its result.
        new BaseHttpApi().getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + SEARCH_URL))
                .add("keyword", word)
                .asResponseList(MatchSearchResult.class)
                .as(RxLife.as(getViewLifecycleOwner()))
                .subscribe(this::show, (OnError) error -> placeholder.showError(error.getErrorMsg()));
    }

    private void show(List<MatchSearchResult> leagues) {
        // Set even when empty, so results from an earlier search are cleared before the empty
        // message shows.
        adapter.setNewData(leagues);
        if (leagues.isEmpty()) {
            placeholder.showEmpty(getString(R.string.match_search_none));
        } else {
            placeholder.showContent();
        }
    }
}
