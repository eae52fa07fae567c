/*
 * Wraps the app's live-room, chat, gift, match, notification and activity HTTP endpoints as RxHttp
 * requests. Requests are built through the inherited getApi, getUserApi and getUpApi helpers
 * against getLiveBaseUrl, getBaseUrl or getUpBaseUrl. Most methods subscribe at once and pass the
 * parsed result to a ScopeCallback or LifecycleCallback, with the subscription bound to the
 * callback's owner through RxLife; failures go through OnError to onFailed with their code and
 * message. Some methods return a cold Observable for the caller to compose, and the ApiCallback
 * methods choose their own schedulers. Static fields carry shared state: liveType is written by
 * fetchRoomBasicInfo and read as the gift-list sportId, and fetchUserResources stores a
 * user-resource snapshot that fetchAppointmentPage reads. fetchLiveDetail merges three room
 * requests, each with a fallback, into one detail object, and gift lists are cached as JSON
 * through SpUtil for loadCachedGiftList.
 */
package com.obveto.android.common.api.httpapi;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rxjava.rxlife.RxLife;
import com.obveto.android.anchor.AnchorHotInfo;
import com.obveto.android.anchor.AnchorInfo;
import com.obveto.android.baselib.data.Gift;
import com.obveto.android.baselib.data.RegisterMoneyActivities;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.data.UserWealth;
import com.obveto.android.baselib.data.live.ChatUserInfo;
import com.obveto.android.baselib.data.live.CommonBannerInfo;
import com.obveto.android.baselib.data.live.GiftPointLive;
import com.obveto.android.baselib.data.live.GiftPointMatch;
import com.obveto.android.baselib.data.live.HornBean;
import com.obveto.android.baselib.data.live.NoticeBean;
import com.obveto.android.baselib.data.live.data.AnchorContribution;
import com.obveto.android.baselib.data.live.data.LiveAboutVideo;
import com.obveto.android.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.obveto.android.baselib.data.live.data.anchor.data.AnchorVipSeatList;
import com.obveto.android.baselib.data.live.data.anchor.data.MatchAppointment;
import com.obveto.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.obveto.android.baselib.data.live.data.anchor.entity.MatchInfoGroup;
import com.obveto.android.baselib.data.live.data.entity.Anchor;
import com.obveto.android.baselib.data.live.data.entity.AnchorAppointment;
import com.obveto.android.baselib.data.live.data.entity.AnchorDetailEntity;
import com.obveto.android.baselib.data.live.data.entity.AnchorGroup;
import com.obveto.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.obveto.android.baselib.data.live.data.entity.AnchorHotNum;
import com.obveto.android.baselib.data.live.data.entity.AnchorPublish;
import com.obveto.android.baselib.data.live.data.entity.AnchorResponse;
import com.obveto.android.baselib.data.live.data.entity.AttentionEntity;
import com.obveto.android.baselib.data.live.data.entity.AttentionLivingEntity;
import com.obveto.android.baselib.data.live.data.entity.Audience;
import com.obveto.android.baselib.data.live.data.entity.HotMatchEntity;
import com.obveto.android.baselib.data.live.data.entity.LiveActivities;
import com.obveto.android.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.obveto.android.baselib.data.live.data.entity.LiveAd;
import com.obveto.android.baselib.data.live.data.entity.LiveDetailBasicEntity;
import com.obveto.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.obveto.android.baselib.data.live.data.entity.LiveDetailRecommendEntity;
import com.obveto.android.baselib.data.live.data.entity.LiveDetailRoomEntity;
import com.obveto.android.baselib.data.live.data.entity.LiveSearch;
import com.obveto.android.baselib.data.live.data.entity.LiveSearchPopular;
import com.obveto.android.baselib.data.live.data.entity.LuckyBox;
import com.obveto.android.baselib.data.live.data.entity.LuckyBoxGroup;
import com.obveto.android.baselib.data.live.data.entity.LuckyPkg;
import com.obveto.android.baselib.data.live.data.entity.NextNoticeMatch;
import com.obveto.android.baselib.data.live.data.entity.NotificationCount;
import com.obveto.android.baselib.data.live.data.entity.NotificationEntity;
import com.obveto.android.baselib.data.live.data.entity.PrivateChateSwitchEntity;
import com.obveto.android.baselib.data.live.data.entity.UserResources;
import com.obveto.android.baselib.data.live.data.entity.VipConfig;
import com.obveto.android.baselib.data.live.data.itemdata.HornData;
import com.obveto.android.baselib.data.live.data.itemdata.LoginGift;
import com.obveto.android.baselib.data.live.data.response.HotMatchResponse;
import com.obveto.android.baselib.data.match.BarrageList;
import com.obveto.android.baselib.data.match.ChatTxtColor;
import com.obveto.android.baselib.repository.FollowedRepository;
import com.obveto.android.baselib.repository.UserResourceRepository;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.AppendFile;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.common.vm.LiveSearchNewsHandler;
import com.obveto.android.routerApi.IInfoHttpAPIProvider;
import com.obveto.android.sjbty.data.ExchangeLimit;
import com.obveto.android.user.data.FileDataBean;
import com.obveto.android.sjbty.data.MatchIndex;
import com.obveto.android.sjbty.data.MatchItemBean;
import com.obveto.android.sjbty1.data.ChatRoomIdentity;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.obveto.android.utils.GreenAnchorFillerUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.PageList;

/**
 * Each request method builds its own RxHttp chain per call; the only instance state is the lazily
 * resolved infoProvider. CheckResult is suppressed because several void methods subscribe and
 * discard the Disposable, leaving its lifetime to RxLife and the owner, or to the request ending.
 */
@SuppressLint("CheckResult")
public class LiveHttpApi extends BaseHttpApi {

    // 当前直播类型，拉取礼物列表时作为 sportId
    public static int liveType = 1;
    /**
     * Used as given, with no base URL in front, by fetchMatchItem and fetchMatchItemWithFocus.
     */
    public static final String matchDetailUrl = StringChartConstant.SERVICE_PREFIX + "-score/score/match/detail/lite";

    /**
     * Read by fetchBanners, which prepends getBaseUrl() and fixes the client value.
     */
    private static final String bannerPositionUrl = StringChartConstant.SERVICE_PREFIX + "-news/banner/find/position";

    /**
     * Static fields initialise in textual order, so every URL below that starts with basePath is
     * computed once from the empty string at class load. Assigning basePath later would not change
     * any of them, so each such constant is in effect the bare path that follows it.
     */
    private static String basePath = "";
    private static final String anchorListUrl = basePath + "/v1/anchors/anchorList";
    /**
     * Requested by fetchHotMatches with a numeric matchType.
     */
    private static final String roomMatchListUrl = basePath + "/v1/rooms/getRoomMatchList";
    /**
     * Requested by fetchUserResources; its body is parsed by hand in parseUserResources, not
     * through asResponse.
     */
    private static final String userResourcesUrl = StringChartConstant.SERVICE_PREFIX + "-usercenter/user/resources";
    /**
     * With basePath empty this is SERVICE_PREFIX plus the path; fetchUserWealth and
     * fetchUserWealthScope prepend getBaseUrl() to it.
     */
    private static final String wealthLevelUrl = basePath + StringChartConstant.SERVICE_PREFIX + "-usercenter/v1/wealth/level";
    private static final String anchorContributionUrl = basePath + "/2.0/gift/queryAnchorContribution";
    private static final String recommendListUrl = basePath + "/v2.0/live/recommend/list";
    /**
     * Used by fetchAttentionList with a numeric userId.
     */
    private static final String attentionListUrl = basePath + "/attentions/v2.0/list";
    /**
     * Used by fetchAttentionLiving in one large page; fetchAttentionPage requests the same path
     * spelled out as a literal, six entries per page.
     */
    private static final String attentionLivingUrl = basePath + "/anonymous/new/app/live/attentionList";
    private static final String anchorDetailUrl = basePath + "/v1/anchors/anchorDetail";
    /**
     * Used by fetchAnchorDetail, which sends the anchor id under the key userId.
     */
    private static final String anchorDetailByIdUrl = basePath + "/v1/anchors/anchorDetailById";
    /**
     * Used by fetchHornData, which passes the caller's params through unchanged.
     */
    private static final String hornMyPageUrl = basePath + "/horn/my/page";
    /**
     * Used by receiveRegisterReward with getBaseUrl() in front.
     */
    private static final String regReceiveUrl = StringChartConstant.SERVICE_PREFIX + "-usercenter/activity/reg/receive";
    /**
     * Shared by fetchRegRule and the second step of fetchLoginGifts; both send activityId and
     * userId.
     */
    private static final String regRuleUrl = StringChartConstant.SERVICE_PREFIX + "-usercenter/activity/reg/rule";

    public static final String anchorTypeListUrl = basePath + "/anonymous/v1/anchor/all/type/list";
    /**
     * Used by fetchAnchorGroups without parameters.
     */
    public static final String multiGroupUrl = basePath + "/v2.0/live/multi/group";
    public static final String bannerUrl = basePath + "/anonymous/v1/index/banner";

    public static final String randomAnchorUrl = basePath + "/v1/find/random/anchor";
    /**
     * Used by fetchAnchorsByType together with a liveType and a listType parameter.
     */
    public static final String liveListUrl = basePath + "/anonymous/v6/app/live/list";
    public static final String rookieLiveListUrl = basePath + "/anonymous/v5/app/live/list/rookie";
    public static final String anchorChatUrl = basePath + "/anonymous/getAnchorChatByChannel";
    public static final String hotAnchorListUrl = basePath + "/anonymous/v1/anchor/hot/list";
    public static final String addBrownUrl = basePath + "/v1/rooms/addBrown";
    public static final String anchorMatchListUrl = basePath + "/anonymous/v3/Anchor/match/List";
    public static final String liveListV3Url = basePath + "/anonymous/v3/live/list";

