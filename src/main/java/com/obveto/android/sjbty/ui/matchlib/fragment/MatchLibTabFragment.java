/*
 * Base of the league library tabs: a subclass names its part, and its static factory fills the
 * arguments through create. onViewCreated builds the list, wires retry and the season event, and
 * then calls load. load builds a GET to TAB_URL plus the part with seasonId, sportType and
 * leagueId, and shows loading, content, empty or error on the placeholder. The arguments Bundle is
 * the tab's only request state: the season event writes into it and every load reads it back.
 */
package com.obveto.android.sjbty.ui.matchlib.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.obveto.android.baselib.api.data.MatchLibItem;
import com.obveto.android.baselib.api.data.MatchLibSeason;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.ui.i.activity.SearchImageDetailActivity;
import com.obveto.android.sjbty.ui.matchlib.presenter.MatchLibDetailVM;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * A tab of the league library page: the rows of one part of the league for the season shown, each a
 * name and a value. It loads when shown, and again when another season is picked on the page
 * ("KEY_MATCH_LIB_SEASON_SELECT"); a tab made without a season takes the page's.
 */
public abstract class MatchLibTabFragment extends Fragment {
    public static final String TAB_URL = MatchLibDetailVM.MATCH_LIB + "/tab/";

    private PlaceholderView placeholder;
    private BaseQuickAdapter<MatchLibItem, BaseViewHolder> adapter;

    /** The tab's part of the league, the end of its path under TAB_URL. */
    protected abstract String getPart();

    /**
     * A sportType of 0 or a null or empty leagueId leaves that parameter out of the request; a
     * null seasonId means the page's season is used.
     */
    static <F extends MatchLibTabFragment> F create(F fragment, int sportType, String leagueId, String seasonId) {
        Bundle args = new Bundle();
        args.putInt("sportType", sportType);
        args.putString("leagueId", leagueId);
        args.putString("seasonId", seasonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_lib_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.rv_match_lib);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<MatchLibItem, BaseViewHolder>(R.layout.item_match_lib_row) {
            @Override
            protected void convert(BaseViewHolder row, MatchLibItem item) {
                row.setText(R.id.tv_match_lib_name, item.getName());
                row.setText(R.id.tv_match_lib_value, item.getValue());
            }
        };
        list.setAdapter(adapter);
        placeholder = view.findViewById(R.id.placeholder_match_lib);
        placeholder.setPageErrorRetryListener(v -> load());
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(getViewLifecycleOwner(), season -> {
            // The picked season is written into the arguments rather than passed to load, so a
            // retry after an error reloads that season too.
            requireArguments().putString("seasonId", season.getSeasonId());
            load();
        });
        load();
    }

    private void load() {
        Bundle args = requireArguments();
        String seasonId = args.getString("seasonId");
        if (TextUtils.isEmpty(seasonId)) {
            // When no season was given, the host must be SearchImageDetailActivity, because its
            // season is read through a cast.
            seasonId = ((SearchImageDetailActivity) requireActivity()).getSeasonId();
        }
        // For example, MatchLibScheduleFragment with sportType 1 and leagueId L requests TAB_URL +
        // "schedule" with the page's seasonId, sportType=1 and leagueId=L.
        RxHttp request = new BaseHttpApi().getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + TAB_URL + getPart())).add("seasonId", seasonId);
        if (args.getInt("sportType") > 0) {
            request.add("sportType", args.getInt("sportType"));
        }
        if (!TextUtils.isEmpty(args.getString("leagueId"))) {
            request.add("leagueId", args.getString("leagueId"));
        }
        placeholder.showLoading();
        // RxLife.as ties the request to the view's lifecycle, so an answer that arrives after the
        // view is gone is not delivered.
        request.asResponseList(MatchLibItem.class).as(RxLife.as(getViewLifecycleOwner())).subscribe(items -> {
            adapter.setNewData(items);
            // An empty answer still replaces the old rows, and then the placeholder switches to
            // the empty message.
            if (items.isEmpty()) {
                placeholder.showEmpty(getString(R.string.page_empty));
            } else {
                placeholder.showContent();
            }
        }, (OnError) error -> placeholder.showError(error.getErrorMsg()));
    }
}
