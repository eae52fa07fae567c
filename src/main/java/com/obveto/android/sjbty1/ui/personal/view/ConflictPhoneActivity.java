/*
 * Builds a user's page on RVBaseActivity's list and placeholder. initData shows the loading state
 * and calls loadData, which fetches the author space and fills the name, counts and avatar. Only
 * then does it ask for page 1 of the posts. A failure there shows the page error, whose retry
 * calls initData again. Further pages come from onLoadMore, pageNum tracks the last page that
 * loaded, and the latest request is kept in request and disposed in onDestroy.
 */
package com.obveto.android.sjbty1.ui.personal.view;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.baselib.utils.DefaultV;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.obveto.android.sjbty1.data.PersonalInfo;
import com.obveto.android.sjbty1.http.PersonalHttpApi;
import com.obveto.android.sjbty1.ui.community.view.CreatorCenterActivity;
import com.obveto.android.sjbty1.ui.community.view.RVBaseActivity;
import com.obveto.android.sjbty1.ui.personal.bean.community.PostReleaseList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * A user's page, opened with the user's id and the kind of page that opened it ("type"): the
 * header from the author's space, then their posts a page at a time (a page shorter than PAGE_SIZE
 * is the last); a post opens its page.
 */
public class ConflictPhoneActivity extends RVBaseActivity {
    /**
     * Sent as pageSize and also used as the load-more threshold: 20 posts back keeps load-more on,
     * 7 turns it off.
     */
    static final int PAGE_SIZE = 20;
    private final PersonalHttpApi api = new PersonalHttpApi();
    private BaseQuickAdapter<CommunityPost, BaseViewHolder> adapter;
    private String userId;
    /**
     * The last page that loaded: 0 until the first success, and changed only in loadPosts' success
     * callback.
     */
    private int pageNum;
    /**
     * Holds whichever request started last; each new call replaces it.
     */
    private Disposable request;

    public static void start(Context context, String userId, int type) {
        context.startActivity(new Intent(context, ConflictPhoneActivity.class)
                .putExtra("userId", userId).putExtra("type", type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conflict_phone;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new BaseQuickAdapter<CommunityPost, BaseViewHolder>(R.layout.item_conflict_phone_post) {
            @Override
            protected void convert(BaseViewHolder helper, CommunityPost item) {
                helper.setText(R.id.conflict_phone_post, item.getContent());
            }
        };
        // The click opens CreatorCenterActivity with the id of the post at that position.
        adapter.setOnItemClickListener((list, view, position) -> CreatorCenterActivity.start(this, adapter.getItem(position).getId()));
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = getIntent().getStringExtra("userId");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initListView();
        ((CommonTitleBar) findView(R.id.conflict_phone_title)).setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        // A retry restarts from the header, not just from the posts.
        pagePlaceholder.setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void initData() {
        showPageLoading();
        loadData();
    }

    /** The header, then the first page of posts. */
    @Override
    protected void loadData() {
        request = api.getAuthorSpace(userId, new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                ((TextView) findView(R.id.conflict_phone_name)).setText(info.getNickname());
                ((TextView) findView(R.id.conflict_phone_counts)).setText(getString(R.string.conflict_phone_counts,
                        info.getAttentionCount(), info.getFansCount()));
                ImgLoadUtil.loadHeadImage(ConflictPhoneActivity.this, info.getHeadImgUrl(), findView(R.id.conflict_phone_avatar));
                // Posts are requested only after the header succeeds, so a header failure leaves
                // the list untouched.
                loadPosts(1);
            }

            @Override
            public void onFailed(int code, String msg) {
                onPageLoaded(false);
                showPageError(msg);
            }
        });
    }

    @Override
    protected void onLoadMore() {
        // Asks for the page after the last one that loaded; since pageNum moves only on success, a
        // failed page is asked for again next time.
        loadPosts(pageNum + 1);
    }

    private void loadPosts(int page) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("pageNum", String.valueOf(page));
        parameters.put("pageSize", String.valueOf(PAGE_SIZE));
        // userId travels as a string for the header but is turned into a number for the post list.
        request = api.getPostSpaceList(StringParser.toInt(userId), parameters, new ApiCallback<PostReleaseList>() {
            @Override
            public void onSuccess(PostReleaseList data) {
                List<CommunityPost> posts = DefaultV.nonNullList(data.getList());
                onPageLoaded(true);
                finishLoadMore();
                pageNum = page;
                // Page 1 replaces the list, so a retry or reload never doubles the posts; later
                // pages append.
                if (page == 1) {
                    adapter.setNewData(posts);
                } else {
                    adapter.addData(posts);
                }
                setLoadMoreEnabled(posts.size() >= PAGE_SIZE);
                // Checked on the whole list, not the page, so an empty page 3 still shows the
                // posts already loaded.
                if (adapter.getData().isEmpty()) {
                    showPageEmpty();
                } else {
                    hidePageLoading();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                onPageLoaded(false);
                finishLoadMore();
                // A failed first page has nothing to show, so it gets the full error page; a
                // failed later page keeps the list and only shows a toast.
                if (page == 1) {
                    showPageError(msg);
                } else {
                    showToastMsgShort(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
