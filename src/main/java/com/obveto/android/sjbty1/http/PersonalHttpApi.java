/*
 * Wraps the personal-center and community HTTP endpoints as RxJava request chains. Each public
 * method builds an RxHttp request from one of the URL constants, passes it through the inherited
 * getInfoApi, adds query or body fields, parses the reply and subscribes. Results go to the
 * caller's ApiCallback, OnUICallback or ScopeCallback, and failures go through the private static
 * handle* helpers, which turn an ErrorInfo into an onFailed(code, message) call. getAnchorRecords
 * and getComments reshape the raw reply in a map step before delivery. The class declares only
 * static URL constants, so its methods share no mutable state of their own.
 */
package com.obveto.android.sjbty1.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.obveto.android.anchor.AnchorRecordBean;
import com.obveto.android.anchor.AnchorRecordBeanList;
import com.obveto.android.anchor.AnchorRecordGroup;
import com.obveto.android.anchor.AnchorRecordResponse;
import com.obveto.android.baselib.repository.UserResourceRepository;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.ErrorInfo;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.OnUICallback;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.sjbty1.data.PersonalInfo;
import com.obveto.android.sjbty1.ui.community.data.CommunityPostBean;
import com.obveto.android.sjbty1.ui.personal.bean.community.PostReleaseList;
import com.obveto.android.sjbty1.ui.personal.bean.community.ReportAuthorReason;
import com.obveto.android.sjbty1.ui.personal.bean.info.InfoCommentBeanEntity;
import com.obveto.android.sjbty1.ui.personal.bean.info.InfoNewsList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * Extends BaseHttpApi to use getInfoApi, loadUserId and getLiveBaseUrl. The methods are instance
 * methods but read only static constants, so any instance builds the same requests.
 */
public class PersonalHttpApi extends BaseHttpApi {

    /**
     * Evaluated once when the class loads, so anchorRecordPageUrl captures the base URL from that
     * moment and does not follow later changes. It must stay declared above anchorRecordPageUrl,
     * because static initializers run in textual order.
     */
    static final String liveBaseUrl = BaseHttpApi.getLiveBaseUrl();
    /**
     * All endpoints except anchorRecordPageUrl share the StringChartConstant.SERVICE_PREFIX + "-news"
     * root. Templates that contain %s are filled with String.format before use.
     */
    private final static String deleteFocusUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/personal/focus/delete";
    private final static String deleteFootPrintsUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/homepage/delete/foot/prints";
    private final static String favoritesUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/favorites";
    private final static String personalFavoritesUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/personal/favorites";
    private final static String footPrintUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/personal/footprint";
    private final static String homepageCommentsUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/homepage/comments";
    private final static String myCommentAndReplyUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/news/myCommentAndReply";
    /**
     * The %s templates (this one, newsLikeUrl, newsFavoritesUrl, removeConcernsUrl and
     * postLikeUrl) take the id as the last path segment. For example, commentId 42 gives
     * ".../app/news/commentlike/42".
     */
    private final static String commentLikeUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/news/commentlike/%s";
    private final static String newsLikeUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/news/like/%s";
    private final static String homepageNewsUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/homepage/news";
    private final static String userDetailUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/homepage/userdetail/";
    private final static String newsFavoritesUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/news/favorites/%s";
    private final static String removeConcernsUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/news/favorites/removeConcerns/%s";
    private final static String postSpaceFavoritesUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/favorites";
    private final static String postSpaceListUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/list";
    private final static String postSpaceReplyUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/reply";
    private final static String postSpaceRecordUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/record";
    private final static String anchorAppListUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/anchor/applist";
    /**
     * Built from liveBaseUrl rather than the service prefix, so this is the one request in the
     * class that goes to the base returned by getLiveBaseUrl.
     */
    private final static String anchorRecordPageUrl = liveBaseUrl + "/anonymous/v1/app/anchor/record/page";
    private final static String postLikeUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/like/%s";
    /**
     * Unlike the %s templates, this URL ends with a slash, and getAuthorSpace appends the id by
     * plain concatenation.
     */
    private final static String postAuthorSpaceUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/author/space/";
    private final static String reportAuthorUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/report/author";
    private final static String reportPostUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/report/post";
    private final static String reportUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/report";
    private final static String reportInformationUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/report/information";
    private final static String reportInformationCommentUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/report/information/comment";
    public final static String postSpaceFocusUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/focus";
    public final static String newsDynamicUrl =  StringChartConstant.SERVICE_PREFIX + "-news/app/news/dynamic";