    /**
     * Used by fetchHotMatchAnchors with uuId and limit parameters.
     */
    public static final String matchPoolUrl = basePath + "/anonymous/v1/find/match/pool";
    /**
     * Path behind fetchAnchorList; liveListV2Url below differs only in the path and backs
     * fetchAnchorListV2.
     */
    public static final String liveListNewUrl = basePath + "/anonymous/new/app/live/list";

    public static final String liveListV2Url = basePath + "/anonymous/new/app/live/list/v2";
    private static final String anchorRecordUrl = basePath + "/anonymous/v3/anchor/record";

    //服务端发送弹幕
    public static final String barrageCreateUrl = basePath + "/v2.0/barrage/create";
    //礼物列表
    public static final String giftListUrl = basePath + "/v1/gift/getGiftList";
    //背包列表
    public static final String packageListUrl = basePath + "/v1/package/list";
    //被禁言信息获取
    public static final String chatBlockUrl = basePath + "/v2.0/chat/getBlock";
    public static final String userInfoUrl = StringChartConstant.SERVICE_PREFIX + "-usercenter/v1/user/info/{userId}";
    //当天排行榜
    private static final String dayRankUrl = basePath + "/anonymous/day/rank";

    //本周排行榜
    private static final String weekRankUrl = basePath + "/anonymous/week/rank";

    //获取直播间在线人数
    private static final String roomOnlineAmountUrl = basePath + "/v1/room/online/amount";

    /**
     * Used by reportWatchTime, which sends the watched seconds as a string under the key second.
     */
    private static final String userWatchUrl = basePath + "/v1/user/watch";

    /**
     * The three bells endpoints back fetchNotifications, fetchNotificationCount and
     * markNotificationsRead, each with getBaseUrl() in front.
     */
    private static final String bellsListUrl = StringChartConstant.SERVICE_PREFIX + "-sms/api/notice/bells/v1/list";
    private static final String bellsUnreadUrl = StringChartConstant.SERVICE_PREFIX + "-sms/api/notice/bells/v1/unread/count";
    private static final String bellsReadUrl = StringChartConstant.SERVICE_PREFIX + "-sms/api/notice/bells/v1/read";

    //发布
    private static final String postingUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/posting";

    /**
     * Used as given by inspection, with no base URL in front, and posted as a JSON body through
     * getUserApi.
     */
    private static final String inspectionUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/inspection/comment";


    //关注
    private static final String postAttentionUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/attention/%s";

    //取消关注
    private static final String postAttentionCancelUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/attention/%s/cancel";

    private static final String roomMatchPathUrl = "/live-product/get/room/match/" + StringChartConstant.PATH_KEY;

    //最近结束的赛事
    private static final String recentlyEndedPathUrl = "/live-product/get/recently/ended/" + StringChartConstant.PATH_KEY;

    private static final String userQzPathUrl = "/live-product/get/" + StringChartConstant.PATH_KEY + "/"
            + StringChartConstant.PATH_SUB_KEY + "/user/qz";
    private static final String livePathUrl = "/live-product/" + StringChartConstant.PATH_KEY + "/"
            + StringChartConstant.PATH_SUB_KEY;

    //黑名单添加
    public static final String addBlockUrl = basePath + "/v3.0/chat/addBlock";

    /**
     * Used by fetchChatUserInfo with userId and roomId.
     */
    public static final String chatPopupUrl = basePath + "/v3.0/chat/chatPopup";

    /**
     * The three box paths back fetchLuckyBoxes, openBox and reportLiveDuration respectively.
     */
    public static final String boxListUrl = basePath + "/v1/box/list";

    public static final String boxOpenUrl = basePath + "/v1/box/open";

    public static final String boxOnlineUrl = basePath + "/v1/box/live/online";

    /**
     * Shared by applyResult and applyResultScope, which send no parameters.
     */
    public static final String applyResultUrl = basePath + "/v1/apply/result";

    /**
     * Already carries SERVICE_PREFIX; fetchNotice puts only getBaseUrl() in front.
     */
    public static final String noticeUrl = basePath + StringChartConstant.SERVICE_PREFIX + "-support/cms/config/system/notice";

    /**
     * Requested by fetchChatTxtColor against getBaseUrl(), not getLiveBaseUrl(), since the path
     * carries its own live-product prefix.
     */
    public static final String nobilityColorUrl = basePath + "/live-product/nobility/page/system/color";

    /**
     * appointmentAddUrl is posted by submitAppointment and submitAppointmentCallback;
     * appointmentCancelUrl below by cancelAppointment.
     */
    public static final String appointmentAddUrl = StringChartConstant.SERVICE_PREFIX + "-score/anonymous/v1/app/appointment/add";
    public static final String appointmentCancelUrl = StringChartConstant.SERVICE_PREFIX + "-score/anonymous/v1/app/appointment/cancel";

    /**
     * activityTopUrl feeds fetchLoginGifts; the share list and receive paths feed
     * fetchActivityInvites and receiveShare, and cashActivityUrl feeds fetchRegisterMoney.
     */
    public static final String activityTopUrl = StringChartConstant.SERVICE_PREFIX + "-usercenter/activity/top";
    public static final String shareListUrl = StringChartConstant.SERVICE_PREFIX + "-usercenter/activity/share/list";
    public static final String shareReceiveUrl = StringChartConstant.SERVICE_PREFIX + "-usercenter/activity/share/receive";
    public static final String cashActivityUrl = StringChartConstant.SERVICE_PREFIX + "-usercenter/v1/query/cash/activity";

    private static final String emulatorReportUrl =
            StringChartConstant.SERVICE_PREFIX + "-support/android/emulator/live/data/report";

    /**
     * Filled on first use by getInfoProvider and reused afterwards; followAnchor and cancelFollow
     * reach it only through that getter.
     */
    private IInfoHttpAPIProvider infoProvider;

