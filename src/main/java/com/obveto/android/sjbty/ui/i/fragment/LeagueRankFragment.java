/*
 * Base of the standings tabs: a subclass gives the sport type and head kind and decides how a
 * team's numbers fill three columns. The list and placeholder are set up when the view is created,
 * and the table is fetched only on the first resume. A result becomes one head row followed by one
 * row per team in server order. The placeholder shows loading, empty or error, and a tap on the
 * error state fetches again.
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

import com.obveto.android.baselib.api.data.MatchLibRankDataModel;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.data.LeagueRankItem;
import com.obveto.android.sjbty.ui.i.adapter.MatchLibRankAdapter;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * A league's points table in a tab: loaded the first time the tab is shown, a row a team under the
 * column heads of its sport. The placeholder covers it while it loads, when it is empty and when
 * the load failed, where a tap loads it again.
 */
abstract class LeagueRankFragment extends Fragment {
    /**
     * Public so other code can reach the same endpoint.
     */
    public static final String RANK_URL = StringChartConstant.SERVICE_PREFIX + "-score/v1/league/rank";
    private static final String LEAGUE_ID = "leagueId";

    private final int sportType;
    private final int headKind;
    private MatchLibRankAdapter adapter;
    private PlaceholderView placeholder;
    /**
     * Set before the first fetch so later resumes don't fetch again; it lives on the fragment, not
     * the view, so a recreated view is not reloaded and keeps an empty adapter.
     */
    private boolean loaded;

    /** sportType 1 football, 2 basketball; headKind as MatchLibRankAdapter takes it. */
    LeagueRankFragment(int sportType, int headKind) {
        this.sportType = sportType;
        this.headKind = headKind;
    }

    /**
     * The league id goes into the arguments, so it survives the fragment being recreated by the
     * system.
     */
    static Fragment withLeague(Fragment fragment, String leagueId) {
        Bundle args = new Bundle();
        args.putString(LEAGUE_ID, leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    /** Puts the team's three values into its row. */
    protected abstract void fill(MatchLibRankDataModel row, LeagueRankItem team);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.match_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; rows arrive through setNewData once the fetch succeeds.
        adapter = new MatchLibRankAdapter(null, headKind);
        list.setAdapter(adapter);
        placeholder = view.findViewById(R.id.match_list_placeholder);
        // Retry re-runs the same request with the same arguments.
        placeholder.setPageErrorRetryListener(v -> load());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on resume rather than on view creation means a tab only loads once it is
        // actually shown.
        if (!loaded) {
            loaded = true;
            load();
        }
    }

    private void load() {
        placeholder.showLoading();
        // The request is tied to the view's lifecycle, so it is dropped once the view is
        // destroyed; the result callbacks run only while the view exists.
        new BaseHttpApi().getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + RANK_URL))
                .add(LEAGUE_ID, requireArguments().getString(LEAGUE_ID))
                .add("sportType", sportType)
                .asResponseList(LeagueRankItem.class)
                .as(RxLife.as(getViewLifecycleOwner()))
                .subscribe(this::show, (OnError) error -> placeholder.showError(error.getErrorMsg()));
    }

    private void show(List<LeagueRankItem> teams) {
        // An empty table shows the empty message and leaves the adapter as it was.
        if (teams.isEmpty()) {
            placeholder.showEmpty(getString(R.string.page_empty));
            return;
        }
        List<MatchLibRankDataModel> rows = new ArrayList<>();
        // The head row carries nothing but its type; the adapter fills it from its head strings.
        MatchLibRankDataModel head = new MatchLibRankDataModel();
        head.setItemType(2);
        rows.add(head);
        for (LeagueRankItem team : teams) {
            MatchLibRankDataModel row = new MatchLibRankDataModel();
            row.setItemType(3);
            row.setIndex(team.rank);
            // The sport is stored on every row, next to the team id, so a row holds enough to say
            // which team it is.
            row.setSportId(sportType);
            row.setTeamId(team.teamId);
            row.setLogo(team.teamLogo);
            row.setName(team.teamName);
            // The subclass sets value1 to value3; the base has already set everything common.
            fill(row, team);
            rows.add(row);
        }
        adapter.setNewData(rows);
        placeholder.showContent();
    }
}
