/*
 * Lists hot community posts in a fragment. refreshData asks CommunityHotVM for the first page,
 * reading from cache only on the very first call, and onLoadMore asks for later pages without
 * cache. The view model answers through hotData and loadMoreData, whose handlers drop posts
 * matching the hidden-circle keyword, then replace or append adapter rows and pick the empty,
 * error or load-more-end state. A bus event inserts a cloned post before the first type-2 row.
 * userFrozen feeds an isFrozen flag that onClick checks before opening the conversation editor.
 */
package com.obveto.android.sjbty1.ui.community.view;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.baserx.OnRxMainListener;
import com.obveto.android.common.livedata.LiveDataObserver;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.NetWorkUtils;
import com.obveto.android.config.index.IndexCommunityConfig;
import com.obveto.android.manager.VibratorManager;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.obveto.android.sjbty1.ui.community.CommunityHotAdapter;
import com.obveto.android.sjbty1.ui.community.presenter.CommunityHotVM;
import com.obveto.android.sjbty1.ui.home.utils.NavigateToDetailUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***
 *热点
 */
@Route
public class CommunityHotFragmentNew extends CommunityBaseFragment {
    /**
     * Set in initVM, so refreshData, onLoadMore and observeViewModel can only run after it.
     */
    private CommunityHotVM viewModel;
    /**
     * Cleared after the first refreshData, so later refreshes and every load-more call skip the
     * cache.
     */
    private boolean isFirstLoad = true;//是否是第一次加载，第一次加载使用缓存
    /**
     * Written only from userFrozen successes; until one arrives it stays false, so onClick treats
     * the user as not frozen.
     */
    private boolean isFrozen = false; // 用户是否被冻结

    /**
     * Removes in place each CommunityPost whose circleName contains the hidden-circle keyword,
     * unless the config shows all circles. Non-post entries and posts with an empty circleName are
     * kept. A null list, or one whose iterator cannot remove, throws inside the try and is only
     * logged.
     */
    private void filterBlockedPosts(List list) {
        if (!IndexCommunityConfig.isShowAllCircles()) {
            try {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (next != null && (next instanceof CommunityPost)) {
                        CommunityPost post = (CommunityPost) next;
                        if (!TextUtils.isEmpty(post.circleName) && post.circleName.contains(StringChartConstant.getHiddenCircleKeyword())) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void refreshData() {
        // The cache flag is set before refresh() is called; only the first call passes true.
        viewModel.setFromCache(isFirstLoad);
        viewModel.refresh();
        if (isFirstLoad) isFirstLoad = false;
        // User state is requested on every refresh, whether or not the cache was used.
        viewModel.refreshUserState();
    }

    public static CommunityHotFragmentNew newInstance() {
        return new CommunityHotFragmentNew();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.eb);
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(CommunityHotVM.class);
        viewModel.bindFragment(CommunityHotFragmentNew.this);
    }

    @Override
    protected void initView() {
        super.initView();
        publishButton.setVisibility(View.GONE);
    }

    @Override
    public CommunityHotAdapter createAdapter() {
        return new CommunityHotAdapter(new ArrayList<>());
    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        // Each post sent on this key reaches onAuthorReplyTie while this fragment's lifecycle is
        // active.
        LiveEventBus.get("key_author_replay_tie", CommunityPost.class).observe(this, this::onAuthorReplyTie);
    }

    /**
     * Works on the copy that CommunityPost.clone delivers to onMainThread, marks it as type 2 and
     * inserts it before the first type-2 row. For rows of types [1,1,2,2] the copy goes to index
     * 2; with no type-2 row it is appended at the end.
     */
    private void onAuthorReplyTie(CommunityPost post) {
        if (post != null && adapter != null) {
            CommunityPost.clone(post, new OnRxMainListener<CommunityPost>() {
                @Override
                public void onMainThread(@Nullable CommunityPost copy) {
                    if (copy != null) {
                        copy.setItemViewType(2);
                        // 插入到第一条类型为2的条目之前，没有则追加到末尾
                        int position = -1;
                        if (adapter.getData() != null && adapter.getData().size() > 0) {
                            for (int index = 0, size = adapter.getData().size(); index < size; index++) {
                                // Every row is cast to MultiItemEntity, so the adapter must hold
                                // only such items.
                                if (2 == ((MultiItemEntity) adapter.getData().get(index)).getItemType()) {
                                    position = index;
                                    break;
                                }
                            }
                        }
                        if (position > -1) {
                            adapter.addData(position, copy);
                        } else {
                            adapter.addData(copy);
                        }
                    }
                }


            });
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        publishButton.setOnClickListener(this);
        // Both the idle and dragging states set the button to GONE; the settling state leaves it
        // unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        publishButton.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        publishButton.setVisibility(View.GONE);
                        break;
                }
            }
        });
        VibratorManager.INSTANCE.bindClickVibration(publishButton);
    }

