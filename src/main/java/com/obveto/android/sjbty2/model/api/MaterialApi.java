/*
 * Wraps the material and prophecy endpoints as RxHttp calls, one per method; apart from getApiMap
 * and checkTopicChatRoomStatus, each method takes a callback and returns the Disposable of its
 * subscription. A method builds a request from a URL constant plus query, form or JSON parameters,
 * runs it through getMaterialApi or getApi from BaseHttpApi, and parses the reply into an entity.
 * It then forwards onSuccess with the parsed value or onFailed with the code and message from
 * ErrorInfo. ApiCallback methods do the work on SchedulersUtils.background() and deliver on the
 * Android main thread, while LifecycleCallback methods bind the subscription to
 * callback.getOwner() through RxLife. Several replies that carry odds are rewritten through
 * YPanTransformation before the callback sees them. The publish methods build their JSON bodies by
 * hand or with Gson.
 */
package com.obveto.android.sjbty2.model.api;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.data.live.CommonBannerInfo;
import com.obveto.android.baselib.utils.DefaultV;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.ErrorInfo;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.callback.OnUICallback;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.sjbty.utils.YPanTransformation;
import com.obveto.android.sjbty1.ui.auth.data.SpecialReviewBean;
import com.obveto.android.sjbty2.entity.OdsBean;
import com.obveto.android.sjbty2.model.entity.BeforePublishDetailBean;
import com.obveto.android.sjbty2.model.entity.FocusListBean;
import com.obveto.android.sjbty2.model.entity.MatchItemBeanList;
import com.obveto.android.sjbty2.model.entity.MatchItemBeanList2;
import com.obveto.android.sjbty2.model.entity.MatchItemWholeBean;
import com.obveto.android.sjbty2.model.entity.MaterialAuthorSchemeList;
import com.obveto.android.sjbty2.model.entity.MaterialBList;
import com.obveto.android.sjbty2.model.entity.MaterialDetail;
import com.obveto.android.sjbty2.model.entity.MaterialDetailOdd;
import com.obveto.android.sjbty2.model.entity.MaterialFilterGroup;
import com.obveto.android.sjbty2.model.entity.MaterialMatchData;
import com.obveto.android.sjbty2.model.entity.MaterialPublishMatchViewModel;
import com.obveto.android.sjbty2.model.entity.MaterialPublishReq;
import com.obveto.android.sjbty2.model.entity.MaterialPublishReqBody;
import com.obveto.android.sjbty2.model.entity.MaterialPublishReqList;
import com.obveto.android.sjbty2.model.entity.MaterialPublishReqMatch;
import com.obveto.android.sjbty2.model.entity.MaterialPublishReqMatchOdd;
import com.obveto.android.sjbty2.model.entity.MaterialPublishRule;
import com.obveto.android.sjbty2.model.entity.MaterialRankRule;
import com.obveto.android.sjbty2.model.entity.MaterialResponseData;
import com.obveto.android.sjbty2.model.entity.MaterialSpecialSearch;
import com.obveto.android.sjbty2.model.entity.MaterialTrend;
import com.obveto.android.sjbty2.model.entity.MtlRecommendResBean;
import com.obveto.android.sjbty2.model.entity.OddInfoBean;
import com.obveto.android.sjbty2.model.entity.ProphecyListBean;
import com.obveto.android.sjbty2.model.entity.ProphecyOdsRequestBean;
import com.obveto.android.sjbty2.model.entity.PublishReqBody;
import com.obveto.android.sjbty2.model.entity.SpaceAnalysisBean;
import com.obveto.android.sjbty2.model.entity.TempFilter;
import com.obveto.android.sjbty2.model.entity.TopicChatConversation;
import com.obveto.android.sjbty2.model.entity.TopicChatConversationWrap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * Inherits getBaseUrl, getApi, getMaterialApi, fillQuery and getUid from BaseHttpApi, and declares
 * no instance fields of its own, so one instance can serve any number of concurrent calls as far
 * as this class is concerned.
 */
public class MaterialApi extends BaseHttpApi {

