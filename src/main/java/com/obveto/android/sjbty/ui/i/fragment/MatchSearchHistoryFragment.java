/*
 * Keeps past searches as a JSON array of names under SP_HISTORY and lists them. Only the event
 * observer adds names: it reads the stored array, moves the posted name to the front and saves at
 * most MAX_NAMES. save stores the array and calls show, which hides the header on an empty list
 * and gives the names to the adapter. Both views are set in onViewCreated, so save and show may
 * only run after it.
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
import com.obveto.android.baselib.api.data.HotSearch;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The names searched before, newest first and each once, at most ten. Each name posted on
 * KEY_MATCH_SEARCH_EVENT is kept; a tap on one posts it again, and the clear button forgets them all.
 */
public class MatchSearchHistoryFragment extends Fragment {
    private static final String SP_HISTORY = "KEY_MATCH_SEARCH_HISTORY";
    private static final int MAX_NAMES = 10;

    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private View header;

    public static Fragment newInstance() {
        return new MatchSearchHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_search_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        header = view.findViewById(R.id.match_history_header);
        RecyclerView list = view.findViewById(R.id.match_history_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_match_search) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.match_search_name, item);
                // History rows reuse the search item layout with only the name filled in; the logo
                // view is hidden.
                helper.getView(R.id.match_search_logo).setVisibility(View.GONE);
            }
        };
        // A tap posts the name as a new search; this fragment's own observer also receives that
        // post, so the tapped name moves to the top.
        adapter.setOnItemClickListener((quickAdapter, row, position) ->
                LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(adapter.getItem(position))));
        list.setAdapter(adapter);
        view.findViewById(R.id.match_history_clear).setOnClickListener(v -> save(new ArrayList<>()));
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(getViewLifecycleOwner(), hotSearch -> {
            // The stored array is read afresh on every search, and "[]" gives an empty list when
            // nothing has been saved yet.
            List<String> names = new ArrayList<>(Arrays.asList(JsonUtil.fromJson(SpUtil.getString(SP_HISTORY, "[]"), String[].class)));
            // Removing and then inserting at 0 keeps each name once: with [a, b, c] stored and b
            // searched, the list becomes [b, a, c]. A new name added to ten stored ones pushes the
            // tenth past the cut.
            names.remove(hotSearch.getName());
            names.add(0, hotSearch.getName());
            save(names.subList(0, Math.min(MAX_NAMES, names.size())));
        });
        show(Arrays.asList(JsonUtil.fromJson(SpUtil.getString(SP_HISTORY, "[]"), String[].class)));
    }

    private void save(List<String> names) {
        SpUtil.putString(SP_HISTORY, JsonUtil.toJson(names));
        // The adapter gets a list of its own rather than the subList view or the caller's list.
        show(new ArrayList<>(names));
    }

    private void show(List<String> names) {
        header.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setNewData(names);
    }
}
