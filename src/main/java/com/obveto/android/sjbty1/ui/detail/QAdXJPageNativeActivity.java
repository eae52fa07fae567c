/*
 * The header is built from the comment when one was handed in, otherwise from the post. Replies
 * then load through the matching API: a comment's with a ScopeCallback, a post's with an
 * ApiCallback whose request is kept in requests. Both paths end in showReplies or showFailure,
 * which close the pull and load-more indicators and keep pageNum on the last page shown. Refresh
 * and retry ask for page 1; load-more asks for pageNum plus one.
 */
package com.obveto.android.sjbty1.ui.detail;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.CommitBean;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.obveto.android.sjbty1.data.SonCommentList;
import com.obveto.android.sjbty1.http.InforMationHttpApi;
import com.obveto.android.sjbty1.ui.home.bean.SonCommentBeanList;
import com.player.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment's page: the comment handed in and its replies, a page at a time (a page shorter than
 * PAGE_SIZE is the last). An article's comment comes as COMMENT with news_id, a post's as TOPIC
 * (with isFormAnchor); the post's id is the replyId of its comment.
 */
public class QAdXJPageNativeActivity extends BaseRefreshActivity {
    static final int PAGE_SIZE = 20;

    private final InforMationHttpApi api = new InforMationHttpApi();
    /**
     * Holds the post path's requests, which no ScopeCallback ties to this screen; they are
     * disposed in onDestroy.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<CommitBean, BaseViewHolder> adapter;
    private String newsId;
    private CommitBean comment;
    private CommunityPost topic;
    /**
     * The last page shown; it changes only on a successful load.
     */
    private int pageNum;

    @Override
    public int getLayoutId() {
        return R.layout.comment_page;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void getIntentData() {
        // At least one of COMMENT and TOPIC must be present, as the header and the loads read
        // topic whenever comment is null.
        newsId = getIntent().getStringExtra("news_id");
        comment = (CommitBean) getIntent().getSerializableExtra("COMMENT");
        topic = (CommunityPost) getIntent().getSerializableExtra("TOPIC");
    }

    @Override
    protected void initView() {
        // Set before initRefreshLayout, since getRefreshLayout returns this field.
        refreshLayout = findView(R.id.comment_page_refresh);
        initRefreshLayout();
        ((TextView) findView(R.id.comment_page_name)).setText(comment != null ? comment.getNickName() : topic.getNickname());
        ((TextView) findView(R.id.comment_page_content)).setText(comment != null ? comment.getContent() : topic.getContent());
        // Rows reuse the header's ids inside the row layout and show only name and content per
        // reply.
        adapter = new BaseQuickAdapter<CommitBean, BaseViewHolder>(R.layout.comment_page_row, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, CommitBean item) {
                helper.setText(R.id.comment_page_name, item.getNickName());
                helper.setText(R.id.comment_page_content, item.getContent());
            }
        };
        ((RecyclerView) findView(R.id.comment_page_list)).setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        // A retry from the error page starts over from page 1.
        getPlaceholderView().setPageErrorRetryListener(v -> loadReplies(1));
    }

    @Override
    protected void initData() {
        // The page shows loading until the first answer calls hidePageLoading, showPageEmpty or
        // showPageError.
        showPageLoading();
        loadReplies(1);
    }

    @Override
    protected void onRefresh() {
        loadReplies(1);
    }

    @Override
    protected void onLoadMore() {
        loadReplies(pageNum + 1);
    }

    private void loadReplies(int page) {
        if (comment != null) {
            api.loadSonComments(comment.getId(), page, PAGE_SIZE, false, newsId, new ScopeCallback<SonCommentList>(this) {
                @Override
                public void onSuccess(SonCommentList data) {
                    showReplies(page, data.getList());
                }

                @Override
                public void onFailed(int code, String msg) {
                    showFailure(page, msg);
                }
            });
        } else {
            // A post's replies are looked up by the post's id together with its replyId.
            requests.add(api.loadSonCommentBeans(topic.getId(), page, PAGE_SIZE, false, topic.getReplyId(), new ApiCallback<SonCommentBeanList>() {
                @Override
                public void onSuccess(SonCommentBeanList data) {
                    showReplies(page, data.getList());
                }

                @Override
                public void onFailed(int code, String msg) {
                    showFailure(page, msg);
                }
            }));
        }
    }

    private void showReplies(int page, List<CommitBean> rows) {
        finishRefresh();
        finishLoadMore();
        // A null list counts as empty.
        List<CommitBean> replies = rows == null ? new ArrayList<>() : rows;
        pageNum = page;
        if (page == 1) {
            // Page 1 replaces the rows, so a refresh drops what was loaded before; later pages
            // append.
            adapter.setNewData(replies);
        } else {
            adapter.addData(replies);
        }
        // Only a full page leaves load-more on: 20 rows keep it on, 7 turn it off.
        setEnableLoadMore(replies.size() >= PAGE_SIZE);
        // This checks the whole list, so an empty later page after a non-empty first page keeps
        // the rows shown.
        if (adapter.getData().isEmpty()) {
            showPageEmpty(getString(R.string.u8));
        } else {
            hidePageLoading();
        }
    }

    private void showFailure(int page, String msg) {
        finishRefresh();
        finishLoadMore();
        // Only a first-page failure takes over the screen. A failed later page shows a toast, and
        // because pageNum stays put, the next load-more asks for that page again.
        if (page == 1) {
            showPageError(msg);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the post path's requests before the activity is torn down.
        requests.dispose();
        super.onDestroy();
    }
}
