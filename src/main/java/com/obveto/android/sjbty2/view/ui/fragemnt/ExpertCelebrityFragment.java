/*
 * Reuses CelebrityFragment's list, placeholder and show, but replaces load with getProphecyList.
 * The ranking type comes from the fragment's arguments and goes as the fourth argument, with page
 * 1 of PAGE_SIZE; the page's list is then passed to show.
 */
package com.obveto.android.sjbty2.view.ui.fragemnt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.sjbty2.model.entity.ProphecyListBean;

/**
 * One expert ranking by its type (1, 2 or 3, the rankings StringChartConstant.EXPERT_RANK_TYPE_FIRST
 * to _THIRD name), which the request sends as the field to order by.
 */
public class ExpertCelebrityFragment extends CelebrityFragment {
    /**
     * Argument key under which newInstance stores the ranking type.
     */
    private static final String TYPE = "type";

    public static Fragment newInstance(int type) {
        ExpertCelebrityFragment fragment = new ExpertCelebrityFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void load() {
        placeholder.showLoading();
        // requireArguments throws if the fragment was not built through newInstance, which sets
        // the type.
        String type = String.valueOf(requireArguments().getInt(TYPE));
        // The callback is bound to the view's lifecycle owner, and the returned Disposable is kept
        // so the inherited onDestroyView can drop it.
        request = api.getProphecyList("", "", "", type, 1, PAGE_SIZE, new LifecycleCallback<ProphecyListBean>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ProphecyListBean page) {
                show(page.getList());
            }

            @Override
            public void onFailed(int code, String msg) {
                placeholder.showError(msg);
            }
        });
    }
}
