/*
 * Sends the article, comment, like, favorite, follow, delete, upload and profile-background
 * requests to the news service and hands each result to a callback. Each request starts from a URL
 * template, gets a user header from applyUserHeader or from the overridden getApi/getUpApi, and is
 * parsed and then subscribed. Scoped and lifecycle variants bind disposal to the callback's owner
 * through RxLife. ApiCallback variants switch schedulers themselves and return a Disposable the
 * caller must keep. Failures go through small static helpers that mostly forward the error code
 * and message, though some paths rewrite or swallow the error.
 */
package com.obveto.android.sjbty1.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.obveto.android.base.user.bean.AttentionResult;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.DefaultV;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.ErrorInfo;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.webview.HtmlParseData;
import com.obveto.android.sjbty1.data.ArticleBean;
import com.obveto.android.sjbty1.data.ArticleDetailBean;
import com.obveto.android.sjbty1.data.CommentList;
import com.obveto.android.sjbty1.data.SonCommentList;
import com.obveto.android.sjbty1.ui.community.bean.TopicCommentList;
import com.obveto.android.sjbty1.ui.home.bean.FileDataBean;
import com.obveto.android.sjbty1.ui.home.bean.SonCommentBeanList;
import com.obveto.android.utils.WebViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * The overridden getApi and getUpApi only add a uid header, and only for a logged-in user.
 * applyUserHeader always adds uid and deviceId, so which one a request starts from decides which
 * header it carries.
 */
public class InforMationHttpApi extends BaseHttpApi {
    /**
     * Paths are relative to SERVICE_PREFIX and rely on the base URL that the BaseHttpApi setup
     * applies. The two paths used in deletePost and updateAuthorBackground are instead prefixed
     * explicitly with getBaseUrl(). Templates with %s or %d take the id through String.format; for
     * example, an int 42 turns "-news/app/news/like/%s" into "-news/app/news/like/42".
     */
    private static final String NEWS_DETAIL_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/news/%s";
    //点赞：
    private static final String NEWS_LIKE_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/news/like/%s";
    //主楼评论
    private static final String NEWS_COMMENTS_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/news/comments";
    //点赞评论
    private static final String COMMENT_LIKE_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/news/commentlike/%d";
    //楼中楼回复
    private static final String SON_COMMENTS_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/news/soncomments";
    //收藏
    private static final String NEWS_FAVORITES_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/news/favorites/%s";
    //取消收藏
    private static final String NEWS_REMOVE_CONCERNS_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/news/favorites/removeConcerns/%s";
    //取消收藏
    private static final String POST_REMOVE_CONCERNS_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/favorites/removeConcerns/%s";
    //收藏
    private static final String POST_FAVORITES_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/favorites/%s";
    //删除文章
    private static final String POST_DELETE_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/delete";
    //回复接口
    public static final String POST_REPLY_V2_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/reply/v2";
    //回复话题
    //主楼评论
    public static final String POST_REPLY_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/reply";
    //点赞
    public static final String POST_LIKE_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/like/%s";
    //关注 根据 postId进行关注
    private static final String POST_ATTENTION_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/attention/%s";
    //取消关注 根据postId进行取消
    private static final String POST_ATTENTION_CANCEL_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/attention/%s/cancel";
    //修改或者获取个人主页背景图
    private static final String AUTHOR_SPACE_BACKGROUND_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/author/space/background";

