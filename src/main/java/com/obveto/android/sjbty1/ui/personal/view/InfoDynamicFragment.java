/*
 * Shows article titles in a list for a search key, fetching only the first PAGE_SIZE items. With a
 * key in its arguments it loads at once. Without one, it waits for a club info event on the bus,
 * tied to the view's lifecycle, and uses the team's alias. The alias is then written back into the
 * arguments, so a rebuilt view loads straight away instead of waiting again, and the last request
 * is disposed when the view goes.
 */
package com.obveto.android.sjbty1.ui.personal.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.common.base.BaseFragment;
import com.obveto.android.common.callback.OnUICallback;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.ArticleBean;
import com.obveto.android.sjbty1.http.PersonalHttpApi;
import com.obveto.android.sjbty1.ui.personal.bean.info.InfoNewsList;
import com.obveto.android.sjbty1.ui.profile.data.ClubBasicsInfoBean;

import io.reactivex.disposables.Disposable;

/**
 * The latest news for a key, such as a club's short name: the first page of titles. Built without a
 * key, it takes the club's alias from the club page's KEY_DISPATCH_CLUB_BASICS_INF0_EVENT and keeps it.
 */
public class InfoDynamicFragment extends BaseFragment {
    static final int PAGE_SIZE = 20;
    private Disposable request;

    /**
     * An empty or null key makes the fragment wait for the club event instead.
     */
    public static InfoDynamicFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        InfoDynamicFragment fragment = new InfoDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.club_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A new adapter is made each time the view is created, so results always land in the
        // current view's list.
        BaseQuickAdapter<ArticleBean, BaseViewHolder> adapter = new BaseQuickAdapter<ArticleBean, BaseViewHolder>(R.layout.item_club_line) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleBean item) {
                helper.setText(R.id.club_line, item.getTitle());
            }
        };
        ((RecyclerView) view.findViewById(R.id.club_list)).setAdapter(adapter);
        String key = requireArguments().getString("key");
        if (!TextUtils.isEmpty(key)) {
            loadNews(key, adapter);
            // Returning here means the bus is never observed when a key was given.
            return;
        }
        LiveEventBus.get("KEY_DISPATCH_CLUB_BASICS_INF0_EVENT", ClubBasicsInfoBean.class).observe(getViewLifecycleOwner(), info -> {
            // An event without a team is ignored, and the fragment keeps waiting.
            if (info.getTeam() != null) {
                // Arguments outlive the view, so the next onViewCreated takes the key branch
                // above.
                requireArguments().putString("key", info.getTeam().getCnAlias());
                loadNews(info.getTeam().getCnAlias(), adapter);
            }
        });
    }

    private void loadNews(String key, BaseQuickAdapter<ArticleBean, BaseViewHolder> adapter) {
        // Always asks for page 1 with PAGE_SIZE of 20 items; there is no paging here.
        request = new PersonalHttpApi().getNewsDynamic(key, 1, PAGE_SIZE, new OnUICallback<InfoNewsList>() {
            @Override
            public void onUISuccess(InfoNewsList data) {
                adapter.setNewData(data.getList());
            }

            // The failure handler is empty, so the list keeps whatever it showed before.
            @Override
            public void onUIFailed(int code, String msg) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }
}
