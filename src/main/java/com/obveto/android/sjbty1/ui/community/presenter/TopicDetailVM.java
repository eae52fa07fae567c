/*
 * Holds a post page's state: topicId, the sort order and the reply paging. loadTopicDetail resets
 * the paging and fetches the post into topicDetailData. loadComments then fetches reply pages into
 * commentListData; pageNum advances only on success, and hasMore is set from the page size.
 * setTopicId must come before any load, because the id is formatted into the detail URL and parsed
 * for the replies request.
 */
package com.obveto.android.sjbty1.ui.community.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.base.user.bean.AttentionResult;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.obveto.android.sjbty1.http.InforMationHttpApi;
import com.obveto.android.sjbty1.http.PersonalHttpApi;
import com.obveto.android.sjbty1.provider.ReportProvider;
import com.obveto.android.sjbty1.ui.community.bean.TopicCommentGroup;
import com.obveto.android.sjbty1.ui.community.bean.TopicCommentList;
import com.obveto.android.sjbty1.ui.personal.bean.community.ReportAuthorReason;
import com.rxjava.rxlife.RxLife;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * A post's page: the post, its replies a page at a time in the order asked ("asc" oldest first,
 * "desc" newest first; a page shorter than PAGE_SIZE is the last), likes, following the author,
 * deleting, reporting and the report reasons.
 */
public class TopicDetailVM extends BaseViewModel {
    static final int PAGE_SIZE = 20;
    /**
     * %s takes the topic id as text, filled in by String.format in loadTopicDetail.
     */
    static final String POST_DETAIL_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/detail/%s";

    public final LiveDataWrap<TopicCommentGroup> topicDetailData = new LiveDataWrap<>();
    public final LiveDataWrap<List<CommunityPost>> commentListData = new LiveDataWrap<>();
    public final LiveDataWrap<List<ReportAuthorReason>> reportReasonsData = new LiveDataWrap<>();

    private final InforMationHttpApi api = new InforMationHttpApi();
    private final PersonalHttpApi personalApi = new PersonalHttpApi();
    private String topicId;
    private boolean toFirst;
    private String sortOrder = "asc";
    /**
     * The last reply page loaded. 0 means none has loaded, so the next request asks for page 1.
     */
    private int pageNum;
    /**
     * Set from the size of the last page; it stays true until a page comes back short.
     */
    private boolean hasMore = true;

    public TopicDetailVM(@NonNull Application application) {
        super(application);
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

    /** Whether the page opens at the replies. */
    public void setToFirst(boolean toFirst) {
        this.toFirst = toFirst;
    }

    public boolean isToFirst() {
        return toFirst;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Any string is accepted; only "desc" gives newest first, and every other value, null
     * included, asks for oldest first.
     */
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** Loads the post; its replies start again from the first page. */
    public void loadTopicDetail() {
        // Paging resets before the request is made, so even a failed load restarts the replies at
        // page 1.
        resetCommentPage();
        api.getApi(RxHttp.get(String.format(POST_DETAIL_URL, topicId)))
                .asResponse(TopicCommentGroup.class)
                .as(RxLife.asOnMain(this))
                .subscribe(group -> topicDetailData.setValue(LiveDataResult.success(group)),
                        (OnError) error -> topicDetailData.setValue(LiveDataResult.error(error.getErrorCode(), error.getErrorMsg())));
    }

    public boolean hasMoreComments() {
        return hasMore;
    }

    public void resetCommentPage() {
        pageNum = 0;
        hasMore = true;
    }

    /** The next page of replies; a group, the post just loaded, starts at the first page. */
    public void loadComments(TopicCommentGroup group) {
        // Passing the freshly loaded group resets the paging; passing null continues from pageNum.
        // Example: after pages 1 and 2, loadComments(null) asks for page 3 and loadComments(group)
        // asks for page 1.
        if (group != null) {
            resetCommentPage();
        }
        int page = pageNum + 1;
        // topicId is sent both parsed as an int and as the original string. The boolean is true
        // for oldest first.
        api.loadTopicComments(StringParser.toInt(topicId), page, PAGE_SIZE, !"desc".equals(sortOrder), topicId,
                new ScopeCallback<TopicCommentList>(this) {
                    @Override
                    public void onSuccess(TopicCommentList data) {
                        // A null list becomes an empty page: pageNum still advances and hasMore
                        // turns false.
                        List<CommunityPost> rows = data.getList() == null ? new ArrayList<>() : data.getList();
                        for (CommunityPost row : rows) {
                            // Each row is marked with view type 1, the type that
                            // TopicDetailAdapter maps to post_row_comment, before the page is
                            // posted.
                            row.setItemViewType(1);
                        }
                        pageNum = page;
                        // Example: 20 rows keep hasMore true, while 19 or 0 rows make this the
                        // last page. A full last page costs one more request, which comes back
                        // empty.
                        hasMore = rows.size() >= PAGE_SIZE;
                        commentListData.setValue(LiveDataResult.success(rows));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure, pageNum and hasMore keep their values, so the same page can
                        // be asked for again.
                        commentListData.setValue(LiveDataResult.error(code, msg));
                    }
                });
    }

    public void attentionAction(int userId, boolean follow, ApiCallback<AttentionResult> callback) {
        // follow chooses between attendPost and cancelAttendPost, and the caller's callback
        // receives the result.
        onScopeStart(follow ? api.attendPost(userId, callback) : api.cancelAttendPost(userId, callback));
    }

    /** Likes the post or a reply; the page has shown the like already, a failure leaves it shown. */
    public void likePost(int postId) {
        // Both callbacks are empty, so nothing is posted to any LiveData either way.
        api.likePost(postId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /** Deletes the post or a reply: the server's message on success, its code and message otherwise. */
    public void deletePost(String postId, ApiCallback<String> callback) {
        onScopeStart(api.deletePost(postId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // The raw body is parsed here. Text that is not JSON fails with code 0 and an
                // empty message. Code 200 succeeds with msg; any other code, including a missing
                // one read as 0, fails with that code and msg.
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    callback.onFailed(0, "");
                    return;
                }
                if (json.optInt("code") == 200) {
                    callback.onSuccess(json.optString("msg"));
                } else {
                    callback.onFailed(json.optInt("code"), json.optString("msg"));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Request failures are passed straight through to the caller.
                callback.onFailed(code, msg);
            }
        }));
    }

    public void loadReportReasons() {
        // The result goes to reportReasonsData, as a success with the list or an error with the
        // code and message.
        onScopeStart(personalApi.getReportPostReasons(new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                reportReasonsData.setValue(LiveDataResult.success(data));
            }

            @Override
            public void onFailed(int code, String msg) {
                reportReasonsData.setValue(LiveDataResult.error(code, msg));
            }
        }));
    }

    /** Reports the post for the reason, as a post (type 1) or an anchor's post (2), and tells the answer. */
    public void reportTopic(ReportAuthorReason reason, Integer topicId, int type) {
        // Sends the reason's text and id, the topic id as a string, the type, and
        // ReportProvider.answer() to receive the reply. A null topicId is sent as "null", because
        // String.valueOf gives that text.
        onScopeStart(personalApi.reportContent(reason.getReason(), String.valueOf(topicId), reason.getId(), type, ReportProvider.answer()));
    }
}