    public RxHttp applyUserHeader(RxHttp rxHttp) {
        // This calls super.getUpApi rather than the override below, so the uid-only header that
        // the override would add for logged-in users is not also applied here.
        RxHttp upApi = super.getUpApi(rxHttp);
        // The uid is sent even when it is 0 or negative, which differs from getApi/getUpApi. In
        // that case the server receives uid with the device id.
        long userId = LoginManager.getUserId();
        String deviceId = AppUtils.getDeviceId();
        JSONObject userHeaderJson = new JSONObject();
        // If filling the JSON throws, the trace is printed and the header is still sent with
        // whichever fields were already set.
        try {
            userHeaderJson.put("uid", userId);
            //添加设备ID
            userHeaderJson.put("deviceId", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header goes onto the request passed in, while the value from super.getUpApi is what
        // gets returned and chained. Callers continue on that returned object.
        rxHttp.addHeader("x-user-header", userHeaderJson.toString());

        return upApi;
    }

    /**
     * 文章详情
     */
    public Observable<ArticleDetailBean> getArticleDetail(String informationId){
        // This uses getApi, so a logged-out user's request carries no x-user-header at all and
        // never a deviceId. The raw body string is parsed by hand in map instead of as a typed
        // response.
        return getApi(RxHttp.get(String.format(NEWS_DETAIL_URL, informationId)))
                .asResponse(String.class)
                .map(new Function<String, ArticleDetailBean>() {
                    @Override
                    public ArticleDetailBean apply(String body) throws Exception {
                        ArticleDetailBean detailBean = null;

                        // An empty body skips Gson entirely and leaves detailBean null, which the
                        // fallback further down handles.
                        if (!TextUtils.isEmpty(body)) {
                            detailBean = new Gson().fromJson(body, ArticleDetailBean.class);
                        }

                        // HTML is built only when the news object exists and has non-empty
                        // content. Otherwise htmlParseData stays unset, and consumers must handle
                        // a detail bean without rendered HTML.
                        if (detailBean != null && detailBean.getNews() != null && !TextUtils.isEmpty(detailBean.getNews().getContent())) {
                            ArticleBean contentBean = detailBean.getNews();
                            HtmlParseData htmlContent = WebViewUtils.buildArticleHtml(contentBean.getNickName(), contentBean.getCreatedDate(), contentBean.getTitle(), contentBean.getContent());
                            detailBean.setHtmlParseData(htmlContent);
                        }

                        // RxJava 2 does not allow map to emit null. Replacing null with an empty
                        // bean keeps an empty or "null" body from turning into an error, so the
                        // subscriber gets an empty detail instead.
                        if (detailBean == null){
                            detailBean = new ArticleDetailBean();
                        }
                        return detailBean;
                    }
                });
    }

    /**
     * 文章详情
     */
    @SuppressLint("DefaultLocale")
    public Disposable getArticleDetailScoped(String articleId, ScopeCallback<ArticleDetailBean> callback){
        // RxLife.asOnMain delivers results on the main thread and disposes the request when the
        // callback's owner lifecycle ends. A late response therefore never reaches a destroyed
        // screen.
        return getArticleDetail(articleId)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onArticleDetailFailed(callback, error));
    }

    /**
     * 评论列表
     */
    public Disposable loadComments(String resouceId, boolean byHeat, Map<String, String> userHerderParams, ScopeCallback<CommentList> callback) {
        // The query holds newsId and orderField ("heat" when byHeat is true, "time" otherwise),
        // followed by the caller's extra parameters from userHerderParams. Any failure ends in
        // onSuccess with an empty list, so the caller cannot tell a failed load from an article
        // with no comments.
        return applyUserHeader(RxHttp.get(NEWS_COMMENTS_URL))
                .add("newsId", resouceId)
                .add("orderField", byHeat ? "heat" : "time")
                .addAll(userHerderParams)
                .asResponse(CommentList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> fallbackEmptyComments(callback, error));
    }

    //楼中楼评论
    public Disposable loadSonComments(int commentId, int pageNum, int pageSize, boolean byHeat, String targetId, ScopeCallback<SonCommentList> callback) {
        // Paging is by pageNum and pageSize, and targetId is passed through as given. Errors are
        // forwarded to onFailed with the server's code and message.
        return applyUserHeader(RxHttp.get(SON_COMMENTS_URL))
                .add("commentId", commentId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("targetId", targetId)
                .add("orderField", byHeat ? "heat" : "time")
                .asResponse(SonCommentList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onSonCommentsFailed(callback, error));
    }

    //楼中楼评论
    public Disposable loadSonCommentBeans(String commentId, int pageNum, int pageSize, boolean byHeat, String targetId, ApiCallback<SonCommentBeanList> callback) {
        // This takes the same request as loadSonComments but with a String commentId and a
        // different result type. It has no lifecycle binding: it subscribes on a background
        // scheduler, observes on the main thread, and stays alive until the caller disposes the
        // returned Disposable.
        return applyUserHeader(RxHttp.get(SON_COMMENTS_URL))
                .add("commentId", commentId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("targetId", targetId)
                .add("orderField", byHeat ? "heat" : "time")
                .asResponse(SonCommentBeanList.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> onSonCommentBeansFailed(callback, error));
    }

    //点赞资讯
    public Disposable likeNews(String newsId, ScopeCallback<String> callback){
        // The form POST carries no body fields; the news id travels only in the path.
        return applyUserHeader(RxHttp.postForm(String.format(NEWS_LIKE_URL, newsId)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onNewsLikeFailed(callback, error));
    }

    //点赞评论
    @SuppressLint("DefaultLocale")
    public Disposable likeComment(int commentId, ApiCallback<String> callback){
        // %d formatting goes through the default locale, which is the reason for the lint
        // suppression. Because there is no lifecycle binding, the returned Disposable is the only
        // way to cancel the call.
        return applyUserHeader(RxHttp.postForm(String.format(COMMENT_LIKE_URL, commentId)))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> onCommentLikeFailed(callback, error));
    }

    //点赞评论
    public Disposable likeCommentScoped(int commentId, ScopeCallback<String> callback){
        // This sends the same request as likeComment, but disposal is tied to the callback's owner
        // and delivery happens on the main thread.
        return applyUserHeader(RxHttp.postForm(String.format(COMMENT_LIKE_URL, commentId)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onCommentLikeScopedFailed(callback, error));
    }

    //点赞话题
    @SuppressLint("DefaultLocale")
    public Disposable likePost(int postId, ScopeCallback<String> callback) {
        // The int postId fills a %s slot, so String.format converts it with String.valueOf.
        return applyUserHeader(RxHttp.postForm(String.format(POST_LIKE_URL, postId)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onPostLikeFailed(callback, error));
    }

    @Override
    public RxHttp getApi(RxHttp rxHttp) {
        // The uid header is added only when userId is greater than 0. Anonymous requests built on
        // getApi go out with no user header, and deviceId is never added here.
        RxHttp api = super.getApi(rxHttp);

        long userId = LoginManager.getUserId();
        if (userId > 0) {
            JSONObject userHeaderJson = new JSONObject();
            try {
                userHeaderJson.put("uid", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The header is set on the incoming request, and the object returned from super.getApi
            // is returned to the caller.
            rxHttp.addHeader("x-user-header", userHeaderJson.toString());
        }
        return api;
    }

    @Override
    public RxHttp getUpApi(RxHttp rxHttp) {
        // This mirrors getApi for the upload base. uploadFile reaches it through the override,
        // while applyUserHeader bypasses it.
        RxHttp upApi = super.getUpApi(rxHttp);
        long userId = LoginManager.getUserId();
        if (userId > 0) {
            JSONObject userHeaderJson = new JSONObject();
            try {
                userHeaderJson.put("uid", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            rxHttp.addHeader("x-user-header", userHeaderJson.toString());
        }
        return upApi;
    }

    //增加资讯收藏
    public Disposable addNewsFavorite(String newsId, ApiCallback<Response> callback){
        // asClass parses the whole body into Response without checking the server's code. The
        // callback therefore receives the raw wrapper and must inspect its status itself.
        return applyUserHeader(RxHttp.postForm(String.format(NEWS_FAVORITES_URL, newsId)))
                .asClass(Response.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> onNewsFavoriteFailed(callback, error));
    }

    //删除收藏
    public Disposable removeNewsConcerns(String newsId, ApiCallback<Response> callback){
        // Like addNewsFavorite, this passes the unchecked Response wrapper to onSuccess.
        return applyUserHeader(RxHttp.postForm(String.format(NEWS_REMOVE_CONCERNS_URL, newsId)))
                .asClass(Response.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> onRemoveNewsConcernsFailed(callback, error));
    }

    //增加动态收藏
    public Disposable addPostFavorite(String newsId, LifecycleCallback<String> callback){
        // The body is read as a plain string and its "code" is checked here. RxLife.as only ties
        // disposal to the owner; unlike asOnMain it adds no switch to the main thread.
        return applyUserHeader(RxHttp.postForm(String.format(POST_FAVORITES_URL, newsId)))
                .asClass(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String body) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // optString converts a numeric 200 in the JSON to "200", so the
                            // equality check accepts the code whether the server sends it as a
                            // number or a string.
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            //收藏
                            if ("200".equals(code)) {
                                callback.onSuccess(body);
                            }
                            else {
                                // A non-200 code is reported with code 0 and the server's msg. If
                                // msg is missing or empty, the generic network-error text is used
                                // instead.
                                callback.onFailed(0, TextUtils.isEmpty(msg) ? "网络异常" : msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed(0, "网络异常");
                        }
                    }
                }, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));

    }

    //取消收藏
    public Disposable removePostConcerns(String newsId, LifecycleCallback<String> callback){
        // This follows the same parse-and-check path as addPostFavorite, with the same code-0
        // fallbacks. Transport errors, however, go through the static helper instead of an inline
        // lambda.
        return applyUserHeader(RxHttp.postForm(String.format(POST_REMOVE_CONCERNS_URL, newsId)))
                .asClass(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String body) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            if ("200".equals(code)) {
                                callback.onSuccess(body);
                            }
                            else {
                                callback.onFailed(0, TextUtils.isEmpty(msg) ? "网络异常" : msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed(0, "网络异常");
                        }
                    }
                }, (OnError) error -> onRemovePostConcernsFailed(callback, error));
    }

    //关注
    public Disposable attendPost(int postId, ApiCallback<AttentionResult> callback){
        // The response is unwrapped to AttentionResult. This call is not lifecycle-bound, so the
        // caller owns the returned Disposable.
        return applyUserHeader(RxHttp.postForm(String.format(POST_ATTENTION_URL, postId)))
                .asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> onAttentionFailed(callback, error));
    }

    //取消关注
    public Disposable cancelAttendPost(int postId, ApiCallback<AttentionResult> callback){
        // The int postId fills the %s in the middle of ".../attention/%s/cancel".
        return applyUserHeader(RxHttp.postForm(String.format(POST_ATTENTION_CANCEL_URL, postId)))
                .asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> onAttentionCancelFailed(callback, error));
    }

    //删除文章
    public Disposable deletePost(String postId, ApiCallback<String> callback) {
        // The id passes through DefaultV.nonNull before it is used in both the URL path and the
        // JSON body "id".
        postId = DefaultV.nonNull(postId);
        // The URL is absolute here, built from getBaseUrl(). The request starts from getApi, so it
        // carries the uid header only when a user is logged in.
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + POST_DELETE_URL + "/" + postId))
                .add("id", postId)
                .asClass(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> onDeletePostSucceeded(callback, body), (OnError) error -> onDeletePostFailed(callback, error));
    }