    /**
     * Each path is joined to StringChartConstant.SERVICE_PREFIX when the class loads.
     * SELECT_MATCH_LIST is private and feeds all three getSelectMatchList variants, and each of
     * them fixes sortType to 1.
     */
    private static final String SELECT_MATCH_LIST = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/match/list";
    public static final String URL_HOT_RECOMMEND = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/hot";
    /**
     * 新首页 列表
     */
    public static final String URL_MATERIAL_NEW_HOME_LIST = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/home/list";
    public static final String URL_MATERIAL_BANNER = StringChartConstant.SERVICE_PREFIX + "-news/prophecy/banner/top";
    public static final String URL_MATERIAL_HOME_FILTER = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/leagueList";
    /**
     * There are two filter paths; getMaterialMatchFilter requests only the 2c1 one, so changing
     * the plain one has no effect on that method.
     */
    public static final String URL_MATERIAL_SELECT_MATCH__FILTER = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/match/filter";
    public static final String URL_MATERIAL_SELECT_MATCH__FILTER2 = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/match/filter";
    /**
     * Rank paths: getProphecyList reads the plain rank page and getRanks reads the chosen page. In
     * this class the index page appears only as a getApiMap key.
     */
    public static final String URL_PROPHECY_RANK_PAGE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/rank/page";
    public static final String URL_PROPHECY_INDEX_PAGE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/rank/index/page";
    public static final String URL_PROPHECY_INDEX_PAGE_NEW = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/rank/chosen/page";
    /**
     * The focus path serves getProphecyFocus, and the bullet list path serves getPushMatch; both
     * are prefixed with getBaseUrl() at call time.
     */
    public static final String URL_PROPHECY_FOCUS = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/focus";
    public static final String URL_PROPHECY_HOME_HOT_MATCH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/bullet/list";
    public static final String URL_PROPHECY_HOME_MATCH_COUNT = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/match/count";
    public static final String URL_PROPHECY_HOME_HOT_NEWS = StringChartConstant.SERVICE_PREFIX + "-news/app/news/headlinebroadcast";
    /**
     * Shared by getProphecyMatchList, which prefixes getBaseUrl(), and getMatchMaterial, which
     * passes the constant as it is.
     */
    public static final String URL_PROPHECY_LIST_MATCH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/match/prophecy/list";
    public static final String URL_PROPHECY_LIST_LIVE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/match/prophecy/anchor/list";
    public static final String URL_PUBLISH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/publish";
    /**
     * A template with one %s slot. This class never formats it and uses it only as a getApiMap
     * key, so that entry matches only the unformatted string.
     */
    private static final String URL_BEFORE_PUBLISH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/match/detail/%s";
    /**
     * Space paths: the publish, consumption and subscription lists feed the three map-driven space
     * methods, the trend path feeds getMaterialTrend and the analysis path feeds spaceAnalysis.
     */
    public static final String URL_MATERIAL_SPACE_PUBLISH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/space/list";
    public static final String URL_MATERIAL_SPACE_TREND = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/space/trend";
    public static final String URL_MATERIAL_SPACE_CONSUME = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/space/consumption/list";
    public static final String URL_MATERIAL_SPACE_SUBSCRIBE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/space/subscription/list";
    public static final String URL_MATERIAL_SPACE_ANALYSIS = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/space/analysis";
    /**
     * URL_PROPHECY and URL_PROPHECY_BUY each carry a %s slot for an id. Nothing in this class
     * formats them; here they serve only as getApiMap keys.
     */
    public static final String URL_PROPHECY = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/%s";
    public static final String URL_PROPHECY_BUY = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/buy/%s";
    public static final String URL_PROPHECY_RECOMMEND = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/prophecy/recommend";
    /**
     * Uses a {userId} placeholder instead of %s. getUserInfoAmount hands this template to
     * fillQuery together with getUid() rather than calling String.format.
     */
    private static final String MOCK_GET_USER_INFO = StringChartConstant.SERVICE_PREFIX + "-usercenter/v1/user/info/{userId}";
    public static final String URL_INSPECTION = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/inspection/comment";
    /**
     * The three special_review paths and SMS_SEND_CODE are passed to RxHttp without a getBaseUrl()
     * prefix, unlike most paths in this class.
     */
    public static final String URL_MATERIAL_AUTH_GET = StringChartConstant.SERVICE_PREFIX + "-news/special_review/get";
    public static final String URL_MATERIAL_AUTH_SAVE = StringChartConstant.SERVICE_PREFIX + "-news/special_review/save";
    public static final String URL_MATERIAL_AUTH_UPDATE = StringChartConstant.SERVICE_PREFIX + "-news/special_review/update";
    private static final String SMS_SEND_CODE = StringChartConstant.SERVICE_PREFIX + "-sms/sms/send/code";
    /**
     * The 2c1 publish endpoint receives the Gson body built by postMaterialPublish. URL_PUBLISH
     * instead receives the JSONObject assembled field by field in publish.
     */
    public static final String URL_POST_MATERIAL_PUBLISH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/publish";
    public static final String URL_GET_MATERIAL_DETAIL = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/info";
    public static final String URL_GET_MATERIAL_AUTHOR_SCHEME_LIST = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/author/other/prophecy/list";
    public static final String URL_GET_MATERIAL_BUY_LIST = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/buyList";
    public static final String URL_GET_MATERIAL_ATTENTION_COUNT = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/subscription/count";
    /**
     * Shared by beforePublishGetDetail and getMaterialPublishMatchInfo, which parse the same reply
     * into different entity types and apply the same odds conversion.
     */
    public static final String URL_GET_MATERIAL_PUBLISH_MATCH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/match/detail";
    public static final String URL_POST_MATERIAL_BUY = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/buy";
    /**
     * The %s slot takes the prophecyId. postMaterialLike formats it before prefixing getBaseUrl(),
     * so prophecyId 77 yields a path ending in /prophecy/like/77.
     */
    public static final String URL_POST_MATERIAL_LIKE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/like/%s";
    /**
     * The price rule path feeds getMaterialPublishRule and the leaderboard rule path feeds
     * getMaterialRankRule.
     */
    public static final String URL_GET_MATERIAL_PUBLISH_PRICE_RULE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/rule";
    public static final String URL_GET_MATERIAL_RANK_RULE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/leaderboard/rule";
    /**
     * The hot path returns the default list of MaterialSpecialSearch entries, and the search path
     * takes a nickname filter.
     */
    public static final String URL_GET_MATERIAL_HOT_SPECIAL = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/rank/hot";
    public static final String URL_GET_MATERIAL_SPECIAL_SEARCH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/rank/search";
    /*话题圈*/
    public static final String URL_GET_CHATROOMS_TOP = StringChartConstant.SERVICE_PREFIX + "-usercenter/ry/chatRooms/top10";
    /**
     * The chat room paths are joined to getBaseUrl() when each request is made.
     */
    public static final String URL_GET_CHATROOMS_GROUP = StringChartConstant.SERVICE_PREFIX+"-usercenter/ry/chatRooms/group";
    /**
     * checkTopicChatRoomStatus formats the base URL and this path together, so a conversation id
     * of 8 produces a URL ending in /ry/chatRooms/8/status.
     */
    public static final String URL_CHECK_CHAT_ROOMS_STATUS = StringChartConstant.SERVICE_PREFIX+"-usercenter/ry/chatRooms/%s/status";

