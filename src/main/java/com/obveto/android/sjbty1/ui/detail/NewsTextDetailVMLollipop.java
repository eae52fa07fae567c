/*
 * Each loader posts a LiveDataResult, success or error with code and message, into one of the
 * public LiveDataWrap fields, which the page observes. Requests are tied to this view model either
 * by a ScopeCallback built with it or by passing the returned request to onScopeStart. newsId must
 * be set before any loader runs, as every article request reads it. Comment paging keeps a single
 * counter, pageNum. Refresh results and later pages go to separate fields, so the page can tell a
 * reset from an append.
 */
package com.obveto.android.sjbty1.ui.detail;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.base.user.bean.AttentionResult;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.sjbty1.data.ArticleDetailBean;
import com.obveto.android.sjbty1.data.CommentList;
import com.obveto.android.sjbty1.data.CommitBean;
import com.obveto.android.sjbty1.http.InforMationHttpApi;
import com.obveto.android.sjbty1.http.PersonalHttpApi;
import com.obveto.android.sjbty1.provider.ReportProvider;
import com.obveto.android.sjbty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.entity.Response;

/**
 * An article's page: the article, its comments a page at a time (newest first, or hottest first in
 * the alternate sort), likes, collecting, following the author and reports. A next page that is
 * empty ends paging with Integer.MAX_VALUE.
 */
public class NewsTextDetailVMLollipop extends BaseViewModel {
    /**
     * Rows asked for per comments page.
     */
    static final int PAGE_SIZE = 20;

    public final LiveDataWrap<ArticleDetailBean> detailData = new LiveDataWrap<>();
    /**
     * Page-one results, which replace the list.
     */
    public final LiveDataWrap<List<CommitBean>> refreshData = new LiveDataWrap<>();
    /**
     * Later pages; an error with code Integer.MAX_VALUE here means no more comments rather than a
     * failure.
     */
    public final LiveDataWrap<List<CommitBean>> loadMoreData = new LiveDataWrap<>();
    public final LiveDataWrap<List<ReportAuthorReason>> articleReportReasons = new LiveDataWrap<>();
    public final LiveDataWrap<List<ReportAuthorReason>> commentReportReasons = new LiveDataWrap<>();

    private final InforMationHttpApi api = new InforMationHttpApi();
    private final PersonalHttpApi personalApi = new PersonalHttpApi();
    private String newsId;
    private boolean alternateSort;
    /**
     * The last comments page shown; loadMore asks for the one after it.
     */
    private int pageNum = 1;

    public NewsTextDetailVMLollipop(@NonNull Application application) {
        super(application);
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }

    /** Whether the comments come hottest first. */
    public boolean isAlternateSort() {
        return alternateSort;
    }

    /**
     * The next loadComments reads this value. Call refresh after switching: pageNum is kept, so
     * loadMore would otherwise continue by page number in the new order.
     */
    public void setAlternateSort(boolean alternateSort) {
        this.alternateSort = alternateSort;
    }

    public void loadDetail() {
        api.getArticleDetailScoped(newsId, new ScopeCallback<ArticleDetailBean>(this) {
            @Override
            public void onSuccess(ArticleDetailBean data) {
                detailData.setValue(LiveDataResult.success(data));
            }

            @Override
            public void onFailed(int code, String msg) {
                detailData.setValue(LiveDataResult.error(code, msg));
            }
        });
    }

    /** The detail prepared under the id; none is prepared in this build, so it is requested. */
    public void loadPreloadDetail(int preloadId) {
        loadDetail();
    }

    /** The first page of comments. */
    public void refresh() {
        loadComments(1);
    }

    public void loadMore() {
        loadComments(pageNum + 1);
    }

    /**
     * Paging values go to the server as strings in the map.
     */
    private void loadComments(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        api.loadComments(newsId, alternateSort, params, new ScopeCallback<CommentList>(this) {
            @Override
            public void onSuccess(CommentList data) {
                // A null list counts as empty, so page one with no rows still posts success with
                // an empty list.
                List<CommitBean> rows = data.getList() == null ? new ArrayList<>() : data.getList();
                // Page one resets the counter, whatever page had been reached.
                if (page == 1) {
                    pageNum = 1;
                    refreshData.setValue(LiveDataResult.success(rows));
                } else if (rows.isEmpty()) {
                    // An empty later page leaves pageNum unchanged. At page 3, loadMore asks for
                    // page 4, gets no rows and posts the end code; a further loadMore asks for
                    // page 4 again.
                    loadMoreData.setValue(LiveDataResult.error(Integer.MAX_VALUE, ""));
                } else {
                    pageNum = page;
                    loadMoreData.setValue(LiveDataResult.success(rows));
                }
            }

            // A failure goes to the field its page would have filled and leaves pageNum unchanged,
            // so a retried loadMore asks for the same page.
            @Override
            public void onFailed(int code, String msg) {
                (page == 1 ? refreshData : loadMoreData).setValue(LiveDataResult.error(code, msg));
            }
        });
    }

    /**
     * Adds to or removes from favorites by the flag; the caller's callback gets the answer, and
     * the returned request is handed to onScopeStart.
     */
    public void collect(String newsId, boolean collect, ApiCallback<Response> callback) {
        onScopeStart(collect ? api.addNewsFavorite(newsId, callback) : api.removeNewsConcerns(newsId, callback));
    }

    /**
     * Follows or unfollows by the flag, handing the returned request to onScopeStart the same way
     * as collect.
     */
    public void attentionAction(int userId, boolean follow, ApiCallback<AttentionResult> callback) {
        onScopeStart(follow ? api.attendPost(userId, callback) : api.cancelAttendPost(userId, callback));
    }

    /** Likes the article; the page has shown the like already, a failure leaves it shown. */
    public void likeArticle() {
        api.likeNews(newsId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * The answer is dropped either way, so the like the page shows stands even if the request
     * fails.
     */
    public void likeComment(int commentId) {
        api.likeCommentScoped(commentId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * This uses a ScopeCallback, while loadCommentReportReasons hands its request to onScopeStart;
     * each posts into its own field.
     */
    public void loadArticleReportReasons() {
        personalApi.getReportInformationReasons(new ScopeCallback<List<ReportAuthorReason>>(this) {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                articleReportReasons.setValue(LiveDataResult.success(data));
            }

            @Override
            public void onFailed(int code, String msg) {
                articleReportReasons.setValue(LiveDataResult.error(code, msg));
            }
        });
    }

    public void loadCommentReportReasons() {
        onScopeStart(personalApi.getReportInformationCommentReasons(new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                commentReportReasons.setValue(LiveDataResult.success(data));
            }

            @Override
            public void onFailed(int code, String msg) {
                commentReportReasons.setValue(LiveDataResult.error(code, msg));
            }
        }));
    }

    /** Reports the article (type 5) or a comment (type 3) for the reason, and tells the answer. */
    public void report(ReportAuthorReason reason, String id, int type) {
        // Both the reason's text and its id go with the target id and type;
        // ReportProvider.answer() supplies the callback.
        onScopeStart(personalApi.reportContent(reason.getReason(), id, reason.getId(), type, ReportProvider.answer()));
    }
}