    @Override
    public void observeViewModel() {
        // Errors are ignored, so a failed check keeps the last known isFrozen value.
        viewModel.userFrozen.observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                isFrozen = aBoolean;
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        viewModel.hotData.observe(this, this::handleHotResult);
        viewModel.loadMoreData.observe(this, this::handleLoadMoreResult);
    }

    /**
     * 处理热点话题数据
     */
    private void handleHotResult(LiveDataResult<List<CommunityPost>> listLiveDataResult) {
        // Loading is hidden before the null check, so even a null result clears it.
        hideLoading();
        if (listLiveDataResult == null) {
            return;
        }
        boolean hasData = false;
        if (listLiveDataResult.isSuccess()) {
            // Filtering happens before setNewData, so removed posts never reach the adapter.
            filterBlockedPosts(listLiveDataResult.getData());
            //请求成功
            adapter.setNewData(listLiveDataResult.getData());
            if (adapter.getData() != null && adapter.getData().size() > 0) hasData = true;
            // Load more is enabled only if rows remain after filtering; a page whose posts were
            // all hidden counts as empty.
            setLoadMoreEnable(hasData);
            if (!hasData) showPageEmpty();
        } else {
            // A MIN_VALUE code, or any failure while the network is available, clears the list and
            // shows the empty page. Only a failure with no network shows the error page with the
            // result message.
            if (listLiveDataResult.getCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnable(false);
                showPageEmpty();
            } else {
                if (NetWorkUtils.isNetworkAvailable(AppUtils.getContext())) {
                    adapter.setNewData(new ArrayList<>());
                    setLoadMoreEnable(false);
                    showPageEmpty();
                } else {
                    //请求失败
                    showPageError(listLiveDataResult.getMessage());
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Pages after the first always bypass the cache.
        viewModel.setFromCache(false);
        viewModel.loadMore();
    }

    /**
     * 处理加载更多数据
     */
    private void handleLoadMoreResult(LiveDataResult<List<CommunityPost>> listLiveDataResult) {
        hideLoading();

        if (listLiveDataResult == null) {
            return;
        }
        if (listLiveDataResult.isSuccess()) {
            List<CommunityPost> postList = listLiveDataResult.getData();
            filterBlockedPosts(postList);
            if (postList != null && postList.size() > 0) {
                int size = postList.size();
                for (int i = 0; i < size; i++) {
                    // Appended posts are forced to item type 2, the type onAuthorReplyTie uses as
                    // its insert anchor.
                    postList.get(i).setItemViewType(2);
                }
                // With no adapter list there is nothing to append to, so replaceData installs the
                // page; otherwise rows are appended and all rows are redrawn.
                if (adapter.getData() == null) {
                    adapter.replaceData(postList);
                } else {
                    adapter.getData().addAll(postList);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Only a MAX_VALUE code shows the load-more end; any other failure leaves the list and
            // load-more state as they were.
            if (listLiveDataResult.getCode() == Integer.MAX_VALUE) {
                showLoadMoreEnd();
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // A logged-out user is sent to login and the method returns before super.onClick. A frozen
        // user only gets a toast.
        if (R.id.ejn == id) {
            //登录
            if (LoginManager.getUserInfo() == null) {
                if (getActivity() != null) {
                    NavigateToDetailUtil.toLogin(getActivity());
                }
                return;
            }
            if (!isFrozen) {
                MessageConversationEditActivity.start(getContext());
            } else {
                ToastUtils.show("用户已冻结");
            }
        }
        // Reached for every other id, and for R.id.ejn only when a user is logged in.
        super.onClick(v);

    }
}