    /**
     * Builds a new HashMap on every call, so a caller may change the result without affecting
     * later calls. The keys are the raw URL constants without getBaseUrl(), and three of them
     * still hold %s, so a lookup with a formatted URL finds no entry for those.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> apiMap = new HashMap<>();
        // The map holds eighteen entries, one per distinct key. The three special_review paths
        // share one label, and the values are fixed Chinese display strings.
        apiMap.put(URL_PROPHECY_INDEX_PAGE, "有料首页");
        apiMap.put(URL_PROPHECY_FOCUS, "有料关注列表");
        apiMap.put(URL_PROPHECY_HOME_HOT_MATCH, "获取子弹赛事推送");
        apiMap.put(URL_PROPHECY_LIST_MATCH, "有料赛事落地页");
        apiMap.put(URL_PUBLISH, "发布有料");
        apiMap.put(URL_BEFORE_PUBLISH, "获取赛事详情以及有料详情");
        apiMap.put(URL_MATERIAL_SPACE_PUBLISH, "有料个人空间");
        apiMap.put(URL_MATERIAL_SPACE_CONSUME, "有料个人空间消费数据");
        apiMap.put(URL_MATERIAL_SPACE_SUBSCRIBE, "有料个人空间订阅数据");
        apiMap.put(URL_MATERIAL_SPACE_ANALYSIS, "有料个人空间分析");
        apiMap.put(URL_PROPHECY, "获取有料详情");
        apiMap.put(URL_PROPHECY_BUY, "有料购买");
        apiMap.put(URL_PROPHECY_RECOMMEND, "有料推荐列表");
        apiMap.put(URL_INSPECTION, "有料敏感词高亮");
        apiMap.put(URL_MATERIAL_AUTH_GET, "有料专家认证");
        apiMap.put(URL_MATERIAL_AUTH_SAVE, "有料专家认证");
        apiMap.put(URL_MATERIAL_AUTH_UPDATE, "有料专家认证");
        // SMS_SEND_CODE is the only key outside the -news service, which matches its use without a
        // base URL prefix in getAuthCode.
        apiMap.put(SMS_SEND_CODE, "发送验证码");
        return apiMap;
    }

    /**
     * 获取有料类型赛事列表
     */
    public Disposable getMaterial(Map<String, String> paramsMap, String categoryType, final ApiCallback<MaterialResponseData> callback) {
        // Every paramsMap entry goes out as a query parameter, then leagueIds is added from
        // categoryType. asResponse parses the data into MaterialResponseData, which is delivered
        // on the main thread, and a failure reaches onFailed with its code and message.
        return getMaterialApi(RxHttp.get(URL_MATERIAL_NEW_HOME_LIST))
                .addAll(paramsMap)
                .add("leagueIds", categoryType)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialResponseData>() {
                    @Override
                    public void accept(MaterialResponseData data) throws Exception {
                        callback.onSuccess(data);

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Uses the bare banner path with no scheduler calls. asResponseList yields the list of
     * CommonBannerInfo, and RxLife.as ties the subscription to the lifecycle of
     * callback.getOwner().
     */
    public Disposable getMaterialBanner(final LifecycleCallback<List<CommonBannerInfo>> callback) {
        return getMaterialApi(RxHttp
                .get(URL_MATERIAL_BANNER))
                .asResponseList(CommonBannerInfo.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(bannerInfoList -> callback.onSuccess(bannerInfoList), new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Sends only sportType; the whole filter tree comes back as one MaterialFilterGroup rather
     * than a list.
     */
    public Disposable getMaterialHomeFilter(int sportType, final ApiCallback<MaterialFilterGroup> callback) {
        return getMaterialApi(RxHttp
                .get(URL_MATERIAL_HOME_FILTER))
                .add("sportType", sportType)
                .asResponse(MaterialFilterGroup.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialFilterGroup>() {
                    @Override
                    public void accept(MaterialFilterGroup matchConstraint) throws Exception {
                        callback.onSuccess(matchConstraint);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Queries the 2c1 filter path rather than URL_MATERIAL_SELECT_MATCH__FILTER and expects a JSON
     * list, parsed element by element into TempFilter.
     */
    public Disposable getMaterialMatchFilter(int sportType, final ApiCallback<List<TempFilter>> callback) {
        return getMaterialApi(RxHttp
                .get(URL_MATERIAL_SELECT_MATCH__FILTER2))
                .add("sportType", sportType)
                .asResponseList(TempFilter.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TempFilter>>() {
                    @Override
                    public void accept(List<TempFilter> list) throws Exception {
                        callback.onSuccess(list);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * A paged read of the focus list. pageNum and pageSize are forwarded unchanged, so whether
     * paging starts at 0 or 1, and any size limit, are decided by the caller and the server.
     */
    public Disposable getProphecyFocus(int pageNum, int pageSize, final LifecycleCallback<FocusListBean> callback) {
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + URL_PROPHECY_FOCUS))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(FocusListBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(focusListBean -> callback.onSuccess(focusListBean), new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The parameter names differ from the keys sent: sportType goes out as playType, leagueId as
     * dateRange, newRecommend as order and hit as orderField. For example, sportType "1" and
     * leagueId "7" produce playType=1 and dateRange=7, so callers must pass values meant for those
     * keys.
     */
    public Disposable getProphecyList(String sportType, String leagueId, String newRecommend, String hit, int pageNum, int pageSize, final LifecycleCallback<ProphecyListBean> callback) {
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + URL_PROPHECY_RANK_PAGE))
                .add("playType", sportType)
                .add("dateRange", leagueId)
                .add("order", newRecommend)
                .add("orderField", hit)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(ProphecyListBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(prophecyListBean -> callback.onSuccess(prophecyListBean), new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The lifecycle-bound form of getMatchMaterial. It uses the same path prefixed with
     * getBaseUrl() and sets matchId, orderBy, pageNum and pageSize explicitly instead of taking
     * them from a map.
     */
    public Disposable getProphecyMatchList(int matchId, String order, int pageNum, int pageSize, final LifecycleCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + URL_PROPHECY_LIST_MATCH))
                .add("matchId", matchId)
                .add("orderBy", order)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(MaterialResponseData.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(new Consumer<MaterialResponseData>() {
                    @Override
                    public void accept(MaterialResponseData data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The map-driven form: the keys in paramsMap are the only query parameters, and an empty map
     * sends none. The bare URL_PROPHECY_LIST_MATCH is used without getBaseUrl().
     */
    public Disposable getMatchMaterial(Map<String, String> paramsMap, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp
                .get(URL_PROPHECY_LIST_MATCH))
                .addAll(paramsMap)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialResponseData>() {
                    @Override
                    public void accept(MaterialResponseData data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Same shape as getMatchMaterial but against the anchor list path; the reply parses into the
     * same MaterialResponseData.
     */
    public Disposable getAnchorMatchMaterial(Map<String, String> paramsMap, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp
                .get(URL_PROPHECY_LIST_LIVE))
                .addAll(paramsMap)
                .asResponse(MaterialResponseData.class)

                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialResponseData>() {
                    @Override
                    public void accept(MaterialResponseData data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });

    }

    /**
     * Reads the subscription list of the personal space. Its body matches the consumption and
     * publish space methods below and differs only in path.
     */
    public Disposable getSubscribeMaterial(Map<String, String> paramsMap, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp
                .get(URL_MATERIAL_SPACE_SUBSCRIBE))
                .addAll(paramsMap)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialResponseData>() {
                    @Override
                    public void accept(MaterialResponseData data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Reads the consumption list of the personal space; the paging and filter keys all come from
     * paramsMap.
     */
    public Disposable getConsumeMaterial(Map<String, String> paramsMap, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp
                .get(URL_MATERIAL_SPACE_CONSUME))
                .addAll(paramsMap)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialResponseData>() {
                    @Override
                    public void accept(MaterialResponseData data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Reads the published list of the personal space, parsed into MaterialResponseData like the
     * two methods above.
     */
    public Disposable getPublishMaterial(Map<String, String> paramsMap, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp
                .get(URL_MATERIAL_SPACE_PUBLISH))
                .addAll(paramsMap)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialResponseData>() {
                    @Override
                    public void accept(MaterialResponseData data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Takes Map<String, Object>, unlike the String maps elsewhere, so numeric values can be added
     * as they are. It also goes through getApi rather than getMaterialApi.
     */
    public Disposable getPushMatch(Map<String, Object> paramsMap, final ApiCallback<List<MatchItemWholeBean>> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_PROPHECY_HOME_HOT_MATCH))
                .addAll(paramsMap)
                .asResponseList(MatchItemWholeBean.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MatchItemWholeBean>>() {
                    @Override
                    public void accept(List<MatchItemWholeBean> data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Asks for the data as a raw String instead of an entity so that only its list member is kept;
     * any other fields beside it are dropped. For data {"list":[a,b],"total":2} the callback gets
     * a two-element list.
     */
    public Disposable getRanks(Map<String, String> paramsMap, final ApiCallback<List<ProphecyListBean.RankingBean>> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_PROPHECY_INDEX_PAGE_NEW))
                .addAll(paramsMap)
                .asResponse(String.class)
                .map(new Function<String, List<ProphecyListBean.RankingBean>>() {
                    @Override
                    public List<ProphecyListBean.RankingBean> apply(@NonNull String data) {
                        List<ProphecyListBean.RankingBean> rankingBeans = null;
                        try {
                            JSONObject object = new JSONObject(data);
                            // optString hands over the list as JSON text. Gson then reads it with
                            // a TypeToken so the generic element type survives erasure and each
                            // element becomes a RankingBean.
                            String listStr = object.optString("list");
                            // A fresh Gson is created for each response, so parsing shares no
                            // state between calls.
                            Gson gson = new Gson();
                            rankingBeans = gson.fromJson(listStr, new TypeToken<ArrayList<ProphecyListBean.RankingBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A parse failure, a missing list and a JSON null all arrive here as null.
                        // They pass through DefaultV.nonNullList, so the callback never receives the
                        // exception.
                        return DefaultV.nonNullList(rankingBeans);
                    }
                })
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ProphecyListBean.RankingBean>>() {
                    @Override
                    public void accept(List<ProphecyListBean.RankingBean> data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The caller supplies the full URL, so no base URL is added here. pageSize is fixed at 15,
     * orderBy is time when orderByTime is true and win otherwise, and playType "0" is sent as an
     * empty string. For example, page 2, false and "3" send pageNum=2, pageSize=15, orderBy=win
     * and playType=3.
     */
    public Disposable getRecommend(String url, int pageNum, boolean orderByTime, String playType, final LifecycleCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp
                .get(url))
                .add("pageNum", pageNum)
                .add("pageSize", 15)
                .add("orderBy", orderByTime ? "time" : "win")
                .add("playType", "0".equals(playType) ? "" : playType)
                .asResponse(MaterialResponseData.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Same query as getSelectMatchList2, parsed into MatchItemBeanList. sortType is fixed at 1 and
     * callers cannot change it.
     */
    public Disposable getSelectMatchList(int pageNum, int pageSize, final LifecycleCallback<MatchItemBeanList> callback) {
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + SELECT_MATCH_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("sortType", "1")
                .asResponse(MatchItemBeanList.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(new Consumer<MatchItemBeanList>() {
                    @Override
                    public void accept(MatchItemBeanList matchList) throws Exception {
                        callback.onSuccess(matchList);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Identical query to getSelectMatchList; only the target entity, MatchItemBeanList2, differs.
     */
    public Disposable getSelectMatchList2(int pageNum, int pageSize, final LifecycleCallback<MatchItemBeanList2> callback) {
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + SELECT_MATCH_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("sortType", "1")
                .asResponse(MatchItemBeanList2.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(new Consumer<MatchItemBeanList2>() {
                    @Override
                    public void accept(MatchItemBeanList2 matchList) throws Exception {
                        callback.onSuccess(matchList);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The map-driven, main-thread form of the match list. sortType 1 is added after the map
     * entries have been applied.
     */
    public Disposable getSelectMatchList3(Map<String, String> paramsMap, final ApiCallback<MaterialMatchData> callback) {
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + SELECT_MATCH_LIST))
                .addAll(paramsMap)
                .add("sortType", "1")
                .asResponse(MaterialMatchData.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialMatchData>() {
                    @Override
                    public void accept(MaterialMatchData data) throws Exception {
                        // Walks every odds entry of every match and rewrites the listed types in
                        // place before onSuccess, so the callback sees only converted values for
                        // those types. A null list or null ods throws here, and RxJava routes that
                        // exception to the error consumer, so callback.onFailed runs instead.
                        for (int i = 0; i < data.getList().size(); i++) {
                            for (int j = 0; j < data.getList().get(i).getOds().size(); j++) {
                                OdsBean odsBean = data.getList().get(i).getOds().get(j);
                                // 玩法类型 1、121、13、132 的盘口值需转换
                                if (odsBean.getTypeId() == 1 || odsBean.getTypeId() == 121 || odsBean.getTypeId() == 13 || odsBean.getTypeId() == 132) {
                                    // Both ovalue and ovalue0 go through
                                    // YPanTransformation.convert; every other typeId keeps the
                                    // values the server sent.
                                    odsBean.setOvalue(YPanTransformation.convert(odsBean.getOvalue()));
                                    odsBean.setOvalue0(YPanTransformation.convert(odsBean.getOvalue0()));
                                }
                            }
                        }
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Always requests page 1 with size 10 and an empty playType, so at most the first ten trend
     * entries for focusUserId reach the callback.
     */
    public Disposable getMaterialTrend(String userId, final ApiCallback<List<MaterialTrend>> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_MATERIAL_SPACE_TREND))
                .add("focusUserId", userId)
                .add("pageNum", 1)
                .add("pageSize", 10)
                .add("playType", "")
                .asResponseList(MaterialTrend.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MaterialTrend>>() {
                    @Override
                    public void accept(List<MaterialTrend> list) throws Exception {
                        callback.onSuccess(list);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Posts a JSON body with the single field type to the bare auth path. It uses asClass, so the
     * reply comes back as a String instead of going through asResponse as in most methods.
     */
    public Disposable getMaterialAuth(int type, final ApiCallback<String> callback) {
        return getApi(RxHttp
                .postJson(URL_MATERIAL_AUTH_GET))
                .add("type", type)
                .asClass(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        callback.onSuccess(result);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The cast to OnError lets the lambda target onError(ErrorInfo) in place of a plain Throwable
     * consumer; callback::onSuccess receives the list of TopicChatConversationWrap.
     */
    public Disposable getChatRoomConversationList(final ApiCallback<List<TopicChatConversationWrap>> callback){
        return getApi(RxHttp.get(getBaseUrl() + URL_GET_CHATROOMS_GROUP))
        .asResponseList(TopicChatConversationWrap.class)
        .subscribeOn(SchedulersUtils.background())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback::onSuccess, (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Fetches the top10 path and delivers the list of TopicChatConversation on the main thread in
     * the same way as getChatRoomConversationList.
     */
    public Disposable getTopChatRooms(final ApiCallback<List<TopicChatConversation>> callback){
        return getApi(RxHttp.get(getBaseUrl() +  URL_GET_CHATROOMS_TOP))
                .asResponseList(TopicChatConversation.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Returns the Observable without subscribing, so the request is made only when the caller
     * subscribes, and the caller owns the resulting Disposable and its error handling. Only
     * delivery is moved to the main thread here.
     */
    public Observable<String> checkTopicChatRoomStatus(TopicChatConversation conversation){
        return getApi(RxHttp.get(String.format(getBaseUrl() +  URL_CHECK_CHAT_ROOMS_STATUS, conversation.id)))
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the JSON body field by field from PublishReqBody. The nested prophecyOdsRequest
     * object is always written, so a request without one sends it as an empty object {}.
     */
    public Disposable publish(@NotNull PublishReqBody publishReq, final LifecycleCallback<Response> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject odsRequestJson = new JSONObject();
            ProphecyOdsRequestBean prophecyOdsRequest = publishReq.getProphecyOdsRequest();
            // draw, hp, lose, playType and win are copied only when the nested request exists. The
            // hp key comes from StringChartConstant.KEY_HP in both the nested and the outer
            // object.
            if (prophecyOdsRequest != null) {
                odsRequestJson.put("draw", prophecyOdsRequest.getDraw());
                odsRequestJson.put(StringChartConstant.KEY_HP, prophecyOdsRequest.getHp());
                odsRequestJson.put("lose", prophecyOdsRequest.getLose());
                odsRequestJson.put("playType", prophecyOdsRequest.getPlayType());
                odsRequestJson.put("win", prophecyOdsRequest.getWin());
            }
            jsonObject.put(StringChartConstant.KEY_HP, publishReq.getHp());
            jsonObject.put("labels", publishReq.getLabels());
            jsonObject.put("matchId", publishReq.getMatchId());
            jsonObject.put(StringChartConstant.KEY_ODS, publishReq.getOds());
            jsonObject.put("playType", publishReq.getPlayType());
            jsonObject.put("price", publishReq.getPrice());
            jsonObject.put("prophecyOdsRequest", odsRequestJson);
            jsonObject.put("reason", publishReq.getReason());
            jsonObject.put("sportId", publishReq.getSportId());
            jsonObject.put("title", publishReq.getTitle());
            // userId is taken from LoginManager at send time, not from PublishReqBody, and is sent
            // as a string rather than a number.
            jsonObject.put("userId", String.valueOf(LoginManager.getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The finished JSON string goes to addAll. asClass parses the whole reply into rxhttp's
        // Response, so callback.onSuccess receives the response wrapper rather than unwrapped
        // data.
        return getMaterialApi(RxHttp.postJson(getBaseUrl() + URL_PUBLISH))
                .addAll(jsonObject.toString())
                .asClass(Response.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(response -> {
                            callback.onSuccess(response);
                        },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo info) {
                                callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                            }
                        });
    }

    /**
     * Loads the match detail before publishing and rewrites handicap odds in place before
     * onSuccess. Here typeId is compared as a String, whereas getSelectMatchList3 compares ints. A
     * null typeId or a null ods list throws inside accept and ends in onFailed.
     */
    public Disposable beforePublishGetDetail(String matchId, final ApiCallback<BeforePublishDetailBean> callback) {
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + URL_GET_MATERIAL_PUBLISH_MATCH))
                .add("matchId", matchId)
                .asResponse(BeforePublishDetailBean.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BeforePublishDetailBean>() {
                    @Override
                    public void accept(BeforePublishDetailBean data) throws Exception {
                        for (int i = 0; i < data.getOds().size(); i++) {
                            OddInfoBean oddInfoBean = data.getOds().get(i);
                            // 玩法类型 1、121、13、132 的盘口值需转换
                            if (oddInfoBean.getTypeId().equals("1") ||
                                    oddInfoBean.getTypeId().equals("121") ||
                                    oddInfoBean.getTypeId().equals("13") ||
                                    oddInfoBean.getTypeId().equals("132")
                            ) {
                                // For example, an entry with typeId "13" has both ovalue and
                                // ovalue0 replaced by the converted results, while an entry with
                                // typeId "2" stays as received.
                                oddInfoBean.setOvalue(YPanTransformation.convert(oddInfoBean.getOvalue()));
                                oddInfoBean.setOvalue0(YPanTransformation.convert(oddInfoBean.getOvalue0()));
                            }
                        }
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Reads the same path as beforePublishGetDetail, through getApi, and parses into
     * MaterialPublishMatchViewModel. It applies the same conversion for the same four typeIds
     * before the callback sees the view model.
     */
    public Disposable getMaterialPublishMatchInfo(String matchId, final ApiCallback<MaterialPublishMatchViewModel> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_GET_MATERIAL_PUBLISH_MATCH))
                .add("matchId", matchId)
                .asResponse(MaterialPublishMatchViewModel.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialPublishMatchViewModel>() {
                    @Override
                    public void accept(MaterialPublishMatchViewModel viewModel) throws Exception {
                        for (int i = 0; i < viewModel.getOds().size(); i++) {
                            OddInfoBean oddInfoBean = viewModel.getOds().get(i);
                            // 玩法类型 1、121、13、132 的盘口值需转换
                            if (oddInfoBean.getTypeId().equals("1") ||
                                    oddInfoBean.getTypeId().equals("121") ||
                                    oddInfoBean.getTypeId().equals("13") ||
                                    oddInfoBean.getTypeId().equals("132")) {
                                oddInfoBean.setOvalue(YPanTransformation.convert(oddInfoBean.getOvalue()));
                                oddInfoBean.setOvalue0(YPanTransformation.convert(oddInfoBean.getOvalue0()));
                            }
                        }
                        callback.onSuccess(viewModel);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Takes no parameters; the reply list is parsed element by element into MaterialSpecialSearch.
     */
    public Disposable getMaterialHotSpecial(final ApiCallback<List<MaterialSpecialSearch>> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_GET_MATERIAL_HOT_SPECIAL))
                .asResponseList(MaterialSpecialSearch.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MaterialSpecialSearch>>() {
                    @Override
                    public void accept(List<MaterialSpecialSearch> data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * nickname is sent as given. The results are parsed as FocusListBean.FocusBean, the same
     * element type the focus list uses.
     */
    public Disposable getMaterialSpecialSearch(String nickname, final ApiCallback<List<FocusListBean.FocusBean>> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_GET_MATERIAL_SPECIAL_SEARCH))
                .add("nickname", nickname)
                .asResponseList(FocusListBean.FocusBean.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FocusListBean.FocusBean>>() {
                    @Override
                    public void accept(List<FocusListBean.FocusBean> data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * A form-encoded POST carrying prophecyId. A successful purchase returns a MaterialDetail, the
     * type getMaterialDetail loads, but this method does not apply the draw conversion that
     * getMaterialDetail performs.
     */
    public Disposable postMaterialBuy(String prophecyId, final ApiCallback<MaterialDetail> callback) {
        return getMaterialApi(RxHttp
                .postForm(getBaseUrl() + URL_POST_MATERIAL_BUY))
                .add("prophecyId", prophecyId)
                .asResponse(MaterialDetail.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialDetail>() {
                    @Override
                    public void accept(MaterialDetail data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The id sits in the path, so the form POST carries no fields of its own; the reply data
     * arrives as a String.
     */
    public Disposable postMaterialLike(String prophecyId, final ApiCallback<String> callback) {
        return getMaterialApi(RxHttp
                .postForm(getBaseUrl() + String.format(URL_POST_MATERIAL_LIKE, prophecyId)))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Takes no parameters; the price rule comes back as one MaterialPublishRule object.
     */
    public Disposable getMaterialPublishRule(final ApiCallback<MaterialPublishRule> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_GET_MATERIAL_PUBLISH_PRICE_RULE))
                .asResponse(MaterialPublishRule.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialPublishRule>() {
                    @Override
                    public void accept(MaterialPublishRule data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * leaderboardAuthorType is forwarded unchanged as the only query parameter.
     */
    public Disposable getMaterialRankRule(String leaderboardAuthorType, final ApiCallback<MaterialRankRule> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_GET_MATERIAL_RANK_RULE))
                .add("leaderboardAuthorType", leaderboardAuthorType)
                .asResponse(MaterialRankRule.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialRankRule>() {
                    @Override
                    public void accept(MaterialRankRule data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * prophecyId is added before the entries of paramsMap, so all other keys, paging included,
     * come from the map.
     */
    public Disposable getMaterialBuyList(String prophecyId, Map<String, String> paramsMap, final ApiCallback<MaterialBList> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_GET_MATERIAL_BUY_LIST))
                .add("prophecyId", prophecyId)
                .addAll(paramsMap)
                .asResponse(MaterialBList.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialBList>() {
                    @Override
                    public void accept(MaterialBList data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The count arrives as a String, and turning it into a number is left to the callback.
     */
    public Disposable getExpertAttentionNewsCount(final ApiCallback<String> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_GET_MATERIAL_ATTENTION_COUNT))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * focusUserId and prophecyId are set first, and paramsMap supplies every further key.
     */
    public Disposable getMaterialAuthorSchemeList(String focusUserId, String prophecyId, Map<String, String> paramsMap, final ApiCallback<MaterialAuthorSchemeList> callback) {
        return getApi(RxHttp
                .get(getBaseUrl() + URL_GET_MATERIAL_AUTHOR_SCHEME_LIST))
                .add("focusUserId", focusUserId)
                .add("prophecyId", prophecyId)
                .addAll(paramsMap)
                .asResponse(MaterialAuthorSchemeList.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialAuthorSchemeList>() {
                    @Override
                    public void accept(MaterialAuthorSchemeList data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The matchId parameter is sent under the key id. Before onSuccess, each non-null match entry
     * with non-null odds has its draw value converted when playType is 1, 121, 13 or 132; draw is
     * the only value rewritten.
     */
    public Disposable getMaterialDetail(String matchId, final ApiCallback<MaterialDetail> callback) {
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + URL_GET_MATERIAL_DETAIL))
                .add("id", matchId)
                .asResponse(MaterialDetail.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialDetail>() {
                    @Override
                    public void accept(MaterialDetail data) throws Exception {

                        // Null checks at list, entry and odds level let partial details through
                        // unchanged. A null playType would still throw inside accept and end in
                        // onFailed.
                        if (data.getMatchList() != null) {
                            for (int i = 0; i < data.getMatchList().size(); i++) {
                                if (data.getMatchList().get(i) != null) {
                                    MaterialDetailOdd matchOdds = data.getMatchList().get(i).getMatchOds();
                                    if (matchOdds != null) {
                                        // 玩法类型 1、121、13、132 的盘口值需转换
                                        if (matchOdds.getPlayType().equals("1") || matchOdds.getPlayType().equals("121") ||
                                                matchOdds.getPlayType().equals("13") || matchOdds.getPlayType().equals("132")
                                        ) {
                                            matchOdds.setDraw(YPanTransformation.convert(matchOdds.getDraw()));
                                        }
                                    }
                                }
                            }
                        }
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Strips one leading zero and then parses: "0123456" becomes phone 123456 as a Long, and type
     * "2" becomes 2. Input that is not numeric throws NumberFormatException from this method
     * before any request is built, so the callback is never called.
     */
    public Disposable getAuthCode(String telephone, String areaNo, String type, final ApiCallback<String> callback) {
        if (telephone.startsWith("0")) {
            telephone = telephone.substring(1);
        }
        Long phone = Long.valueOf(telephone);
        int typeInt = Integer.valueOf(type);

        // The bare SMS path is used without getBaseUrl(). areaNo stays a String, while phone and
        // type are written to the JSON body as numbers.
        return getApi(RxHttp.postJson(SMS_SEND_CODE))
                .add("phone", phone)
                .add("type", typeInt)
                .add("areaNo", areaNo)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Sends text, code and nickname as JSON, with nickname empty when LoginManager has no user
     * info. asString returns the raw reply body, so the callback receives unparsed text.
     */
    public Disposable inspection(String content, String source, final LifecycleCallback<String> callback) {

        JSONObject body = new JSONObject();
        try {
            body.put("text", content);
            body.put("code", source);
            String userName = LoginManager.getUserInfo() != null ? LoginManager.getUserInfo().getNickName() : "";
            body.put("nickname", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getMaterialApi(RxHttp
                .postJson(getBaseUrl() + URL_INSPECTION))
                .addAll(body.toString())
                .asString()
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        result -> {
                            callback.onSuccess(result);
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo info) {
                                callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                            }
                        }
                );
    }

    /**
     * Copies ten SpecialReviewBean fields, id included, into a JSON body and posts it to the bare
     * save path. asClass returns the reply as a String.
     */
    public Disposable saveMaterialAuth(SpecialReviewBean specialReviewBean, final ApiCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", specialReviewBean.getId());
            jsonObject.put("idCard", specialReviewBean.getIdCard());
            jsonObject.put("idUrl", specialReviewBean.getIdUrl());
            jsonObject.put("imgUrl", specialReviewBean.getImgUrl());
            jsonObject.put("name", specialReviewBean.getName());
            jsonObject.put("phoneNum", specialReviewBean.getPhoneNum());
            jsonObject.put("code", specialReviewBean.getCode());
            jsonObject.put("bankCard", specialReviewBean.getBankCard());
            jsonObject.put("bankName", specialReviewBean.getBankName());
            jsonObject.put("type", specialReviewBean.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getApi(RxHttp
                .postJson(URL_MATERIAL_AUTH_SAVE))
                .addAll(jsonObject.toString())
                .asClass(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * The body matches saveMaterialAuth key for key and only the target path differs, so a field
     * added to one builder must be added to the other to keep both requests alike.
     */
    public Disposable updateMaterialAuth(SpecialReviewBean specialReviewBean, final ApiCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", specialReviewBean.getId());
            jsonObject.put("idCard", specialReviewBean.getIdCard());
            jsonObject.put("idUrl", specialReviewBean.getIdUrl());
            jsonObject.put("imgUrl", specialReviewBean.getImgUrl());
            jsonObject.put("name", specialReviewBean.getName());
            jsonObject.put("phoneNum", specialReviewBean.getPhoneNum());
            jsonObject.put("code", specialReviewBean.getCode());
            jsonObject.put("bankCard", specialReviewBean.getBankCard());
            jsonObject.put("bankName", specialReviewBean.getBankName());
            jsonObject.put("type", specialReviewBean.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getApi(RxHttp
                .postJson(URL_MATERIAL_AUTH_UPDATE))
                .addAll(jsonObject.toString())
                .asClass(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * No subscribeOn, observeOn or RxLife is applied. The callback methods therefore run on
     * whichever thread the request emits on, and the subscription lasts until the returned
     * Disposable is disposed or the request ends.
     */
    public Disposable getUserInfoAmount(final OnUICallback<UserInfo> callback) {
        // MOCK_GET_USER_INFO, the key userId and getUid() are passed to fillQuery, and the result
        // is appended to getBaseUrl().
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + fillQuery(MOCK_GET_USER_INFO, "userId", getUid())))
                .asResponse(UserInfo.class)
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo data) throws Exception {
                        callback.onSuccess(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * userId and dateRange are sent unchanged; the analysis comes back as one SpaceAnalysisBean.
     */
    public Disposable spaceAnalysis(String userId, String dateRange, final ApiCallback<SpaceAnalysisBean> callback) {
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + URL_MATERIAL_SPACE_ANALYSIS))
                .add("userId", userId)
                .add("dateRange", dateRange)
                .asResponse(SpaceAnalysisBean.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpaceAnalysisBean>() {
                    @Override
                    public void accept(SpaceAnalysisBean data) throws Exception {

                        callback.onSuccess(data);

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Flattens one MaterialPublishReqBody into one MaterialPublishReq per match. Shared fields
     * such as author name, level label, pay type, price, reason and title are copied into every
     * entry, while team, league, odds and play type come from each match. With two matches the
     * posted list holds two requests with the same price and title.
     */
    public Disposable postMaterialPublish(@NotNull MaterialPublishReqBody publishReq, final ApiCallback<String> callback) {
        MaterialPublishReqList list = new MaterialPublishReqList();
        List<MaterialPublishReqMatch> matchList = publishReq.getMatchList();
        // A null or empty matchList leaves prophecyRequestList unset. Gson skips null fields by
        // default, so that request goes out without the list.
        if(matchList != null && !matchList.isEmpty()) {
            List<MaterialPublishReq> materialPublishReqList = new ArrayList<>();
            for (int i = 0; i < matchList.size(); i++) {
                MaterialPublishReqMatch requestMatch = matchList.get(i);
                MaterialPublishReq req = new MaterialPublishReq();
                req.setAuthorName(publishReq.getAuthorName());
                req.setBothOds(requestMatch.getBothOds());
                req.setBothPtResult(requestMatch.getBothPtResult());
                req.setGuestTeamName(requestMatch.getGuestTeamName());
                req.setHp(requestMatch.getHp());
                req.setHostTeamName(requestMatch.getHostTeamName());
                req.setLabels(requestMatch.getLabels());
                req.setLeagueId(requestMatch.getLeagueId());
                req.setLeagueName(requestMatch.getLeagueName());
                req.setLevelLabel(publishReq.getLevelLabel());
                req.setMatchId(requestMatch.getMatchId());
                req.setMatchStatus(requestMatch.getMatchStatus());
                req.setMatchTime(requestMatch.getMatchTime());
                req.setOds(requestMatch.getOds());
                req.setPayType(publishReq.getPayType());
                req.setPlayType(requestMatch.getPlayType());
                req.setPtResult(requestMatch.getPtResult());
                req.setPrice(publishReq.getPrice());
                req.setReason(publishReq.getReason());
                req.setSportId(requestMatch.getSportId());
                req.setTitle(publishReq.getTitle());
                // userId comes from LoginManager at send time, not from the request body.
                req.setUserId(String.valueOf(LoginManager.getUserId()));

                // matchOdd is the caller's object. The edits below change it in place, and it then
                // becomes the request's prophecyOdsRequest.
                MaterialPublishReqMatchOdd matchOdd = requestMatch.getMatchOdd();
                // Only playType "1" converts draw here, unlike the four types handled on the read
                // paths. playType must be non-null, and for "1" matchOdd must be non-null too, or
                // this method throws before any request is made.
                if (requestMatch.getPlayType().equals("1")) {
                    matchOdd.setDraw(YPanTransformation.convert(matchOdd.getDraw()));
                }

                // Uses the playType already copied into req to set the odds object's playType to
                // "5" when the match is "5"; for other play types, matchOdd keeps its own value.
                if(req.getPlayType().equals("5")){
                    matchOdd.setPlayType("5");
                }

                req.setProphecyOdsRequest(matchOdd);
                materialPublishReqList.add(req);
            }
            list.setProphecyRequestList(materialPublishReqList);
        }
        // The Gson JSON of the wrapper list becomes the body, and asResponse hands the reply data
        // to the callback as a String.
        return getMaterialApi(RxHttp
                .postJson(getBaseUrl() + URL_POST_MATERIAL_PUBLISH))
                .addAll(new Gson().toJson(list))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        callback.onSuccess(result);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) {
                        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                    }
                });
    }

    /**
     * Always requests the first page of five; the page values go out as the strings "5" and "1",
     * and userId is sent as focusUserId.
     */
    public Disposable mtlRecommend(String userId, String playType, String prophecyId, final LifecycleCallback<MtlRecommendResBean> callback) {
        return getMaterialApi(RxHttp
                .get(getBaseUrl() + URL_PROPHECY_RECOMMEND))
                .add("focusUserId", userId)
                .add("prophecyId", prophecyId)
                .add("playType", playType)
                .add("pageSize", "5")
                .add("pageNum", "1")
                .asResponse(MtlRecommendResBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(result -> {

                            callback.onSuccess(result);
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo info) {
                                callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                            }
                        }
                );
    }
}