    //上传图片
    public void uploadFile(File file, LifecycleCallback<FileDataBean> callback) {
        // The upload goes to the separate upload base URL as a multipart form with fields "file",
        // "uid" and "type". The uid is sent even when it is 0.
        getUpApi(RxHttp.postForm(BaseHttpApi.getUpBaseUrl()))
                .addFile("file", file)
                .add("uid", LoginManager.getUserId())
                .add("type", 2)
                .asResponse(FileDataBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(data -> onUploadSucceeded(callback, data), (OnError) error -> onUploadFailed(callback, error));
    }

    //修改或者添加背景
    public void updateAuthorBackground(String backgroundUrl, LifecycleCallback<String> callback) {
        // This is a GET carrying the new background as a query parameter. The response data string
        // is handed to onSuccess as is.
        getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + AUTHOR_SPACE_BACKGROUND_URL))
                .add("background", backgroundUrl)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(data -> onBackgroundSucceeded(callback, data), (OnError) error -> onBackgroundFailed(callback, error));
    }

    /**
     * Each of these static helpers adapts an OnError callback to the caller's interface by
     * forwarding ErrorInfo's code and message unchanged. They use raw callback types, so the
     * generic result type is not checked here.
     */
    private static void onAttentionFailed(ApiCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onAttentionCancelFailed(ApiCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onNewsFavoriteFailed(ApiCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    /**
     * The success helpers pass the parsed value straight through to the callback without
     * inspecting it.
     */
    private static void onDeletePostSucceeded(ApiCallback callback, String body) throws Exception { callback.onSuccess(body); }

    private static void onDeletePostFailed(ApiCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onArticleDetailFailed(ScopeCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    // Comment loading failures are reported as an empty list
    private static void fallbackEmptyComments(ScopeCallback callback, ErrorInfo error) throws Exception { callback.onSuccess(new CommentList()); }

    private static void onSonCommentsFailed(ScopeCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onSonCommentBeansFailed(ApiCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    /**
     * This helper handles failures for loadTopicComments, which is declared after the helpers.
     */
    private static void onTopicCommentsFailed(ScopeCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onRemoveNewsConcernsFailed(ApiCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onRemovePostConcernsFailed(LifecycleCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onBackgroundSucceeded(LifecycleCallback callback, String data) throws Exception { callback.onSuccess(data); }

    private static void onBackgroundFailed(LifecycleCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onNewsLikeFailed(ScopeCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onCommentLikeScopedFailed(ScopeCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onCommentLikeFailed(ApiCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onPostLikeFailed(ScopeCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    private static void onUploadSucceeded(LifecycleCallback callback, FileDataBean data) throws Exception { callback.onSuccess(data); }

    private static void onUploadFailed(LifecycleCallback callback, ErrorInfo error) throws Exception { callback.onFailed(error.getErrorCode(), error.getErrorMsg()); }

    public Disposable loadTopicComments(int postId, int pageNum, int pageSize, boolean isAsc, String targetId,
                                        ScopeCallback<TopicCommentList> callback) {

        // This GET uses the reply path and fixes orderField to "created_date". isAsc chooses "asc"
        // or "desc", so true returns the oldest replies first.
        return applyUserHeader(RxHttp.get(POST_REPLY_URL))
                .add("postId", postId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("targetId", targetId)
                .add("order", isAsc ? "asc" : "desc")
                .add("orderField", "created_date")
                .asResponse(TopicCommentList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onTopicCommentsFailed(callback, error));

    }

}
