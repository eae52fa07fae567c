/*
 * Reuses CelebrityFragment's list but loads only once a name has arrived on the search event. The
 * sticky observer stores the nickname and calls load, which drops any search still under way and
 * asks getMaterialSpecialSearch for that name through the inherited listCallback.
 */
package com.obveto.android.sjbty2.view.ui.fragemnt;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.sjbty2.model.entity.MaterialSpecialSearch;

/**
 * The experts a search finds. It searches for each name posted on KEY_MATERIAL_SPECIAL_SEARCH_EVENT,
 * the one that had it shown included.
 */
public class MaterialSpecialSearchResultFragment extends CelebrityFragment {
    private String nickname;

    public static Fragment newInstance() {
        return new MaterialSpecialSearchResultFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super calls load before any nickname is known; load returns at once then, so nothing is
        // fetched.
        super.onViewCreated(view, savedInstanceState);
        // observeSticky replays the last name posted, even one posted before this view existed.
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class)
                .observeSticky(getViewLifecycleOwner(), search -> {
                    nickname = search.getNickname();
                    load();
                });
    }

    @Override
    protected void load() {
        // The inherited retry and the first load from super both end here until a name arrives.
        if (nickname == null) {
            return;
        }
        if (request != null) {
            // Drops the previous search before the next one starts.
            request.dispose();
        }
        placeholder.showLoading();
        request = api.getMaterialSpecialSearch(nickname, listCallback());
    }
}