    /**
     * 使用喇叭
     */
    public Disposable useHorn(String anchorId, String articleId, String chatId, String content
            , String linkUserId, String linkNickName, LifecycleCallback<List<HornBean>> callback) {
        // Every argument becomes a query parameter of a GET, and the returned list of horns goes
        // to onSuccess. RxLife.as binds the subscription to the owner without moving delivery to
        // the main thread, unlike RxLife.asOnMain used by the ScopeCallback methods.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/horn/use"))
                .add("anchorId", anchorId)
                .add("articleId", articleId)
                .add("chatId", chatId)
                .add("content", content)
                .add("linkUserId", linkUserId)
                .add("linkNickName", linkNickName)
                .asResponseList(HornBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        horns -> callback.onSuccess(horns),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }


    /**
     * 背包使用
     */
    public Disposable usePackage(String articleId, String anchorId, String chatId,
                          LifecycleCallback<String> callback) {
        // Sends the same three identifiers that cancelPackage sends to /v1/package/cancel; the
        // data field comes back as a String.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/v1/package/use"))
                .add("anchorId", anchorId)
                .add("articleId", articleId)
                .add("chatId", chatId)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Subscribes to fetchAnchorList and chooses how the subscription ends from whether the
     * callback has an owner.
     */
    public Disposable fetchAnchorResponse(Map<String, String> params, ScopeCallback<AnchorResponse> callback) {
        // With an owner, RxLife ties the subscription to that owner's lifecycle and delivers on
        // the main thread.
        if (callback.getOwner() != null) {
            return fetchAnchorList(params)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(
                            response -> callback.onSuccess(response),
                            (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
        }

        // Without an owner nothing disposes the chain automatically; observeOn only moves delivery
        // to the main thread, so the caller has to keep and dispose the returned Disposable.
        return fetchAnchorList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> callback.onSuccess(response),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Posts params as a JSON body to any url, used as given with no base URL in front, and parses
     * the response data as typeClass. Handy for endpoints that have no dedicated method here.
     */
    public <T> Disposable fetchTyped(
            String url,
            Map<String, String> params,
            Class<T> typeClass,
            ScopeCallback<T> callback) {
        // A null map becomes an empty one, so addAll always receives a map and the body carries no
        // extra fields.
        Map<String, String> safeParams = params != null ? params : new HashMap<>();
        return getApi(RxHttp.postJson(url))
                .addAll(safeParams)
                .asResponse(typeClass)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 主播列表
     */
    public Observable<AnchorResponse> fetchAnchorList(Map<String, String> params) {
        // Returns a cold Observable: nothing is sent until the caller subscribes. The caller's
        // params go in first, then listType from GreenAnchorFillerUtil is added on every call.
        return getApi(RxHttp.get(getLiveBaseUrl() + liveListNewUrl))
                .addAll(params)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponse(AnchorResponse.class);
    }

    /**
     * 主播列表 v2
     */
    public Observable<AnchorResponse> fetchAnchorListV2(Map<String, String> params) {
        // Identical to fetchAnchorList apart from the v2 path.
        return getApi(RxHttp.get(getLiveBaseUrl() + liveListV2Url))
                .addAll(params)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponse(AnchorResponse.class);
    }

    /**
     * Mirrors fetchAnchorResponse step for step, with fetchAnchorListV2 as the source.
     */
    public Disposable fetchAnchorResponseV2(
            Map<String, String> params,
            ScopeCallback<AnchorResponse> callback) {
        // Owner present: lifecycle-bound delivery on the main thread.
        if (callback.getOwner() != null) {
            return fetchAnchorListV2(params)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(
                            response -> callback.onSuccess(response),
                            (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
        }

        // No owner: main-thread delivery only, and the returned Disposable is the caller's to
        // dispose.
        return fetchAnchorListV2(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> callback.onSuccess(response),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 相关视频
     */
    public Disposable fetchAboutVideos(
            String anchorId,
            ScopeCallback<List<LiveAboutVideo>> callback) {
        // Related videos for one anchor, sent with the same listType as the anchor lists.
        return getApi(RxHttp.get(getLiveBaseUrl() + recommendListUrl))
                .add("anchorId", anchorId)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponseList(LiveAboutVideo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        videos -> callback.onSuccess(videos),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Reads the raw body as a String and parses it by hand instead of through asResponse, so a
     * response with a 200 code but unusable data can become a hidden ad rather than a failure. The
     * Disposable is not returned; the owner's lifecycle ends it.
     */
    public void fetchLiveAd(String anchorId, ScopeCallback<LiveAd> callback) {
        getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/rooms/selectInteractive"))
                .add("anchorId", anchorId)
                .asClass(String.class)
                .map(new Function<String, LiveAd>() {
                    @Override
                    public LiveAd apply(@NonNull String result) throws Exception {
                        LiveAd ad = null;
                        // contains("200") is a cheap text test before any parsing; the exact
                        // comparison of the code field below makes the decision. Parsing runs
                        // inside map, so a body that is not JSON throws there and reaches
                        // onFailed.
                        if (!TextUtils.isEmpty(result) && result.contains("200")) {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.optString("code");
                            if ("200".equals(code)) {
                                // A Gson failure on the data field is printed and leaves ad null,
                                // which the next check handles.
                                try {
                                    String dataStr = jsonObject.optString("data");
                                    Gson gson = new Gson();
                                    ad = gson.fromJson(dataStr, LiveAd.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A 200 response whose data is missing or unparsable yields a
                                // LiveAd with hidden set, so the caller gets onSuccess and can
                                // hide the ad area.
                                if (null == ad) {
                                    ad = new LiveAd();
                                    ad.setHidden(true);
                                }
                            }
                        }

                        return ad;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        ad -> callback.onSuccess(ad),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 当天贡献榜
     */
    public Disposable fetchDayContribution(
            String anchorId,
            ScopeCallback<List<AnchorContribution>> callback) {
        // Built through getUserApi rather than getApi. currentUserId is the logged-in id converted
        // with String.valueOf; fetchWeekContribution sends the same pair.
        return getUserApi(RxHttp.get(getLiveBaseUrl() + dayRankUrl))
                .add("anchorId", anchorId)
                .add("currentUserId", String.valueOf(LoginManager.getUserId()))
                .asResponseList(AnchorContribution.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        list -> callback.onSuccess(list),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 周贡献榜
     */
    public Disposable fetchWeekContribution(
            String anchorId,
            ScopeCallback<List<AnchorContribution>> callback) {
        // Same parameters as fetchDayContribution, against the week-rank path.
        return getUserApi(RxHttp.get(getLiveBaseUrl() + weekRankUrl))
                .add("anchorId", anchorId)
                .add("currentUserId", String.valueOf(LoginManager.getUserId()))
                .asResponseList(AnchorContribution.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        list -> callback.onSuccess(list),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 聊天框信息颜色
     */
    public Disposable fetchChatTxtColor(ScopeCallback<ChatTxtColor> callback) {
        // Colour settings for chat text; requested against getBaseUrl() because nobilityColorUrl
        // carries its own live-product prefix.
        return getApi(RxHttp.get(getBaseUrl() + nobilityColorUrl))
                .asResponse(ChatTxtColor.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /** What a room part that failed is merged as, so that fetchLiveDetail can tell when every part failed. */
    private static final LiveDetailBasicEntity NO_BASIC = new LiveDetailBasicEntity();
    /**
     * Like NO_BASIC, this is compared by identity, not equals, in fetchLiveDetail, so a successful
     * but empty room entity from the server still counts as present.
     */
    private static final LiveDetailRoomEntity NO_ROOM = new LiveDetailRoomEntity();

    /**
     * 主播详情 - 基础信息，并记录直播类型
     */
    public Observable<LiveDetailBasicEntity> fetchRoomBasicInfo(Map<String, String> params) {
        // The map runs only when parsing succeeds, so liveType is updated from a real entity and
        // left untouched on failure. fetchGiftList and fetchGiftListWithCallback later read that
        // static value as sportId, so a detail load decides which gift list is fetched next.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v1/room/basic/info"))
                .addAll(params)
                .asResponse(LiveDetailBasicEntity.class)
                .map(entity -> {
                    liveType = entity.getLiveType();
                    return entity;
                })
                .onErrorResumeNext(Observable.just(NO_BASIC));
    }

    /**
     * 主播详情 - 请求参数
     */
    public Map<String, String> buildDetailParams(
            String anchorId,
            Long currentUserId,
            String recordId) {
        // Example: anchorId "12", currentUserId null, a logged-in uid of 5 and recordId "" give
        // the map {anchorId=12, userId=5}.
        Map<String, String> params = new HashMap<>();
        params.put("anchorId", anchorId);

        // The passed currentUserId and the stored login uid travel separately as currentUserId and
        // userId, and each is left out when null.
        if (currentUserId != null) {
            params.put("currentUserId", currentUserId + "");
        }

        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long userId = userInfo.getUid();
            if (userId != null) {
                params.put("userId", userId + "");
            }
        }

        // An empty or null recordId is left out entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(recordId)) {
            params.put("recordId", recordId);
        }

        return params;
    }

    /**
     * 主播详情 - 主播推荐
     */
    public Observable<List<LiveDetailRecommendEntity>> fetchRecommendInfo(Map<String, String> params) {
        // A failed recommend request turns into this empty list, which fetchLiveDetail treats the
        // same as an empty successful one.
        List<LiveDetailRecommendEntity> emptyList = new ArrayList<>();
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v2/room/recommend/info"))
                .addAll(params)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponseList(LiveDetailRecommendEntity.class)
                .onErrorResumeNext(Observable.just(emptyList));
    }

    /**
     * 主播详情 - 拉流信息
     */
    public Observable<LiveDetailRoomEntity> fetchRoomPullInfo(Map<String, String> params) {
        // A failed pull request turns into the NO_ROOM sentinel instead of an error, so the merge
        // in fetchLiveDetail keeps running.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v1/room/pull/info"))
                .addAll(params)
                .asResponse(LiveDetailRoomEntity.class)
                .onErrorResumeNext(Observable.just(NO_ROOM));
    }

    /**
     * Sends the basic, pull and recommend requests at the same time over one shared params map and
     * joins them into a LiveDetailEntityV4. Each part falls back to a sentinel or an empty list on
     * error, so each emits one item and the consumer normally runs three times. The error handler
     * is reached only by failures outside those fallbacks.
     */
    public Disposable fetchLiveDetail(
            String anchorId,
            Long currentUserId,
            String recordId,
            ScopeCallback<LiveDetailEntityV4> callback) {
        Map<String, String> params = buildDetailParams(anchorId, currentUserId, recordId);
        // merge subscribes to all three at once, so results arrive in completion order rather than
        // in the order listed; the consumer tells them apart by type.
        return
                Observable.merge(
                        fetchRoomBasicInfo(params),
                        fetchRoomPullInfo(params),
                        fetchRecommendInfo(params))
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.asOnMain(callback.getOwner()))
                        .subscribe(new Consumer<Object>() {
                            // These fields belong to the anonymous consumer created for this call,
                            // so two detail loads running at once do not share counts or parts.
                            LiveDetailBasicEntity basicEntity = null;
                            LiveDetailRoomEntity pullEntity = null;
                            List<LiveDetailRecommendEntity> recommendEntityList = null;
                            int taskCount = 0;

                            @Override
                            public void accept(Object result) throws Exception {
                                // Counts emissions, not distinct parts; the third emission,
                                // whatever its type, triggers the final decision below.
                                taskCount++;

                                if (result instanceof LiveDetailBasicEntity) {
                                    basicEntity = (LiveDetailBasicEntity) result;
                                } else if (result instanceof LiveDetailRoomEntity) {
                                    pullEntity = (LiveDetailRoomEntity) result;
                                } else if (result instanceof List) {
                                    // The only List in the merge is the recommend result, so the
                                    // unchecked cast holds. The list passes through fillAnchors
                                    // before it is stored, and the emptiness test below sees the
                                    // filled list.
                                    recommendEntityList = (List<LiveDetailRecommendEntity>) result;
                                    recommendEntityList = GreenAnchorFillerUtil.INSTANCE.fillAnchors(recommendEntityList);
                                }

                                // 三个请求都返回后再组装结果
                                if (taskCount == 3
                                        && (basicEntity == null || basicEntity == NO_BASIC)
                                        && (pullEntity == null || pullEntity == NO_ROOM)
                                        && (recommendEntityList == null || recommendEntityList.isEmpty())) {
                                    // Failure is reported only when all three parts failed or were
                                    // empty. With one or two present, build still runs and gets the
                                    // empty fallbacks for the missing parts.
                                    callback.onFailed(-1, "网络开了小差~");
                                } else if (taskCount == 3) {
                                    // Example: the basic request fails and the other two succeed.
                                    // At the third emission basicEntity is NO_BASIC but pullEntity
                                    // is real, so the first branch is skipped and build receives
                                    // NO_BASIC, the pull entity and the filled list.
                                    LiveDetailEntityV4 entity = LiveDetailEntityV4.build(
                                            basicEntity,
                                            pullEntity,
                                            recommendEntityList);
                                    callback.onSuccess(entity);
                                }
                            }
                        },
                                (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 拉取礼物列表并缓存，失败时忽略
     */
    public Disposable fetchGiftList() {
        // A liveType above 100 is replaced by 7 and written back to the shared field, so later
        // readers see 7 as well; a stored 105, for example, sends sportId 7.
        if (liveType > 100) {
            liveType = 7;
        }
        // Runs on the io scheduler with no lifecycle binding and no callback. A successful list
        // goes to cacheGiftList, and the empty error handler drops any failure.
        return getApi(RxHttp.get(getLiveBaseUrl() + giftListUrl))
                .add("sportId", liveType)
                .asResponseList(Gift.class)
                .subscribeOn(SchedulersUtils.io())
                .subscribe(
                        gifts -> cacheGiftList(gifts),
                        (OnError) info -> {
                        });
    }

    /**
     * Same clamp and request as fetchGiftList, but bound to the callback's owner on the main
     * thread. The callback receives the list before it is cached, and failures are reported rather
     * than ignored.
     */
    public Disposable fetchGiftListWithCallback(ScopeCallback<List<Gift>> callback) {
        if (liveType > 100) {
            liveType = 7;
        }

        return getApi(RxHttp.get(getLiveBaseUrl() + giftListUrl))
                .add("sportId", liveType)
                .asResponseList(Gift.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        gifts -> {
                            callback.onSuccess(gifts);
                            cacheGiftList(gifts);
                        },
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 热门直播
     */
    public Disposable fetchHotRooms(LifecycleCallback<HotMatchResponse> callback) {
        // Hot rooms index, bound with RxLife.as, so delivery is not moved to the main thread.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/v1/rooms/index"))
                .asResponse(HotMatchResponse.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        response -> callback.onSuccess(response),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchNotice(ScopeCallback<NoticeBean> callback) {
        // System notice; noticeUrl already includes the service prefix, so only getBaseUrl() is
        // added.
        return getApi(RxHttp.get(getBaseUrl() + noticeUrl))
                .asResponse(NoticeBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        notice -> callback.onSuccess(notice),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchOnlineAmount(String roomId, ScopeCallback<String> callback) {
        // Online viewer count for a room, delivered as the data String.
        return getApi(RxHttp.get(getLiveBaseUrl() + roomOnlineAmountUrl))
                .add("roomId", roomId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        amount -> callback.onSuccess(amount),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable reportWatchTime(
            String userId,
            String anchorId,
            long watchSeconds,
            ScopeCallback<String> callback) {
        // watchSeconds is sent as a decimal string under the key second. asClass(String.class)
        // hands back the raw body rather than the parsed data field.
        return getApi(RxHttp.get(getLiveBaseUrl() + userWatchUrl))
                .add("anchorId", anchorId)
                .add("second", watchSeconds + "")
                .add("userId", userId)
                .asClass(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchPopularSearch(ScopeCallback<List<LiveSearchPopular>> callback) {
        // Popular search terms, with no parameters.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/popular/search/list"))
                .asResponseList(LiveSearchPopular.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        list -> callback.onSuccess(list),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable publishPost(AnchorPublish publishData, ScopeCallback<CommunityPost> callback) {
        // Posts a JSON body through getUserApi to postingUrl, used without a base URL, with type
        // fixed at 2 and the other fields copied from publishData.
        RxHttp rxHttp = getUserApi(RxHttp.postJson(postingUrl))
                .add("content", publishData.content)
                .add("imgUrl", publishData.imgUrl)
                .add("postImgLists", publishData.postImgLists)
                .add("userId", publishData.userId)
                .add("videoUrl", publishData.videoUrl)
                .add("type", 2);
        // replyId and circleId go into the body only when positive; zero or a negative value
        // leaves the key out.
        if (publishData.replyId > 0) {
            rxHttp.add("replyId", publishData.replyId);
        }
        if (publishData.circleId > 0) {
            rxHttp.add("circleId", publishData.circleId);
        }

        return rxHttp.asResponse(CommunityPost.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> {
                            // The callback runs first, then the created post is broadcast on
                            // LiveEventBus under KEY_LIVE_ANCHOR_PUBLISH so that other observers
                            // of that key receive it.
                            callback.onSuccess(data);
                            LiveEventBus.get("KEY_LIVE_ANCHOR_PUBLISH", CommunityPost.class).post(data);
                        },
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchAttentionLiving(ScopeCallback<AttentionLivingEntity> callback) {
        // Asks for page 1 with a page size of 1000 so that the followed live list arrives in a
        // single request.
        return getApi(RxHttp.get(getLiveBaseUrl() + attentionLivingUrl))
                .add("pageNum", "1")
                .add("pageSize", "1000")
                .asResponse(AttentionLivingEntity.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        response -> callback.onSuccess(response),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Reads the JSON that cacheGiftList stored under LIVEGIFTLIST_KEY. If reading or parsing
     * throws, the exception is printed and the empty list created above is returned; otherwise the
     * result is whatever JsonUtil.parseList yields.
     */
    public List<Gift> loadCachedGiftList() {
        List<Gift> gifts = new ArrayList<>();
        try {
            String json = SpUtil.getString("LIVEGIFTLIST_KEY");
            gifts = JsonUtil.parseList(json, Gift.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gifts;
    }

    /**
     * 领取注册活动奖励
     */
    public Disposable receiveRegisterReward(
            String activityId,
            String rewardType,
            ScopeCallback<String> callback) {
        // Guests send an empty userId; a logged-in user sends the value from
        // currentUserIdOrDefault, which is then the uid.
        String userId = "";
        if (LoginManager.isLogin()) {
            userId = currentUserIdOrDefault();
        }
        return getApi(RxHttp.get(getBaseUrl() + regReceiveUrl))
                .add("activityId", activityId)
                .add("rewardType", rewardType)
                .add("userId", userId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Null or empty lists are skipped, so an empty response never overwrites a list stored
     * earlier.
     */
    public void cacheGiftList(List<Gift> gifts) {
        if (gifts != null && !gifts.isEmpty()) {
            SpUtil.putString("LIVEGIFTLIST_KEY", JsonUtil.toJson(gifts));
        }
    }

    /**
     * 注册活动奖励规则
     */
    public Disposable fetchRegRule(
            String activityId,
            ScopeCallback<List<LoginGift>> callback) {
        // Same userId rule as receiveRegisterReward: empty for guests, the uid when logged in.
        String userId = "";
        if (LoginManager.isLogin()) {
            userId = currentUserIdOrDefault();
        }

        return getApi(RxHttp.get(getBaseUrl() + regRuleUrl))
                .add("activityId", activityId)
                .add("userId", userId)
                .asResponseList(LoginGift.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        gifts -> callback.onSuccess(gifts),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 取消使用背包物品
     */
    public Disposable cancelPackage(String articleId, String anchorId, String chatId, LifecycleCallback<String> callback) {
        // Sends the same identifiers as usePackage, against the cancel path.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/v1/package/cancel"))
                .add("anchorId", anchorId)
                .add("articleId", articleId)
                .add("chatId", chatId)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 获取幸运宝箱
     *
     * @param userId 当前登录用户ID
     */
    public Disposable fetchLuckyBoxes(String userId, ScopeCallback<LuckyBoxGroup> callback) {
        // Fetches the box list for userId and turns it in map into a LuckyBoxGroup with counts and
        // next and current markers before delivery.
        return getApi(RxHttp.get(getLiveBaseUrl() + boxListUrl))
                .add("userId", userId)
                .asResponseList(LuckyBox.class)
                .map(new Function<List<LuckyBox>, LuckyBoxGroup>() {
                    @Override
                    public LuckyBoxGroup apply(List<LuckyBox> luckyBoxes) {
                        // A null or empty list still yields a group, with an empty box list; next,
                        // current and the counts keep the group's defaults.
                        LuckyBoxGroup group = new LuckyBoxGroup();
                        if (luckyBoxes == null || luckyBoxes.isEmpty()) {
                            group.setBoxes(new ArrayList<>());
                        } else {
                            LuckyBox previousBox = null;
                            LuckyBox nextBox = null;
                            LuckyBox currentBox = null;
                            int openedCount = 0;
                            int enableCount = 0;
                            // Walks the boxes in server order. Status "1" counts as opened and "2"
                            // as enabled, and the first "3" picks next and current. Any other
                            // status, and every later "3", adds to no count.
                            for (int i = 0; i < luckyBoxes.size(); i++) {
                                LuckyBox luckyBox = luckyBoxes.get(i);
                                if (luckyBox == null) {
                                    continue;
                                }
                                // index is the position in the server list, nulls included, so a
                                // skipped null entry still takes up an index.
                                luckyBox.setIndex(i);
                                if (luckyBox.getOpenStatus().equals("1")) {
                                    openedCount++;
                                } else if (luckyBox.getOpenStatus().equals("2")) {
                                    enableCount++;
                                } else if (luckyBox.getOpenStatus().equals("3") && nextBox == null) {
                                    // 首个状态为 3 的宝箱记为下一个，其前一个宝箱（若有）记为当前
                                    luckyBox.setNext(true);
                                    // Example: statuses [1, 1, 3, 3] give opened 2, enabled 0,
                                    // next at index 2 and current at index 1. Statuses [3, 2] give
                                    // next and current both at index 0, because no box comes
                                    // before it, and enabled 1.
                                    if (previousBox == null) {
                                        nextBox = luckyBox;
                                        currentBox = nextBox;
                                    } else {
                                        currentBox = previousBox;
                                        nextBox = luckyBox;
                                    }
                                }

                                // The last flag goes on the final list position only when that
                                // entry is non-null, because null entries skip this step.
                                if(i == luckyBoxes.size() - 1){
                                    luckyBox.setLast(true);
                                }

                                // previousBox trails one non-null box behind. That is how the first
                                // "3" finds its predecessor for current.
                                previousBox = luckyBox;

                            }

                            // The group keeps the server's own list, which now carries the index,
                            // next and last flags set in the loop.
                            group.setBoxes(luckyBoxes);
                            group.setNext(nextBox);
                            group.setEnableCount(enableCount);
                            group.setOpentCount(openedCount);
                            group.setCurrent(currentBox);
                        }

                        return group;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        group -> callback.onSuccess(group),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Chooses one of two recall endpoints by recallType. Both send the same values, but the
     * recallType 1 endpoint names the message key msgId and the other names it msgIds. Neither
     * Disposable is returned; the owner's lifecycle ends them.
     */
    public void recallChatMessage(
            String adminId,
            String userId,
            String chatRoomId,
            String msgId,
            int recallType,
            String sentTime,
            ScopeCallback<String> callback) {

        // A missing sentTime is replaced with the current time in epoch milliseconds, as text.
        if (TextUtils.isEmpty(sentTime)) {
            sentTime = System.currentTimeMillis() + "";
        }

        if (recallType == 1) {
            getApi(RxHttp.get(getLiveBaseUrl() + "/v2.0/chat/recallChatRoom"))
                    .add("adminId", adminId)
                    .add("userId", userId)
                    .add("chatRoomId", chatRoomId)
                    .add("msgId", msgId)
                    .add("sentTime", sentTime)
                    .asResponse(String.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(
                            ret -> callback.onSuccess(ret),
                            (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
        } else {
            getApi(RxHttp.get(getLiveBaseUrl() + "/v2.0/chat/recallChatRoom/user"))
                    .add("adminId", adminId)
                    .add("userId", userId)
                    .add("chatRoomId", chatRoomId)
                    .add("msgIds", msgId)
                    .add("sentTime", sentTime)
                    .asResponse(String.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(
                            ret -> callback.onSuccess(ret),
                            (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
        }
    }

    /**
     * 红包列表
     */
    public void fetchEnvelopeList(String roomId, ScopeCallback<List<LuckyPkg>> callback) {
        // Red-envelope list for a room; the Disposable is not returned and the owner's lifecycle
        // ends it.
        getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v1/envelope/list"))
                .add("roomId", roomId)
                .asResponseList(LuckyPkg.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        packages -> callback.onSuccess(packages),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable exchangeIntegral(String amount, String rate, LifecycleCallback<Object> callback) {
        // Posts amount and rate as JSON fields to the integral service on the base URL and keeps
        // the response data untyped as Object.
        return getApi(RxHttp.postJson(getBaseUrl() + StringChartConstant.SERVICE_PREFIX + "-integral/integral/exchange"))
                .add("exchangeAmount", amount)
                .add("exchangeRate", rate)
                .asResponse(Object.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        result -> callback.onSuccess(result),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 赛事列表（含已结束）
     *
     * @param url    请求地址
     * @param params 请求参数
     */
    public Disposable fetchMatchGroups(
            String url,
            Map<String, String> params,
            ScopeCallback<MatchInfoGroup> callback) {
        // A null params map becomes empty, as in fetchTyped.
        Map<String, String> safeParams = params != null ? params : new HashMap<>();

        // The body is read as a raw String and reshaped in map, because the data is an object of
        // date sections keyed by date rather than a flat list.
        return getApi(RxHttp.get(url))
                .addAll(safeParams)
                .asResponse(String.class)
                .map(new Function<String, MatchInfoGroup>() {
                    // Parses one section's matches array with Gson and appends it after stamping
                    // each entry with its date key. A null section, an empty string or the literal
                    // "[]" adds nothing.
                    private void addMatches(List<MatchInfo> matches, JSONObject content, String dateBy) {
                        if (content != null) {
                            Gson gson = new Gson();
                            String matchesJson = content.optString("matches");
                            if (!TextUtils.isEmpty(matchesJson) && !matchesJson.equals("[]")) {
                                List<MatchInfo> dateMatches = gson.fromJson(
                                        matchesJson,
                                        new TypeToken<ArrayList<MatchInfo>>() {
                                        }.getType());
                                if (dateMatches != null && !dateMatches.isEmpty()) {
                                    fillMatchDate(dateMatches, dateBy);
                                    matches.addAll(dateMatches);
                                }
                            }
                        }
                    }

                    // Overwrites matchDate on every entry so that each match knows which date
                    // section it came from.
                    private void fillMatchDate(List<MatchInfo> dateMatches, String date) {
                        if (dateMatches == null) {
                            return;
                        }
                        for (MatchInfo match : dateMatches) {
                            match.setMatchDate(date);
                        }
                    }

                    @Override
                    public MatchInfoGroup apply(String matchInfoResponse) throws Exception {
                        MatchInfoGroup group = new MatchInfoGroup();
                        List<MatchInfo> matches = new ArrayList<>();
                        if (!TextUtils.isEmpty(matchInfoResponse)) {
                            JSONObject jsonObject = new JSONObject(matchInfoResponse);
                            JSONArray jsonArray = jsonObject.optJSONArray("keys");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String dateBy = jsonArray.optString(i);
                                    JSONObject dateSection = jsonObject.optJSONObject(dateBy);
                                    if (dateSection != null) {

                                        // Each section is parsed in its own try, so a malformed
                                        // section loses only its own matches and the rest of the
                                        // date still loads.
                                        try {
                                            addMatches(matches, dateSection.optJSONObject("finished"), dateBy);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            addMatches(matches, dateSection.optJSONObject("going"), dateBy);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            addMatches(matches, dateSection.optJSONObject("uncoming"), dateBy);
                                        } catch (Exception e) {
                                        }

                                        // After each date the current tail of the list is marked
                                        // last. A date that added matches marks its own final
                                        // match; a date that added none marks the earlier tail
                                        // again.
                                        try {
                                            if (!matches.isEmpty()) {
                                                MatchInfo lastOne = matches.get(matches.size() - 1);
                                                if (lastOne != null) {
                                                    lastOne.setLast(true);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // startTime is copied into the group only when no date produced any
                            // match.
                            if (matches.isEmpty()) {
                                try {
                                    String startTime = jsonObject.optString("startTime");
                                    group.setStartTime(startTime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // An empty or null body skips all of this and returns a group whose
                            // match list was never set.
                            group.setMatchInfos(matches);
                        }
                        return group;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        group -> callback.onSuccess(group),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 关注主播
     */
    public void followAnchor(String anchorId, ScopeCallback callback) {
        // Follow is handed to the routed info provider together with the callback. When no
        // provider can be resolved, a non-null callback gets code 0 and a failure message, and no
        // request is sent.
        if (getInfoProvider() != null) {
            getInfoProvider().follow(StringParser.parseLong(anchorId), callback);
        } else if (callback != null) {
            callback.onFailed(0, "关注失败");
        }
    }

    public Observable<MatchItemBean> fetchMatchItem(String matchId) {
        // Returns the cold Observable without subscribing; the user id comes from
        // BaseHttpApi.loadUserId.
        RxHttp rxHttp = getApi(RxHttp.get(matchDetailUrl))
                .add("id", matchId)
                .add("userId", BaseHttpApi.loadUserId());

        return rxHttp.asResponse(MatchItemBean.class);
    }

    /**
     * 分享邀请列表
     */
    public Disposable fetchActivityInvites(
            String activityId,
            ScopeCallback<List<LiveActivitiesInvite>> callback) {
        // Invite list for one activity, on getBaseUrl().
        return getApi(RxHttp.get(getBaseUrl() + shareListUrl))
                .add("activityId", activityId)
                .asResponseList(LiveActivitiesInvite.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        invites -> callback.onSuccess(invites),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchMatchItemWithFocus(String matchId, ScopeCallback<MatchItemBean> callback) {
        // seed is fixed when the request is built, so both log lines of one call share it and can
        // be paired in the appended file.
        String seed = System.currentTimeMillis() + "";
        RxHttp rxHttp = getApi(RxHttp.get(matchDetailUrl))
                .add("id", matchId)
                .add("userId", BaseHttpApi.loadUserId());

        return rxHttp.asResponse(MatchItemBean.class)
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(MatchItemBean data) throws Exception {
                        // Focus comes from FollowedRepository, keyed by match, sport, user id and
                        // device id, and replaces whatever focus value the server sent with 1 or
                        // 0.
                        boolean hasFocus = FollowedRepository.isFollowed(
                                data.getMatchId(),
                                data.sportId,
                                BaseHttpApi.loadUserId(),
                                BaseHttpApi.getDeviceId());
                        if (hasFocus) {
                            data.setFocus(1);
                        } else {
                            data.setFocus(0);
                        }

                        return data;
                    }
                })
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                        // Logs after the focus step, so the line shows the final focus value.
                        // Nothing is written unless AppendFile.enable is set.
                        if (AppendFile.enable) {
                            if (matchItemBean == null) {
                                AppendFile.append(seed + ", end matchItemBean: is null\n");
                            } else {
                                String data = new Gson().toJson(matchItemBean) + "";
                                AppendFile.append(seed + ", end matchItemBean:" + data + "\n");
                            }
                        }
                        return matchItemBean;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        item -> callback.onSuccess(item),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 领取分享奖励
     */
    public Disposable receiveShare(
            String activityId,
            String ruleId,
            LifecycleCallback<String> callback) {
        // Unlike the register-reward methods, the userId here falls back to the device id for
        // guests instead of staying empty.
        return getApi(RxHttp.get(getBaseUrl() + shareReceiveUrl))
                .add("activityId", activityId)
                .add("ruleId", ruleId)
                .add("userId", currentUserIdOrDefault())
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }


    public void fetchRegisterMoney(ScopeCallback<RegisterMoneyActivities> callback) {
        // Cash activity settings; the Disposable is not returned and the owner's lifecycle ends
        // it.
        getApi(RxHttp.get(getBaseUrl() + cashActivityUrl))
                .asResponse(RegisterMoneyActivities.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        activities -> callback.onSuccess(activities),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 按位置获取 APP/H5 渠道轮播图
     */
    public Disposable fetchBanners(String position, ScopeCallback<List<CommonBannerInfo>> callback) {
        // The client value is fixed at APP/H5; only position varies between calls.
        return getApi(RxHttp.get(getBaseUrl() + bannerPositionUrl))
                .add("client", "APP/H5")
                .add("position", position)
                .asResponseList(CommonBannerInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        banners -> callback.onSuccess(banners),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * 关注的主播
     *
     * @param pageNo 页码
     */
   public Observable<PageList<AnchorInfo>> fetchAttentionPage(int pageNo) {
       // Pages of six entries; pageNo is sent unchanged, so the caller decides where numbering
       // starts.
       Map<String, String> params = new HashMap<>();
       params.put("pageNum", String.valueOf(pageNo));
       params.put("pageSize", "6");

       return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/new/app/live/attentionList"))
               .addAll(params)
               .asResponsePageList(AnchorInfo.class);
   }

    public Disposable applyResult(LifecycleCallback<String> callback) {
        // Same request as applyResultScope; this variant binds to a LifecycleCallback owner
        // without moving delivery to the main thread.
        return getApi(RxHttp.get(getLiveBaseUrl() + applyResultUrl))
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        state -> callback.onSuccess(state),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchNextNotice(String anchorId, ApiCallback<NextNoticeMatch> callback) {
        // ApiCallback carries no owner, so the chain picks io for the request and the main thread
        // for delivery itself. Only disposing the returned Disposable stops it early.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/next/notice/match"))
                .add("anchorId", anchorId)
                .asResponse(NextNoticeMatch.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        notice -> callback.onSuccess(notice),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable applyResultScope(ScopeCallback<String> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + applyResultUrl))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        state -> callback.onSuccess(state),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchVipConfig(ScopeCallback<VipConfig> callback) {
        // Nobility settings, with no parameters.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/nobility/info"))
                .asResponse(VipConfig.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        config -> callback.onSuccess(config),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }


    public Disposable openBox(String userId, String boxId, ScopeCallback<String> callback) {
        // Returns the raw body through asClass(String.class) rather than the parsed data field.
        return getApi(RxHttp.get(getLiveBaseUrl() + boxOpenUrl))
                .add("userId", userId)
                .add("boxId", boxId)
                .asClass(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        value -> callback.onSuccess(value),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable inspection(String message, String userCode, LifecycleCallback<String> callback) {
        // The body is built as a JSONObject and handed to addAll as a JSON string. A failed put is
        // only printed, so the fields set before it are still sent. The nickname is empty when no
        // user info is stored.
        JSONObject json = new JSONObject();
        try {
            json.put("text", message);
            json.put("code", userCode);
            json.put("nickname",
                    LoginManager.getUserInfo() != null ? LoginManager.getUserInfo().getNickName() : "");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // asString delivers the whole response body to onSuccess without unwrapping a data field.
        return getUserApi(RxHttp.postJson(inspectionUrl))
                .addAll(json.toString())
                .asString()
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchAnchorOrders(String anchorId, ApiCallback<List<AnchorAppointment>> callback) {
        // Same scheduler pattern as fetchNextNotice: io for the request, the main thread for the
        // callback, and no lifecycle binding.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/v1/anchor/order/list"))
                .add("anchorId", anchorId)
                .asResponseList(AnchorAppointment.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        orders -> callback.onSuccess(orders),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }


    /**
     * typeId goes out under the key nobilityId.
     */
    public Disposable openNobility(String anchorId, String chatId, String typeId, ScopeCallback<String> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/nobility/open"))
                .add("anchorId", anchorId)
                .add("chatId", chatId)
                .add("nobilityId", typeId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Operator action on an online room user, sent as query parameters.
     */
    public Disposable sendOperatorChat(
            String chatId,
            String roomId,
            String operatorType,
            String operatorUserId,
            String setUserId,
            String time,
            ScopeCallback<String> callback) {

        // An empty or null time is sent as "0", so the parameter is always present.
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }

        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v2/room/online/user/operator"))
                .add("chatId", chatId)
                .add("roomId", roomId)
                .add("operatorType", operatorType)
                .add("operatorUserId", operatorUserId)
                .add("setUserId", setUserId)
                .add("time", time)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchAnchorDetail(String anchorId, LifecycleCallback<AnchorDetailEntity> callback) {
        // The anchor id goes out under the key userId, as the by-id detail endpoint takes it.
        return getApi(RxHttp.get(getLiveBaseUrl() + anchorDetailByIdUrl))
                .add("userId", anchorId)
                .asResponse(AnchorDetailEntity.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        entity -> callback.onSuccess(entity),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public void fetchNotifications(ScopeCallback<NotificationEntity> callback) {
        // Fetches one page of up to 100 notifications; the page key is pageno in lower case. The
        // Disposable is not returned.
        getApi(RxHttp.get(getBaseUrl() + bellsListUrl))
                .add("pageSize", 100)
                .add("pageno", 1)
                .asResponse(NotificationEntity.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        entity -> callback.onSuccess(entity),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable sendOperatorChatAlt(
            String content,
            String chatId,
            String roomId,
            String operatorType,
            String operatorUserId,
            String setUserId,
            String time,
            ScopeCallback<String> callback) {

        // Same request as sendOperatorChat, with the chat text added under chatContent.
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }

        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v2/room/online/user/operator"))
                .add("chatId", chatId)
                .add("roomId", roomId)
                .add("operatorType", operatorType)
                .add("operatorUserId", operatorUserId)
                .add("setUserId", setUserId)
                .add("time", time)
                .add("chatContent", content)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Cold Observable of the anchor type list for the caller to subscribe to.
     */
    public Observable<Anchor> fetchAnchorTypes() {
        return getApi(RxHttp.get(getLiveBaseUrl() + anchorTypeListUrl))
                .asResponse(Anchor.class);
    }

    public Disposable fetchPrivateChatSwitch(ApiCallback<PrivateChateSwitchEntity> callback) {
        // No scheduler or lifecycle operator is applied, so the callback runs on whatever thread
        // the request emits on and stays subscribed until the request ends or the returned
        // Disposable is disposed.
        return getApi(RxHttp.get(getLiveBaseUrl() + anchorChatUrl))
                .asResponse(PrivateChateSwitchEntity.class)
                .subscribe(
                        entity -> callback.onSuccess(entity),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * The id list is serialised to a JSON array and posted as the whole body; if serialisation
     * throws, the body string stays empty.
     */
    public void markNotificationsRead(List<String> targetIds, ScopeCallback<String> callback) {
        String params = "";
        try {
            params = new Gson().toJson(targetIds);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApi(RxHttp.postJson(getBaseUrl() + bellsReadUrl))
                .addAll(params)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchAnchorGroups(ScopeCallback<List<AnchorGroup>> callback) {
        // Grouped anchor lists, with no parameters.
        return getApi(RxHttp.get(getLiveBaseUrl() + multiGroupUrl))
                .asResponseList(AnchorGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        groups -> callback.onSuccess(groups),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchAnchorsByType(String liveType, ScopeCallback<List<AnchorInfo>> callback) {
        // The liveType here is the method's String argument and hides the static int field, which
        // is neither read nor changed by this call.
        return getApi(RxHttp.get(getLiveBaseUrl() + liveListUrl))
                .add("liveType", liveType)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponseList(AnchorInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        anchors -> callback.onSuccess(anchors),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable submitAppointment(
            String matchId,
            LifecycleCallback<String> callback) {
        // Posts the stored uid and the match id; ApiCallback callers use
        // submitAppointmentCallback, which also sends anchorId.
        return getApi(RxHttp.postJson(getBaseUrl() + appointmentAddUrl))
                .add("userId", BaseHttpApi.getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Observable<List<AnchorHotMatch>> fetchHotMatchAnchors() {
        Map<String, String> params = new HashMap<>();
        // uuId is the uid for logged-in users and the device id for guests; limit asks for 30
        // entries.
        params.put("uuId", currentUserIdOrDefault());
        params.put("limit", "30");

        return getApi(RxHttp.get(getLiveBaseUrl() + matchPoolUrl))
                .addAll(params)
                .asResponseList(AnchorHotMatch.class)
                .map(new Function<List<AnchorHotMatch>, List<AnchorHotMatch>>() {
                    @Override
                    public List<AnchorHotMatch> apply(List<AnchorHotMatch> list) {
                        // applyResources updates the entries in place before the subscriber sees
                        // them, and the same list instance passes on.
                        UserResourceRepository.applyResources(list);
                        return list;
                    }
                });

    }

    public Disposable submitAppointmentCallback(
            String matchId,
            String anchorId,
            ApiCallback<String> callback) {
        // Same post as submitAppointment plus anchorId, with io and main-thread schedulers chosen
        // here because ApiCallback has no owner.
        return getApi(RxHttp.postJson(getBaseUrl() + appointmentAddUrl))
                .add("userId", BaseHttpApi.getUid())
                .add("matchId", matchId)
                .add("anchorId", anchorId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> {
                            // 错误码 200 不回调失败
                            if (info.getErrorCode() != 200) {
                                callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                            }
                        });
    }

    public Disposable fetchTournamentInfo(String tournamentId, ScopeCallback<AnchorHotInfo> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/match/lives"))
                .add("tournamentId", tournamentId)
                .asResponse(AnchorHotInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        info -> callback.onSuccess(info),
                        (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    public Disposable fetchHotMatches(int matchType, LifecycleCallback<List<HotMatchEntity>> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + roomMatchListUrl))
                .add("matchType", matchType)
                .asResponseList(HotMatchEntity.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        matches -> callback.onSuccess(matches),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable cancelAppointment(String matchId, ApiCallback<String> callback) {
        // Cancels with the same uid and match id that submitAppointment sent, using the same
        // scheduler pattern and the same rule for code 200.
        return getApi(RxHttp.postJson(getBaseUrl() + appointmentCancelUrl))
                .add("userId", BaseHttpApi.getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> {
                            // 错误码 200 不回调失败
                            if (info.getErrorCode() != 200) {
                                callback.onFailed(info.getErrorCode(), info.getErrorMsg());
                            }
                        });
    }

    public Disposable fetchRankList(int rankType, ScopeCallback<List<AnchorRankBean>> callback) {
        // Guests send an empty userId and logged-in users their id; fetchPriceRank uses the same
        // rule for its own path.
        String userId = "";
        if (LoginManager.isLogin()) {
            userId = LoginManager.getUserId() + "";
        }

        return getApi(RxHttp.get(getBaseUrl() + "/live-product/anonymous/v1/rank/anchor/list"))
                .add("rankType", rankType)
                .add("userId", userId)
                .asResponseList(AnchorRankBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        list -> callback.onSuccess(list),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public void fetchAnchorHotNum(String roomId, ScopeCallback<AnchorHotNum> callback) {
        // The room id argument goes out under the key recordId.
        getApi(RxHttp.get(getLiveBaseUrl() + "/app/getAnchorRecordQz"))
                .add("recordId", roomId)
                .asResponse(AnchorHotNum.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        num -> callback.onSuccess(num),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable searchLive(
            String keyword,
            String type,
            LiveSearchNewsHandler liveSearchNewsHandler,
            ScopeCallback<LiveSearch> callback) {
        // If a handler is given, it builds the news list from the search result inside map, before
        // delivery; without one the result passes through unchanged.
        return getApi(RxHttp.postJson(getLiveBaseUrl() + "/anonymous/v1/search"))
                .add("keyword", keyword)
                .add("searchType", type)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponse(LiveSearch.class)
                .map(new Function<LiveSearch, LiveSearch>() {
                    @Override
                    public LiveSearch apply(@NonNull LiveSearch search) throws Exception {
                        if (search != null && liveSearchNewsHandler != null) {
                            search.setNewsList(liveSearchNewsHandler.buildNewsList(search));
                        }
                        return search;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        searchResult -> callback.onSuccess(searchResult),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchVipSeats(
            String anchorId,
            Map<String, String> params,
            ScopeCallback<AnchorVipSeatList> callback) {
        // anchorId is added before the caller's params, which are passed through as they are.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/nobility/vip/seats"))
                .add("anchorId", anchorId)
                .addAll(params)
                .asResponse(AnchorVipSeatList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        list -> callback.onSuccess(list),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public void fetchNotificationCount(ScopeCallback<NotificationCount> callback) {
        // Unread notification count; the Disposable is not returned.
        getApi(RxHttp.get(getBaseUrl() + bellsUnreadUrl))
                .asResponse(NotificationCount.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        count -> callback.onSuccess(count),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Observable<List<MatchIndex>> fetchIndexMatch(String matchId) {
        // bookId is fixed; only matchId varies between calls. Returns a cold Observable.
        Map<String, String> params = new HashMap<>();
        params.put("bookId", "31");
        params.put("matchId", matchId);

        return getApi(RxHttp.get(getBaseUrl() + StringChartConstant.SERVICE_PREFIX + "-score/v8/queryO"))
                .addAll(params)
                .asResponseList(MatchIndex.class);
    }

    public Disposable fetchAppointmentPage(
            Map<String, String> params,
            ScopeCallback<MatchAppointment> callback) {
        // userId is added first, then the caller's params.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v2/app/appointment/page"))
                .add("userId", BaseHttpApi.getUid())
                .addAll(params)
                .asResponse(MatchAppointment.class)
                .map(new Function<MatchAppointment, MatchAppointment>() {
                    @Override
                    public MatchAppointment apply(MatchAppointment appointment) throws Exception {
                        // Reads the snapshot stored by parseUserResources; while it is null or has
                        // no bookMatchIds, no match is marked.
                        UserResources resources = UserResourceRepository.userResources;
                        if (resources != null && resources.getBookMatchIds() != null) {
                            for (MatchInfo info : appointment.list) {
                                int[] matchIds = UserResourceRepository.userResources.getBookMatchIds();
                                for (int id : matchIds) {
                                    // Ids are compared as text, so a booked id 9 matches a
                                    // MatchInfo whose id is "9". Every match is checked against
                                    // every booked id, and a match with no hit keeps its current
                                    // flag.
                                    if (("" + id).equals(info.getMatchId())) {
                                        info.setUserIsAppointment(true);
                                    }
                                }
                            }
                        }
                        return appointment;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable setBlock(String adminId, String userId, ScopeCallback<String> callback) {
        // Adds userId to the block list on behalf of adminId and returns the raw body.
        return getApi(RxHttp.get(getLiveBaseUrl() + addBlockUrl))
                .add("adminId", adminId)
                .add("userId", userId)
                .asClass(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchAttentionList(long userId, ScopeCallback<List<AttentionEntity>> callback) {
        // Followed anchors for a numeric user id.
        return getApi(RxHttp.get(getLiveBaseUrl() + attentionListUrl))
                .add("userId", userId)
                .asResponseList(AttentionEntity.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        list -> callback.onSuccess(list),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchChatRights(String userId, String roomId, ScopeCallback<ChatRoomIdentity> callback) {
        // Rights of one user inside one room, on getBaseUrl() with the live-product path.
        return getApi(RxHttp.get(getBaseUrl() + "/live-product/anonymous/v1/room/online/user/rights"))
                .add("roomId", roomId)
                .add("userId", userId)
                .asResponse(ChatRoomIdentity.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable giveGift(String giftId, String anchorId, String chatId, String count,
                       String sportId, String comboId, ScopeCallback<GiftPointLive> callback) {
        // Sent as a form post; sportId travels as type and comboId as continuityStatus.
        // sendGiftMatch uses the same continuityStatus key but a JSON body and matchId instead of
        // anchorId.
        return getApi(RxHttp.postForm(getBaseUrl() + "/live-product/v1/gift/giveGift"))
                .add("giftId", giftId)
                .add("anchorId", anchorId)
                .add("chatId", chatId)
                .add("count", count)
                .add("type", sportId)
                .add("continuityStatus", comboId)
                .asResponse(GiftPointLive.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchAudience(String roomId, String userId, ScopeCallback<List<Audience>> callback) {
        // Online audience list for a room, on getBaseUrl().
        return getApi(RxHttp.get(getBaseUrl() + "/live-product/anonymous/v1/room/online/list"))
                .add("roomId", roomId)
                .add("userId", userId)
                .asResponseList(Audience.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        list -> callback.onSuccess(list),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * The result goes only into the shared UserResourceRepository snapshot via parseUserResources.
     * Errors are dropped, and there is no callback or lifecycle binding.
     */
    public Disposable fetchUserResources() {
        return getApi(RxHttp.get(getBaseUrl() + userResourcesUrl))
                .asString()
                .subscribe(
                        data -> parseUserResources(data),
                        (OnError) info -> {
                        });
    }

    public Disposable sendGiftMatch(String chatId, String comboId, String count, String giftId, String matchId, ScopeCallback<GiftPointMatch> callback) {
        // JSON post of a gift sent in a match chat; the combo flag shares the continuityStatus key
        // with giveGift.
        return getApi(RxHttp.postJson(getBaseUrl() + "/live-product/v1/scoreLive/sendGift"))
                .add("chatId", chatId)
                .add("continuityStatus", comboId)
                .add("count", count)
                .add("giftId", giftId)
                .add("matchId", matchId)
                .asResponse(GiftPointMatch.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchBarrageColor(ScopeCallback<BarrageList> callback) {
        // Barrage colour list for the current user.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/nobility/user/color"))
                .asResponse(BarrageList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchChatUserInfo(String userId, String roomId, ScopeCallback<ChatUserInfo> callback) {
        // Profile shown in a chat popup, keyed by user and room.
        return getApi(RxHttp.get(getLiveBaseUrl() + chatPopupUrl))
                .add("userId", userId)
                .add("roomId", roomId)
                .asResponse(ChatUserInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        info -> callback.onSuccess(info),
                        (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    public void giveEnvelope(
            String roomId,
            String chatId,
            String anchorId,
            int amount,
            int count,
            int isLucky,
            int sportId,
            ScopeCallback<String> callback) {
        // count goes out as num and sportId as type; the int arguments are added to the JSON body
        // as numbers. The Disposable is not returned.
        getApi(RxHttp.postJson(getLiveBaseUrl() + "/v1/envelope/give"))
                .add("amount", amount)
                .add("anchorId", anchorId)
                .add("chatId", chatId)
                .add("isLucky", isLucky)
                .add("num", count)
                .add("roomId", roomId)
                .add("type", sportId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchExchangePrivilege(LifecycleCallback<ExchangeLimit> callback) {
        // Exchange privilege details from the integral service on getBaseUrl().
        return getApi(RxHttp.get(getBaseUrl() + StringChartConstant.SERVICE_PREFIX
                + "-integral/integral/exchange/privilege/detail/get"))
                .asResponse(ExchangeLimit.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        limit -> callback.onSuccess(limit),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchUserWealth(LifecycleCallback<UserWealth> callback) {
        // Same request as fetchUserWealthScope; this variant binds to a LifecycleCallback without
        // moving delivery to the main thread.
        return getApi(RxHttp.get(getBaseUrl() + wealthLevelUrl))
                .asResponse(UserWealth.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        wealth -> callback.onSuccess(wealth),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable reportLiveDuration(
            String userId,
            int durationSeconds,
            LifecycleCallback<String> callback) {
        // Reports the viewer's online duration in seconds to the box service and returns the raw
        // body.
        return getApi(RxHttp.get(getLiveBaseUrl() + boxOnlineUrl))
                .add("userId", userId)
                .add("duration", durationSeconds)
                .asClass(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchPriceRank(int rankType, ScopeCallback<List<AnchorRankBean>> callback) {
        // Guests send an empty userId, as in fetchRankList.
        String userId = "";
        if (LoginManager.isLogin()) {
            userId = LoginManager.getUserId() + "";
        }

        return getApi(RxHttp.get(getBaseUrl() + "/live-product/anonymous/v1/price/rank/anchor/list"))
                .add("rankType", rankType)
                .add("userId", userId)
                .asResponseList(AnchorRankBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        list -> callback.onSuccess(list),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchUserWealthScope(ScopeCallback<UserWealth> callback) {
        // Main-thread, owner-bound counterpart of fetchUserWealth.
        return getApi(RxHttp.get(getBaseUrl() + wealthLevelUrl))
                .asResponse(UserWealth.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        wealth -> callback.onSuccess(wealth),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public void cancelFollow(String anchorId, ScopeCallback callback) {
        // Mirror of followAnchor: delegates to the routed provider, or fails a non-null callback
        // with code 0 when none resolves.
        if (getInfoProvider() != null) {
            getInfoProvider().unfollow(StringParser.parseLong(anchorId), callback);
        } else if (callback != null) {
            callback.onFailed(0, "取消关注失败");
        }
    }

    public Observable<PageList<AnchorInfo>> fetchRecommendAnchors(int pageNum) {
        // Pages of four recommended anchors; returns a cold Observable of a PageList.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "4");

        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/new/app/live/recommendList"))
                .addAll(params)
                .asResponsePageList(AnchorInfo.class);
    }

    public Disposable fetchLoginGifts(ScopeCallback<List<LoginGift>> callback) {
        // The user id is read once, before any request, and stays empty for guests rather than
        // falling back to the device id.
        String userId = currentUserIdOrEmpty();

        return getApi(RxHttp.get(getBaseUrl() + activityTopUrl))
                .asResponseList(LiveActivities.class)
                .flatMap(new Function<List<LiveActivities>, ObservableSource<List<LoginGift>>>() {
                    @Override
                    public ObservableSource<List<LoginGift>> apply(List<LiveActivities> activities) throws Exception {
                        String activityId = "";

                        for (LiveActivities info : activities) {
                            if ("2".equals(info.getActivityType())) {
                                activityId = info.getId();
                                break;
                            }
                        }

                        // With no such activity the chain ends with an empty list and no second
                        // request, and onSuccess still runs.
                        if (TextUtils.isEmpty(activityId)) {
                            return Observable.just(new ArrayList<>());
                        }

                        // Sends the found activity id and the user id captured above to the rule
                        // endpoint.
                        return getApi(RxHttp.get(getBaseUrl() + regRuleUrl))
                                .add("activityId", activityId)
                                .add("userId", userId)
                                .H()
                                .asResponseList(LoginGift.class);
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        gifts -> callback.onSuccess(gifts),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable uploadFile(File file, String type, int needWatermark, LifecycleCallback<FileDataBean> callback) {
        // The _tt query value is the current time, so each upload URL is different. The multipart
        // form carries the file plus uid, type and isNeedWater.
        return getUpApi(RxHttp.postForm(getUpBaseUrl() + "?_tt=" + System.currentTimeMillis()))
                .addFile("file", file)
                .add("uid", LoginManager.getUserId())
                .add("type", type)
                .add("isNeedWater", needWatermark)
                .asResponse(FileDataBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchHornData(Map<String, String> params, ScopeCallback<HornData> callback) {
        // Pages of the user's horns; the caller supplies every parameter.
        return getApi(RxHttp.get(getLiveBaseUrl() + hornMyPageUrl))
                .addAll(params)
                .asResponse(HornData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public void fetchEnvelope(String roomId, String packageId, ScopeCallback<String> callback) {
        // Claims a red envelope; packageId goes out under the key id. The Disposable is not
        // returned.
        getApi(RxHttp.postJson(getLiveBaseUrl() + "/v1/envelope/get"))
                .add("roomId", roomId)
                .add("id", packageId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable uploadFileScope(File file, String type, int needWatermark, ScopeCallback<FileDataBean> callback) {
        // Same upload as uploadFile, bound with RxLife.asOnMain for a ScopeCallback.
        return getUpApi(RxHttp.postForm(getUpBaseUrl() + "?_tt=" + System.currentTimeMillis()))
                .addFile("file", file)
                .add("uid", LoginManager.getUserId())
                .add("type", type)
                .add("isNeedWater", needWatermark)
                .asResponse(FileDataBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        data -> callback.onSuccess(data),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    public Disposable fetchHornInfo(ScopeCallback<List<HornBean>> callback) {
        // Horn details, with no parameters.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/horn/info"))
                .asResponseList(HornBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        info -> callback.onSuccess(info),
                        (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    public Disposable useBarrage(
            String content,
            String articleId,
            String anchorId,
            String chatId,
            String linkUserId,
            String linkNickName,
            LifecycleCallback<String> callback) {
        // The nickname key here is linkNickname, while useHorn sends linkNickName; the other keys
        // match that method.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/v1/use/barrage"))
                .add("content", content)
                .add("anchorId", anchorId)
                .add("articleId", articleId)
                .add("chatId", chatId)
                .add("linkUserId", linkUserId)
                .add("linkNickname", linkNickName)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(
                        ret -> callback.onSuccess(ret),
                        (OnError) info -> callback.onFailed(info.getErrorCode(), info.getErrorMsg()));
    }

    /**
     * Resolves the provider through ARouter on the first call and caches it. If navigation yields
     * null, the lookup is repeated on the next call.
     */
    private IInfoHttpAPIProvider getInfoProvider() {
        if (infoProvider == null) {
            infoProvider = (IInfoHttpAPIProvider) ARouter.getInstance()
                    .build("/INFORMATION/info_http_api_provider")
                    .navigation();
        }
        return infoProvider;
    }

    /**
     * 已登录时返回用户ID，否则返回空串
     */
    private String currentUserIdOrEmpty() {
        // Returns the uid as text for logged-in users, and an empty string for guests or when the
        // lookup throws.
        String fallback = "";
        String userId;
        try {
            if (LoginManager.isLogin()) {
                userId = "" + LoginManager.getUserId();
            } else {
                userId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            userId = "";
        }
        return userId != null ? userId : fallback;
    }

    /**
     * 已登录时返回用户ID，否则返回设备标识
     */
    private String currentUserIdOrDefault() {
        // Returns the uid when logged in, otherwise AppUtils.getDeviceId(). It returns "" if that is
        // null or if any lookup throws, so it never returns null.
        String fallback = "";
        String userId;
        try {
            if (LoginManager.isLogin()) {
                userId = "" + LoginManager.getUserId();
            } else {
                userId = AppUtils.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            userId = "";
        }
        return userId != null ? userId : fallback;
    }

    /**
     * Expects the raw body with a data object. ip, blockingByDeviceId and blockingByIp are read
     * with getString and getBoolean, which throw in org.json when a key is missing, and
     * JSONObject.get also throws for an absent array key. Any such throw skips the store at the
     * end and leaves the previous snapshot in place.
     */
    private void parseUserResources(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                UserResources resources = new UserResources();
                if (jsonObject != null) {
                    resources.setIp(jsonObject.getString("ip"));
                    resources.setBlockingByDeviceId(jsonObject.getBoolean("blockingByDeviceId"));
                    resources.setBlockingByIp(jsonObject.getBoolean("blockingByIp"));
                    // An array field that is present but JSON null, whose text is "null", is left
                    // unset instead of being parsed.
                    if (jsonObject.get("blockingLeagueIds") != null
                            && !"null".equalsIgnoreCase(jsonObject.get("blockingLeagueIds").toString())) {
                        resources.setBlockingLeagueIds(toIntArray(jsonObject.getJSONArray("blockingLeagueIds")));
                    }
                    if (jsonObject.get("bookMatchIds") != null
                            && !"null".equalsIgnoreCase(jsonObject.get("bookMatchIds").toString())) {
                        resources.setBookMatchIds(toIntArray(jsonObject.getJSONArray("bookMatchIds")));
                    }
                    if (jsonObject.get("followingAnchors") != null
                            && !"null".equalsIgnoreCase(jsonObject.get("followingAnchors").toString())) {
                        resources.setFollowingAnchors(toIntArray(jsonObject.getJSONArray("followingAnchors")));
                    }
                    if (jsonObject.get("interestedMatchIds") != null
                            && !"null".equalsIgnoreCase(jsonObject.get("interestedMatchIds").toString())) {
                        resources.setInterestedMatchIds(toIntArray(jsonObject.getJSONArray("interestedMatchIds")));
                    }
                    if (jsonObject.get("managerOfRooms") != null
                            && !"null".equalsIgnoreCase(jsonObject.get("managerOfRooms").toString())) {
                        resources.setManagerOfRooms(toIntArray(jsonObject.getJSONArray("managerOfRooms")));
                    }
                    if (jsonObject.get("userRoles") != null
                            && !"null".equalsIgnoreCase(jsonObject.get("userRoles").toString())) {
                        resources.setUserRoles(toStringArray(jsonObject.getJSONArray("userRoles")));
                    }
                }
                // The snapshot is swapped in only after every field above was read, so readers
                // never see a partly filled object.
                UserResourceRepository.userResources = resources;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An element that cannot be read as an int stays 0 and the rest still load; for example [1,
     * "x", 3] gives [1, 0, 3].
     */
    private int[] toIntArray(JSONArray array) {
        int[] values = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            try {
                values[i] = array.getInt(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    /**
     * An element whose read throws stays null in the result, and the remaining elements are still
     * copied.
     */
    private String[] toStringArray(JSONArray array) {
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            try {
                values[i] = array.getString(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return values;
    }
}