    /**
     * Each error helper in this block does the same thing for a different callback type: it
     * forwards ErrorInfo's code and message to onFailed. Callers therefore receive a code and
     * text, never the underlying Throwable.
     */
    private static void handleAuthorSpaceError(@NonNull ApiCallback<PersonalInfo> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleUserPostsError(@NonNull ApiCallback<CommunityPostBean> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handlePostRecordsError(@NonNull ApiCallback<PostReleaseList> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handlePostSpaceListError(@NonNull ApiCallback<PostReleaseList> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handlePostRepliesError(@NonNull ApiCallback<PostReleaseList> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleReportAuthorReasonsError(@NonNull ApiCallback<List<ReportAuthorReason>> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Takes a ScopeCallback to match getReportInformationReasons, which ties its request to the
     * callback's lifecycle owner.
     */
    private static void handleReportInformationReasonsError(@NonNull ScopeCallback<List<ReportAuthorReason>> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleReportInformationCommentReasonsError(@NonNull ApiCallback<List<ReportAuthorReason>> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleReportPostReasonsError(@NonNull ApiCallback<List<ReportAuthorReason>> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleLikePostError(@NonNull ApiCallback<String> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * The success helpers pass the parsed value to onSuccess unchanged. Methods that skip them use
     * a method reference instead, with the same effect.
     */
    private static void handleLikeCommentSuccess(@NonNull OnUICallback<Response> callBack, Response response){
        callBack.onSuccess(response);
    }
    private static void handleLikeCommentError(@NonNull OnUICallback<Response> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleLikeNewsSuccess(@NonNull OnUICallback<Response> callBack, Response response){
        callBack.onSuccess(response);
    }
    private static void handleLikeNewsError(@NonNull OnUICallback<Response> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleCancelFavoriteSuccess(@NonNull OnUICallback<Response> callBack, Response response){
        callBack.onSuccess(response);
    }
    private static void handleCancelFavoriteError(@NonNull OnUICallback<Response> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleReportSuccess(@NonNull ApiCallback<Response> callBack, Response response){
        callBack.onSuccess(response);
    }
    private static void handleReportError(@NonNull ApiCallback<Response> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleFavoriteNewsError(@NonNull OnUICallback<Response> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    /**
     * Carries a String because removeNewsConcerns parses the reply body as raw text.
     */
    private static void handleRemoveConcernsSuccess(@NonNull OnUICallback<String> callBack, String result){
        callBack.onSuccess(result);
    }
    private static void handleRemoveConcernsError(@NonNull OnUICallback<String> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleDeleteFootPrintsError(@NonNull OnUICallback<String> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleAnchorRecordsError(@NonNull ApiCallback<AnchorRecordResponse> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Serves the lifecycle-bound getHomepageNews, whose callback is a ScopeCallback rather than an
     * ApiCallback.
     */
    private static void handleHomepageNewsError(@NonNull ScopeCallback<InfoNewsList> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleNewsDynamicError(OnUICallback<InfoNewsList> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleHomepageNewsPageError(ApiCallback<InfoNewsList> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleFavoritesError(ApiCallback<InfoNewsList> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleCommentsError(ApiCallback<InfoCommentBeanEntity> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handleFootPrintsError(ApiCallback<InfoNewsList> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void handlePostFavoritesError(ApiCallback<PostReleaseList> callBack, ErrorInfo error){
        callBack.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 点赞
     * @param postId 发帖Id
     * @param callback 回调
     * @return Disposable
     */
    public Disposable likePost(int postId, ApiCallback<String> callback) {
        // The int postId fills the %s slot, so 42 gives ".../app/post/like/42", and the request is
        // a form POST with no body fields. Work runs on SchedulersUtils.background() and the
        // callback runs on the Android main thread. The (OnError) cast makes the error lambda an
        // OnError, whose method receives an ErrorInfo rather than a raw Throwable.
        return getInfoApi(RxHttp.postForm(String.format(postLikeUrl, postId)))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleLikePostError(callback, error));
    }

    /**
     * 点赞回复评论
     *
     * @param commentId 评论Id
     * @param callback  回调
     */
    @SuppressLint("CheckResult")
    public void likeComment( int commentId, OnUICallback<Response> callback) {
        // The Disposable from subscribe is dropped, which is the warning
        // @SuppressLint("CheckResult") silences, so the caller cannot cancel this request. No
        // subscribeOn or observeOn is set, so the callback thread is whatever RxHttp delivers on
        // by default.
        getInfoApi(RxHttp.postForm(String.format(commentLikeUrl, commentId)))
                .asClass(Response.class)
                .subscribe(response -> PersonalHttpApi.handleLikeCommentSuccess(callback, response),
                        (OnError) error -> PersonalHttpApi.handleLikeCommentError(callback, error));
    }

    /**
     * 资讯关注
     *
     * @param newsId newsId
     * @return Disposable
     */
    public Disposable favoriteNews(String newsId, OnUICallback<Response> callback) {
        // A JSON POST that carries the id only in the path and adds no body fields. The caller
        // keeps the returned Disposable to cancel it. asClass(Response.class) parses the whole
        // reply into a Response object.
        return getInfoApi(RxHttp.postJson( String.format(newsFavoritesUrl, newsId) ) )
                .asClass(Response.class)
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleFavoriteNewsError(callback, error));
    }

    /**
     * 资讯点赞
     *
     * @param newsId   资讯id
     * @param callback 回调
     */
    @SuppressLint("CheckResult")
    public void likeNews(String newsId, OnUICallback<Response> callback) {
        // A form POST to the news like endpoint. As in likeComment, the Disposable is discarded
        // and no schedulers are set.
        getInfoApi(RxHttp.postForm( String.format(newsLikeUrl, newsId ) ) )
                .asClass(Response.class)
                .subscribe(response -> PersonalHttpApi.handleLikeNewsSuccess(callback, response),
                        (OnError) error -> PersonalHttpApi.handleLikeNewsError(callback, error));
    }

    /**
     * 取消资讯关注
     *
     * @param newsId newsId
     * @return Disposable
     */
    public Disposable removeNewsConcerns(String newsId, OnUICallback<String> callback) {
        // Parses the reply as a plain String, so the callback receives the raw body text rather
        // than a parsed wrapper.
        return getInfoApi(RxHttp.postForm(String.format(removeConcernsUrl, newsId)))
                .asClass(String.class)
                .subscribe(result -> PersonalHttpApi.handleRemoveConcernsSuccess(callback, result),
                        (OnError) error -> PersonalHttpApi.handleRemoveConcernsError(callback, error));
    }

    /**
     * 取消收藏
     */
    public Disposable cancelNewsFavorite(String newsId, OnUICallback<Response> callback){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newsId", newsId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Sends the same request as removeNewsConcerns: a form POST to removeConcernsUrl with
        // newsId in the path. The difference is that the reply is parsed as a Response and
        // delivered through the cancel-favorite helpers.
        return getInfoApi(RxHttp.postForm(String.format(removeConcernsUrl, newsId)))
                .asClass(Response.class)
                .subscribe(response -> PersonalHttpApi.handleCancelFavoriteSuccess(callback, response),
                        (OnError) error -> PersonalHttpApi.handleCancelFavoriteError(callback, error));
    }


    /**
     * 删除浏览历史
     *
     * @param newsId newsId
     * @return Disposable
     */
    public Disposable deleteFootPrints(String newsId, OnUICallback<String> callback) {
        // A GET that sends newsId as a query parameter instead of a path segment. The raw reply
        // text is delivered as a String without scheduler changes.
        return getInfoApi(RxHttp.get(deleteFootPrintsUrl))
                .add("newsId", newsId)
                .asClass(String.class)
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleDeleteFootPrintsError(callback, error));
    }

    /**
     * 举报
     * @param description 举报原因
     * @param reportBy 举报对象
     * @param reasonId 原因Id
     * @param idType 对象类型
     * @return Disposable
     */
    public Disposable reportContent(String description, String reportBy, int reasonId, int idType, ApiCallback<Response> callback){
        // JSON field names differ from the parameter names: description is sent as "reason", while
        // reasonId, reportBy and idType keep their names. For example, ("spam", "u1", 3, 2) yields
        // a body with reason spam, reasonId 3, reportBy u1 and idType 2.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason", description);
            jsonObject.put("reasonId", reasonId);
            jsonObject.put("reportBy", reportBy);
            jsonObject.put("idType", idType);
        } catch (JSONException e) {
           e.printStackTrace();
        }
        // addAll with the JSON text merges those four fields into the JSON body of the postJson
        // request. The reply is parsed as a Response and delivered on the main thread.
        return getInfoApi(RxHttp.postJson(reportUrl))
                .addAll( jsonObject.toString() )
                .asClass(Response.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> PersonalHttpApi.handleReportSuccess(callback, response),
                        (OnError) error -> PersonalHttpApi.handleReportError(callback, error));
    }

    /**
     * Fetches one page of anchor records for anchorId and regroups them by date. The caller's
     * paging keys travel in parameters, and anchorId is added after them.
     */
    public Disposable getAnchorRecords(Map<String, String> parameters, String anchorId, ApiCallback<AnchorRecordResponse> callBack){
        // A null map is swapped for an empty one before addAll. Apart from getUserPosts, the other
        // map-taking methods here pass parameters through without this check.
        if(null == parameters){ parameters = new HashMap<String, String>(); }
        return getInfoApi(RxHttp.get(anchorRecordPageUrl))
                .addAll(parameters)
                .add("anchorId", anchorId)
                .asResponse(AnchorRecordBeanList.class)
                .map(new Function<AnchorRecordBeanList, AnchorRecordResponse>() {
                    @Override
                    public AnchorRecordResponse apply(AnchorRecordBeanList response) throws Exception {
                        // A new AnchorRecordResponse is always returned, so a null reply still
                        // gives the callback an object, with its fields left at their defaults.
                        AnchorRecordResponse newAnchorRecordResponse = new AnchorRecordResponse();
                        if(null != response) {
                            newAnchorRecordResponse.pageNum = response.pageNum;
                            newAnchorRecordResponse.pageSize = response.pageSize;
                            newAnchorRecordResponse.totalPage = response.totalPage;
                            newAnchorRecordResponse.totalCount = response.totalCount;
                            List<String> list = response.list;
                            // When the server list is null or empty, newAnchorRecordResponse.list
                            // is never assigned here, so callers must cope with whatever the bean
                            // starts with.
                            if(null != list && list.size() > 0 ){
                                Gson gson = new Gson();
                                newAnchorRecordResponse.list = new ArrayList<>();
                                // Grouping runs only when the hasResource check returns false.
                                // Otherwise list stays as the empty ArrayList created just above.
                                if(!UserResourceRepository.hasResource("")){
                                    // 每条记录是以日期为键、记录数组为值的 JSON 对象
                                    for(String content : response.list){
                                        // This parse sits outside the try, so an item that is not
                                        // a JSON object makes apply throw. The whole request then
                                        // ends on the error callback instead of skipping that one
                                        // item.
                                        JSONObject jsonObject = new JSONObject(content);
                                        Iterator<String> it = jsonObject.keys();
                                        String key = null;
                                        // Every key of every item becomes its own group, and
                                        // groups are flattened across items. Two items with keys
                                        // {dayA, dayB} and {dayC} give three groups, in iteration
                                        // order.
                                        while(it.hasNext()){
                                            try {
                                                key = it.next();
                                                AnchorRecordGroup newGroup = new AnchorRecordGroup();
                                                // The group is added before its array is parsed. If
                                                // Gson then throws, the catch leaves the group in
                                                // the list with its date set and no records.
                                                newAnchorRecordResponse.list.add(newGroup);
                                                newGroup.setDate(key);
                                                String jsonArrayContent = jsonObject.optString(key);
                                                // optString returns the array's JSON text, which
                                                // Gson reads as ArrayList<AnchorRecordBean>. An
                                                // absent or empty value leaves the group without a
                                                // list.
                                                if(!TextUtils.isEmpty(jsonArrayContent)){
                                                    Type type = new TypeToken<ArrayList<AnchorRecordBean>>() {}.getType();
                                                    List<AnchorRecordBean> itemList = gson.fromJson(jsonArrayContent, type);
                                                    newGroup.setList(itemList);
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        return newAnchorRecordResponse;
                    }
                })
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleAnchorRecordsError(callBack, error));
    }


    /**
     * 关注tab 资讯详情 获取资讯
     */
    public Disposable getHomepageNews(String currentUserId, Map<String, String> parameters, ScopeCallback<InfoNewsList> callback){
        // The query field currentUserId is always filled from loadUserId(), while the method's own
        // currentUserId argument is sent under the name userId.
        RxHttp rxHttp = getInfoApi(RxHttp.get(homepageNewsUrl));
        rxHttp.add("currentUserId", BaseHttpApi.loadUserId());
        rxHttp.add("userId", currentUserId);
        rxHttp.addAll(parameters);
        // reviewStatus 0 is added after the caller's parameters, so it is always part of this
        // query.
        rxHttp.add("reviewStatus", 0);
        // RxLife.asOnMain binds the subscription to callback.getOwner() and delivers on the main
        // thread, so the request is disposed together with that owner. No background scheduler is
        // set.
        return rxHttp
                .asResponse(InfoNewsList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleHomepageNewsError(callback, error));
    }


    /**
     * 最新资讯
     *
     * @param key key
     * @return Disposable
     */
    public Disposable getNewsDynamic(String key, int pageNo, int pageSize, OnUICallback<InfoNewsList> callback) {
        // Uses the public newsDynamicUrl. pageNo is sent under the name pageNum. As with the other
        // calls without schedulers, the callback thread follows RxHttp's default.
        RxHttp rxHttp = getInfoApi(RxHttp.get(PersonalHttpApi.newsDynamicUrl));
        rxHttp.add("key", key);
        rxHttp.add("pageNum", pageNo);
        rxHttp.add("pageSize", pageSize);
        return rxHttp
                .asResponse(InfoNewsList.class)
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleNewsDynamicError(callback, error));
    }

    /**
     * 关注tab 资讯详情 获取资讯
     *
     * @return Disposable
     */
    public Disposable getHomepageNewsPage( Map<String, String> parameters, ApiCallback<InfoNewsList> callback) {
        // Hits the same endpoint as getHomepageNews, but sends only currentUserId plus the
        // caller's parameters. It uses explicit background and main-thread schedulers instead of a
        // lifecycle binding.
        return getInfoApi(RxHttp.get(PersonalHttpApi.homepageNewsUrl))
                .add("currentUserId", BaseHttpApi.loadUserId() )
                .addAll(parameters)
                .asResponse(InfoNewsList.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleHomepageNewsPageError(callback, error));
    }

    /**
     * 获取收藏
     * @return Disposable
     */

    public Disposable getFavorites(boolean outside, Map<String, String> parameters, ApiCallback<InfoNewsList> callback) {
        // outside true selects favoritesUrl and false selects personalFavoritesUrl. The query
        // consists only of the caller's parameters.
        return getInfoApi(RxHttp.get(outside ? PersonalHttpApi.favoritesUrl : PersonalHttpApi.personalFavoritesUrl))
                .addAll(parameters)
                .asResponse(InfoNewsList.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleFavoritesError(callback, error));
    }

    /**
     * 获取评论列表
     *
     * @return Disposable
     */
    public Disposable getComments( Map<String, String> parameters, boolean my, ApiCallback<InfoCommentBeanEntity> callback) {
        // my true requests myCommentAndReplyUrl and false requests homepageCommentsUrl. Both
        // replies are read as raw text and reshaped in the map step below before Gson builds the
        // entity.
        return getInfoApi(RxHttp.get( my ? PersonalHttpApi.myCommentAndReplyUrl : PersonalHttpApi.homepageCommentsUrl ))
                .addAll(parameters)
                .asClass(String.class)
                .map(new Function<String, InfoCommentBeanEntity>() {
                    @Override
                    public InfoCommentBeanEntity apply(@NonNull String body) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // optString turns a numeric code into text as well, so both 200 and
                            // "200" pass the check. Any other code skips straight to the null
                            // return.
                            String code = jsonObject.optString("code");
                            InfoCommentBeanEntity newInfoCommentBeanEntity = null;
                            if("200".equals(code)){
                                // 将 data 中的分页信息和列表提到顶层，并按 id 类型补充 commenId / originalId
                                JSONObject data = jsonObject.optJSONObject("data");
                                // Example:
                                // {"code":"200","data":{"list":[{"id":5},{"id":"a1"}],"totalCount":2,"pageNum":1,"pageSize":10,"totalPage":1}}
                                // becomes one flat object with list and the four page fields at
                                // the top level. The first item gains commenId "5" and the second
                                // gains originalId "a1".
                                JSONArray jsonArray = null;
                                // Without data, the list is read from the top level and the page
                                // fields are expected to be there already. getJSONArray throws if
                                // list is missing, and the catch turns that into the null return.
                                if(null == data){
                                    jsonArray = jsonObject.getJSONArray("list");
                                }else {
                                    // With data, the list and the four page fields are copied to
                                    // the top level and data is removed, so Gson sees the same
                                    // flat shape in both branches. Each getInt throws if its field
                                    // is missing, which again ends in null.
                                    jsonArray = data.getJSONArray("list");
                                    jsonObject.put("totalCount", data.getInt("totalCount"));
                                    jsonObject.put("pageNum", data.getInt("pageNum"));
                                    jsonObject.put("pageSize", data.getInt("pageSize"));
                                    jsonObject.put("totalPage", data.getInt("totalPage"));
                                    jsonObject.put("list", jsonArray);
                                    jsonObject.remove("data");
                                }
                                int length = jsonArray.length();
                                for(int i=0;i<length;i++){
                                    JSONObject eachJSONObject = jsonArray.getJSONObject(i);
                                    Object obj = eachJSONObject.get("id");
                                    // Integer ids are copied into commenId and String ids into
                                    // originalId, both as text. An id of any other JSON type, such
                                    // as null or a number the parser does not store as an Integer,
                                    // gets neither field. get throws when id is absent, which
                                    // makes the whole result null.
                                    if(obj instanceof Integer){
                                        eachJSONObject.put("commenId", String.valueOf(obj));
                                    }else if(obj instanceof String){
                                        eachJSONObject.put("originalId", String.valueOf(obj));
                                    }
                                }
                                String allContent = jsonObject.toString();
                                Gson newGson = new Gson();
                                newInfoCommentBeanEntity = newGson.fromJson(allContent, InfoCommentBeanEntity.class);
                                // Gson can return null for an empty document, and this fallback
                                // makes sure the success path always emits a non-null entity.
                                if(null == newInfoCommentBeanEntity){
                                    newInfoCommentBeanEntity = new InfoCommentBeanEntity();
                                }
                                return newInfoCommentBeanEntity;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Reached for non-200 codes and for any parse exception. RxJava 2 does not
                        // let map emit null, so this return becomes a NullPointerException and the
                        // request ends on the error lambda rather than in onSuccess.
                        return null;
                    }
                })
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleCommentsError(callback, error));
    }

    /**
     * 获取浏览历史
     *
     * @return Disposable
     */
    public Disposable getFootPrints( Map<String, String> parameters, ApiCallback<InfoNewsList> callback) {
        // A plain paged GET for browsing history. The caller's parameters are the whole query.
        return getInfoApi(RxHttp.get(PersonalHttpApi.footPrintUrl))
                .addAll(parameters)
                .asResponse(InfoNewsList.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleFootPrintsError(callback, error));
    }

    /**
     * 获取收藏帖子
     *  @param authorId 作者Id
     * @param parameters 参数
     */
    public Disposable getPostFavorites(int authorId, Map<String, String> parameters, ApiCallback<PostReleaseList> callback){
        // authorId is added before the caller's parameters. getPostRecords, getPostSpaceList and
        // getPostReplies build their requests the same way and differ only in URL and error
        // helper.
        return getInfoApi(RxHttp.get(postSpaceFavoritesUrl))
                .add("authorId", authorId)
                .addAll(parameters)
                .asResponse(PostReleaseList.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handlePostFavoritesError(callback, error));
    }

    /**
     * 获取作者主页
     */
    public Disposable getAuthorSpace(String authorId, ApiCallback<PersonalInfo> callback){
        // authorId is appended right after the trailing slash, so "7" gives
        // ".../post/author/space/7". A null authorId becomes the text "null" in the path.
        return getInfoApi(RxHttp.get(PersonalHttpApi.postAuthorSpaceUrl+authorId))
                .asResponse(PersonalInfo.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleAuthorSpaceError(callback, error));
    }

    /**
     * Queries anchorAppListUrl for one user's posts and parses the reply into a CommunityPostBean,
     * with a null parameters map replaced by an empty one first.
     */
    public Disposable getUserPosts(Map<String, String> parameters, String uid, String status, String postType, String deleteFlag, ApiCallback<CommunityPostBean> callback){
        if(null == parameters){ parameters = new HashMap<String, String>(); }
        // Arguments map to query names by position: uid to userId, status to type, postType to
        // order, and deleteFlag to orderField. Callers must pass values in that order.
        return getInfoApi(RxHttp.get(PersonalHttpApi.anchorAppListUrl))
                .addAll(parameters)
                .add("userId", uid)
                .add("type", status)
                .add("order", postType)
                .add("orderField", deleteFlag)
                .asResponse(CommunityPostBean.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleUserPostsError(callback, error));
    }

    /**
     * 获取发帖记录
     * @param authorId  作者Id
     * @param parameters 参数
     */
    public Disposable getPostRecords(int authorId, Map<String, String> parameters, ApiCallback<PostReleaseList> callback){
        // Same request shape as getPostFavorites, sent to postSpaceRecordUrl.
        return getInfoApi(RxHttp.get(postSpaceRecordUrl))
                .add("authorId", authorId)
                .addAll(parameters)
                .asResponse(PostReleaseList.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handlePostRecordsError(callback, error));
    }

    /**
     * 获取帖子列表
     * @param authorId  作者Id
     * @param parameters 参数
     */
    public Disposable getPostSpaceList(int authorId, Map<String, String> parameters, ApiCallback<PostReleaseList> callback){
        // Same request shape as getPostFavorites, sent to postSpaceListUrl.
        return getInfoApi(RxHttp.get(postSpaceListUrl))
                .add("authorId", authorId)
                .addAll(parameters)
                .asResponse(PostReleaseList.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handlePostSpaceListError(callback, error));
    }

    /**
     * 获取帖子回复列表
     *  @param authorId 作者Id
     * @param parameters 参数
     */
    public Disposable getPostReplies(int authorId, Map<String, String> parameters, ApiCallback<PostReleaseList> callback){
        // Same request shape as getPostFavorites, sent to postSpaceReplyUrl.
        return getInfoApi(RxHttp.get(postSpaceReplyUrl))
                .add("authorId", authorId)
                .addAll(parameters)
                .asResponse(PostReleaseList.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handlePostRepliesError(callback, error));
    }

    /**
     * 获取举报选项
     */
    public Disposable getReportAuthorReasons(ApiCallback<List<ReportAuthorReason>> callback){
        // asResponseList parses the reply as a list of ReportAuthorReason.
        // getReportInformationCommentReasons and getReportPostReasons differ from this method only
        // in URL and error helper.
        return getInfoApi(RxHttp.get(reportAuthorUrl))
                .asResponseList(ReportAuthorReason.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleReportAuthorReasonsError(callback, error));
    }

    public Disposable getReportInformationReasons(ScopeCallback<List<ReportAuthorReason>> callback){
        // Unlike the sibling reason lookups, delivery is tied to callback.getOwner() through
        // RxLife. The request is disposed with that owner and results arrive on the main thread.
        return getInfoApi(RxHttp.get(reportInformationUrl))
                .asResponseList(ReportAuthorReason.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe( (List<ReportAuthorReason> result) -> callback.onSuccess(result),
                        (OnError) error -> PersonalHttpApi.handleReportInformationReasonsError(callback, error));
    }

    public Disposable getReportInformationCommentReasons(ApiCallback<List<ReportAuthorReason>> callback){
        // Fetches the report reasons for information comments. It uses explicit background and
        // main-thread scheduling and no lifecycle binding.
        return getInfoApi(RxHttp.get(reportInformationCommentUrl))
                .asResponseList(ReportAuthorReason.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleReportInformationCommentReasonsError(callback, error));
    }

    public Disposable getReportPostReasons(ApiCallback<List<ReportAuthorReason>> callback){
        // Fetches the report reasons for posts, using the same scheduling as
        // getReportAuthorReasons.
        return getInfoApi(RxHttp.get(reportPostUrl))
                .asResponseList(ReportAuthorReason.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) error -> PersonalHttpApi.handleReportPostReasonsError(callback, error));
    }
}
