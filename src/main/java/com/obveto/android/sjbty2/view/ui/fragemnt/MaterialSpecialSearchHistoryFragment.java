/*
 * Keeps the search history in SpUtil as a JSON array of names and shows it beside a list of hot
 * experts, fetched once for each view. Both lists use NameAdapter, whose taps post the name on the
 * event this fragment also observes. Every search, typed or tapped, therefore passes through the
 * observer, which moves the name to the front, trims the list to MAX_NAMES and saves it. save
 * writes the JSON first; show then refreshes the list and hides the header when it is empty.
 */
package com.obveto.android.sjbty2.view.ui.fragemnt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty2.model.api.MaterialApi;
import com.obveto.android.sjbty2.model.entity.MaterialSpecialSearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The expert names searched before, newest first and each once, at most ten, and the hot experts.
 * Each name posted on KEY_MATERIAL_SPECIAL_SEARCH_EVENT is kept; a tap on a name posts it again, and
 * the clear button forgets the names searched.
 */
public class MaterialSpecialSearchHistoryFragment extends Fragment {
    /**
     * MaterialSpecialSearchResultFragment observes the same key, so one post both records a name
     * here and starts the search there.
     */
    private static final String EVENT = "KEY_MATERIAL_SPECIAL_SEARCH_EVENT";
    /**
     * The stored value is a JSON array of names; when nothing is stored yet it is read as "[]".
     */
    private static final String SP_HISTORY = "KEY_MATERIAL_SPECIAL_SEARCH_HISTORY";
    private static final int MAX_NAMES = 10;

    /**
     * history and hot share NameAdapter, so a tap behaves the same in both lists.
     */
    private final BaseQuickAdapter<String, BaseViewHolder> history = new NameAdapter();
    private final BaseQuickAdapter<String, BaseViewHolder> hot = new NameAdapter();
    private View header;
    private Disposable hotRequest;

    public static Fragment newInstance() {
        return new MaterialSpecialSearchHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_material_search_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        header = view.findViewById(R.id.material_history_header);
        ((RecyclerView) view.findViewById(R.id.material_history_list)).setAdapter(history);
        ((RecyclerView) view.findViewById(R.id.material_hot_list)).setAdapter(hot);
        // Clearing saves an empty list, stored as an empty JSON array, which also hides the
        // header.
        view.findViewById(R.id.material_history_clear).setOnClickListener(v -> save(new ArrayList<>()));
        // observe, not observeSticky, so only names posted while this view exists are recorded and
        // earlier posts are not replayed.
        LiveEventBus.get(EVENT, MaterialSpecialSearch.class).observe(getViewLifecycleOwner(), search -> {
            // Reads the saved list fresh each time instead of from the adapter. It is copied into
            // an ArrayList because Arrays.asList is fixed-size and cannot take remove or add.
            List<String> names = new ArrayList<>(Arrays.asList(JsonUtil.fromJson(SpUtil.getString(SP_HISTORY, "[]"), String[].class)));
            // Drops the earlier copy so each name is kept once. Example: [a, b, c] and a search
            // for b gives [a, c], then [b, a, c].
            names.remove(search.getNickname());
            names.add(0, search.getNickname());
            // Example: ten names saved plus a new one make eleven, and subList keeps the first
            // ten, dropping the oldest.
            save(names.subList(0, Math.min(MAX_NAMES, names.size())));
        });
        // Shows the saved names at once, before any new search arrives.
        show(Arrays.asList(JsonUtil.fromJson(SpUtil.getString(SP_HISTORY, "[]"), String[].class)));
        // Kept so onDestroyView can dispose it; it is replaced on every onViewCreated.
        hotRequest = new MaterialApi().getMaterialHotSpecial(new ApiCallback<List<MaterialSpecialSearch>>() {
            @Override
            public void onSuccess(List<MaterialSpecialSearch> experts) {
                List<String> names = new ArrayList<>();
                // Only the nicknames are kept, in the order the server sent them.
                for (MaterialSpecialSearch expert : experts) {
                    names.add(expert.getNickname());
                }
                hot.setNewData(names);
            }

            // A failure leaves the hot list as it was.
            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        hotRequest.dispose();
        super.onDestroyView();
    }

    private void save(List<String> names) {
        // Writes before showing, so the stored order and the list shown always match.
        SpUtil.putString(SP_HISTORY, JsonUtil.toJson(names));
        // names may be a subList view over the observer's list, so the adapter gets its own copy.
        show(new ArrayList<>(names));
    }

    private void show(List<String> names) {
        // The header is hidden when the history is empty, whether after a clear or before any
        // search.
        header.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        history.setNewData(names);
    }

    /** Names, each posted on a tap as the name to search. */
    private static class NameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        NameAdapter() {
            super(R.layout.item_match_search);
            // getItem(position) reads this adapter's own row, so a history tap and a hot tap each
            // post their own row's name.
            setOnItemClickListener((adapter, row, position) ->
                    LiveEventBus.get(EVENT, MaterialSpecialSearch.class).post(new MaterialSpecialSearch(getItem(position))));
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.match_search_name, item);
            // Names have no avatar, so the logo view of the shared row layout is hidden.
            helper.getView(R.id.match_search_logo).setVisibility(View.GONE);
        }
    }
}
