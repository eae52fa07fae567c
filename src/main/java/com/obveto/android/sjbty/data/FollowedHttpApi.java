/*
 * Wraps the match-follow, random-anchor and mission HTTP endpoints on top of BaseHttpApi, turning
 * each RxHttp request into a subscription that reports to an ApiCallback or a LifecycleCallback.
 * Follow and unfollow calls post a JSON body built by buildAddObservable or buildCancelObservable.
 * Only when the server answers with code 200 do they mirror the change into FollowedRepository,
 * keyed by either the logged-in user id or the device id. Both matchAttention overloads fetch the
 * followed-match list: the paged one also reconciles the local followed store with that list,
 * while the date-filtered one trims it to matches that qualify today.
 */
package com.obveto.android.sjbty.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.obveto.android.anchor.RandomAnchorInfo;
import com.obveto.android.baselib.dao.DatabaseManager;
import com.obveto.android.baselib.data.match.MatchOdsItemBean;
import com.obveto.android.baselib.data.match.MatchScheduleListItemBean;
import com.obveto.android.baselib.entity.FollowedEntity;
import com.obveto.android.baselib.repository.FollowedRepository;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.DomainCacheManager;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.data.bean.MissionAuthorBean;
import com.obveto.android.common.data.bean.MissionBaseBean;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.AppendFile;
import com.obveto.android.common.utils.TimeUtil;
import com.obveto.android.mission.MissionListBean;
import com.obveto.android.mission.MissionOtherBean;
import com.obveto.android.sjbty.utils.YPanTransformation;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

public class FollowedHttpApi extends BaseHttpApi {
    
    /**
     * Score-service path root. Every match-follow endpoint below is built by appending to it,
     * while the two random-anchor paths are relative and get the live base URL prepended at call
     * time.
     */
    static final String PREFIX = StringChartConstant.API_PREFIX + "-score";
    public static final String MATCH_FOLLOWED_ADD = PREFIX + "/user/match/followed/add";
    public static final String MATCH_FOLLOWED_CANCEL = PREFIX + "/user/match/followed/cancel";
    public static final String MATCH_ATTENTION = PREFIX +  "/v9/match/att";
    private static final String RANDOM_ANCHOR_URL = "/v1/find/random/anchor";
    private static final String RANDOM_REAL_ANCHOR_URL = "/v1/find/random/realanchor";

    /**
     * Mission endpoints use their own service roots (usercenter and news) under the same API
     * prefix, so PREFIX does not affect them.
     */
    private static final String MISSION_URL = StringChartConstant.API_PREFIX + "-usercenter/usercheckin/checkInAndGetInfo170";
    private static final String MISSION_LIST_URL = StringChartConstant.API_PREFIX + "-usercenter/taskconfig/findList";
    private static final String MISSION_ADD_FRIEND_URL = StringChartConstant.API_PREFIX + "-news/shorturl";
    private static final String MISSION_AUTHOR_LIST = StringChartConstant.API_PREFIX + "-usercenter/app/taskconfig/getReleaseAuthorList";



    /**
     * Builds a local follow record owned by a device: userId is left empty and deviceId filled,
     * the mirror image of buildFollowed4User. Sport type and match id are stored as strings.
     */
    private FollowedEntity buildFollowed4Device(int matchId, int matchType, String deviceId, String leagueId) {
        FollowedEntity entity = new FollowedEntity();
        entity.setSportType(String.valueOf(matchType));
        entity.setUserId("");
        entity.setDeviceId(deviceId);
        entity.setLeagueId(leagueId);
        entity.setMatchId("" + matchId);
        return entity;
    }


    /**
     * User-owned counterpart of buildFollowed4Device, with deviceId empty and userId filled. The
     * matchType int is stored as its decimal string, so 1 becomes "1".
     */
    private FollowedEntity buildFollowed4User(int matchId, int matchType, String userId, String leagueId) {
        FollowedEntity entity = new FollowedEntity();
        entity.setSportType(String.valueOf(matchType));
        entity.setUserId(userId);
        entity.setDeviceId("");
        entity.setLeagueId(leagueId);
        entity.setMatchId("" + matchId);
        return entity;
    }



    /**
     * Sets only the user id and the match id. The user id comes from getUid(), with null turned
     * into an empty string; sport type, device and league are left unset.
     */
    private static FollowedEntity buildFollowedEntity(int matchId, int matchType, int userId) {
        FollowedEntity entity = new FollowedEntity();
        entity.setUserId(getUid() == null ? "" : "" + getUid());
        entity.setMatchId("" + matchId);
        return entity;
    }

    /**
     * Builds a new map on each call from each match-follow endpoint path to a short Chinese label
     * for it, so callers may modify the result freely.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(MATCH_FOLLOWED_ADD, "赛事关注");
        map.put(MATCH_FOLLOWED_CANCEL, "赛事关注取消");
        map.put(MATCH_ATTENTION, "赛事关注列表");
        return map;
    }

    /**
     * Same flow as getAnchorHomeGuidInfo, but hits the real-anchor path. The subscription is bound
     * to the callback owner's lifecycle through RxLife, and failures arrive as an error code and
     * message through OnError.
     */
    public Disposable getRealAnchorHomeGuidInfo(LifecycleCallback<RandomAnchorInfo> callback) {
        // The path is relative, so it is appended to the live base URL that DomainCacheManager
        // holds at call time.
        String url = DomainCacheManager.getInstance().getLiveBaseUrl() + RANDOM_REAL_ANCHOR_URL;
        return getApi(RxHttp.get(url)).asResponse(RandomAnchorInfo.class).as(RxLife.as(callback.getOwner())).subscribe(it -> {
            callback.onSuccess(it);
        }, (OnError) error -> {
            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
        });
    }
    /**
     * 随机主播接口
     */
    public Disposable getAnchorHomeGuidInfo(LifecycleCallback<RandomAnchorInfo> callback) {
        String url = DomainCacheManager.getInstance().getLiveBaseUrl() + RANDOM_ANCHOR_URL;
        return getApi(RxHttp.get(url)).asResponse(RandomAnchorInfo.class).as(RxLife.as(callback.getOwner())).subscribe(it -> {
            callback.onSuccess(it);
        }, (OnError) error -> {
            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
        });
    }

    /**
     * Follows a match for the current device. Unlike the user variant, this takes an ApiCallback
     * and is not bound to any lifecycle, so the caller must dispose the returned Disposable to
     * stop the callback from firing.
     */
    public Disposable addFollowed4Device(int matchId, int matchType, String leagueId, ApiCallback<Response<List<String>>> callback) {
        // The device id is read once and captured, so the id sent to the server is the same one
        // used for the local record when the response arrives.
        String deviceId = FollowedHttpApi.getDeviceId();
        return buildAddObservable(deviceId, matchId, matchType).subscribe(response -> {
            // Only a non-null response with code 200 counts as success, and the local record is
            // saved before onSuccess is called.
            if(response != null && response.getCode() == 200) {
                FollowedEntity entity = buildFollowed4Device(matchId, matchType, deviceId, leagueId);
                FollowedRepository.saveFollowed4Device(entity, deviceId);
                callback.onSuccess(response);
            } else {
                if(response != null) {
                    callback.onFailed(response.getCode(), response.getMsg());
                } else {
                    // A null response is reported as code -1 with an empty message.
                    callback.onFailed(-1, "");
                }
            }
        }, (OnError) error -> {
            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
        });
    }

    /**
     * Lifecycle-bound device unfollow. On code 200 the matching local row is deleted by match id,
     * device id and match type; other codes and a null response go to onFailed, as in
     * addFollowed4Device.
     */
    public Disposable cancelFollowed4Device(int matchId, int matchType, LifecycleCallback<Response<String>> callback) {
        String deviceId = FollowedHttpApi.getDeviceId();
        return buildCancelObservable(deviceId, matchId, matchType).as(RxLife.as(callback.getOwner())).subscribe(response -> {
            if(response != null && response.getCode() == 200) {
                FollowedRepository.deleteFollowed4Device(matchId, deviceId, matchType);
                callback.onSuccess(response);
            } else {
                if(response != null) {
                    callback.onFailed(response.getCode(), response.getMsg());
                } else {
                    callback.onFailed(-1, "");
                }
            }
        }, (OnError) error -> {
            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
        });
    }

    /**
     * Logged-in counterpart of addFollowed4Device, using the id from loadUserId and bound to the
     * callback owner's lifecycle. The local record is saved with saveFollowed4User only after a
     * 200 response.
     */
    public Disposable addFollowed4User(int matchId, int matchType, String leagueId, LifecycleCallback<Response<List<String>>> callback) {
        String userId = loadUserId();
        return buildAddObservable(userId, matchId, matchType).as(RxLife.as(callback.getOwner())).subscribe(response -> {
            if(response != null && response.getCode() == 200) {
                FollowedEntity entity = buildFollowed4User(matchId, matchType, userId, leagueId);
                FollowedRepository.saveFollowed4User(entity, userId);
                callback.onSuccess(response);
            } else {
                if(response != null) {
                    callback.onFailed(response.getCode(), response.getMsg());
                } else {
                    callback.onFailed(-1, "");
                }
            }
        }, (OnError) error -> {
            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
        });
    }

    /**
     * Builds the follow request body {matchId, userId, matchType}. The userId field carries
     * whichever id the caller passes, so device callers send the device id here.
     */
    public Observable<Response> buildAddObservable(String userId, int matchId, int matchType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("matchId", matchId);
            jsonObject.put("userId", userId);
            jsonObject.put("matchType", matchType);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return getApi(RxHttp.postJson(MATCH_FOLLOWED_ADD)).addAll(jsonObject.toString()).G().asClass(Response.class);
    }

    /**
     * Same body as buildAddObservable, posted to the cancel path instead.
     */
    public Observable<Response> buildCancelObservable(String userId, int matchId, int matchType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("matchId", matchId);
            jsonObject.put("userId", userId);
            jsonObject.put("matchType", matchType);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return getApi(RxHttp.postJson(MATCH_FOLLOWED_CANCEL)).addAll(jsonObject.toString()).G().asClass(Response.class);
    }

    /**
     * Logged-in unfollow. On code 200 it deletes the local row keyed by match id, user id and
     * match type; failures are reported the same way as in the device variant.
     */
    public Disposable cancelFollowed4User(int matchId, int matchType, LifecycleCallback<Response<String>> callback) {
        String userId = loadUserId();
        return buildCancelObservable(userId, matchId, matchType).as(RxLife.as(callback.getOwner())).subscribe(response -> {
            if(response != null && response.getCode() == 200) {
                FollowedRepository.deleteFollowed4User(matchId, userId, matchType);
                callback.onSuccess(response);
            } else {
                if(response != null) {
                    callback.onFailed(response.getCode(), response.getMsg());
                } else {
                    callback.onFailed(-1, "");
                }
            }
        }, (OnError) error -> {
            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
        });
    }


    /**
     * 任务打卡
     */
    public Disposable getMissionData(LifecycleCallback<MissionBaseBean> callback) {
        // Posts the user id from LoginManager as a form field rather than taking it from a
        // parameter, so the result is for whoever is currently logged in.
        return getApi(RxHttp.postForm(MISSION_URL)).add("userId", LoginManager.getUserId())
                .asResponse(MissionBaseBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(it -> {
                    callback.onSuccess(it);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    /**
     * 任务-列表
     */
    public Disposable getMissionList(int taskTypeId, LifecycleCallback<MissionListBean> callback) {
        // taskTypeId is sent as a form field, and the response data is parsed into
        // MissionListBean.
        return getApi(RxHttp.postForm(MISSION_LIST_URL)).add("taskTypeId", taskTypeId)
                .asResponse(MissionListBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(it -> {
                    callback.onSuccess(it);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    /**
     * 任务-作者列表
     */
    public Disposable getAuthorMissionList(String userId, LifecycleCallback<List<MissionAuthorBean>> callback) {
        // GET request with userId added as a parameter; asResponseList yields the author list
        // handed to onSuccess.
        return getApi(RxHttp.get(MISSION_AUTHOR_LIST)).add("userId", userId)
                .asResponseList(MissionAuthorBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(it -> {
                    callback.onSuccess(it);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    /**
     * 任务和添加好友任务
     */
    public Disposable getMissionAddFriend(int taskTypeId, String taskTypeMainId, LifecycleCallback<MissionOtherBean> callback) {
        // Both ids become path segments: taskTypeId 3 and taskTypeMainId "ab" give
        // .../shorturl/3/ab. A null taskTypeMainId would appear as the text "null" in the path.
        return getApi(RxHttp.get(MISSION_ADD_FRIEND_URL + "/" + taskTypeId + "/" + taskTypeMainId))
                .asResponse(MissionOtherBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(it -> {
                    callback.onSuccess(it);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    /**
     * Variant with no callback: the list is still fetched and the local followed store synced, but
     * nothing is reported back to the caller.
     */
    public Disposable matchAttention(int sportType, int page, int sortType) {
        return matchAttention(sportType, page, sortType, null);
    }

    /** As matchAttention(sportType, page, sortType), handing the synced list on to the callback when one is given. */
    public Disposable matchAttention(int sportType, int page, int sortType, ApiCallback<List<MatchScheduleListItemBean>> callback) {
        // Only one of these is filled, depending on login state. The sync step below takes the
        // user branch when userId is non-empty and the device branch otherwise.
        String userId = "";
        String deviceId = "";
        HashMap<String, String> map = new HashMap<>();
        map.put("sportType", sportType + "");
        map.put("page", page + "");
        map.put("sortType", sortType + "");
        // The server parameter is named userId in both cases; for a guest it carries the device
        // id. Concatenating with "" turns a null id into the text "null".
        if (LoginManager.isLogin()) {
            userId = loadUserId();
            map.put("userId", userId + "");
        } else {
            deviceId = getDeviceId();
            map.put("userId", deviceId + "");
        }
        // Millisecond timestamp used as a tag, so the start, data and failure lines this call
        // appends to the debug file can be matched up.
        final String logTag = System.currentTimeMillis() + "";
        if(AppendFile.enable) {
            AppendFile.append("[" + logTag + "]" + ",start: --------------------------\n");
        }

        // Effectively final copies, so the lambdas below can capture the ids.
        String finalUserId = userId;
        String finalDeviceId = deviceId;
        return getApi(RxHttp.get(MATCH_ATTENTION)).addAll(map)
                .G()
                .asResponseList(MatchScheduleListItemBean.class)
                .map(list -> {
                    if(list != null) {
                        for(int i = 0; i < list.size(); i++) {
                            // Only the _1 and _121 odds entries have their ovalueSlash rewritten
                            // by YPanTransformation.convert, and each is skipped when null.
                            if(list.get(i).getOds() != null) {
                                MatchOdsItemBean matchOdsItemBean = list.get(i).getOds()._1;
                                if(matchOdsItemBean != null) {
                                    matchOdsItemBean.ovalueSlash = YPanTransformation.convert(matchOdsItemBean.ovalueSlash);
                                }
                                matchOdsItemBean = list.get(i).getOds()._121;
                                if(matchOdsItemBean != null) {
                                    matchOdsItemBean.ovalueSlash = YPanTransformation.convert(matchOdsItemBean.ovalueSlash);
                                }
                            }
                        }

                        // Synchronized because the repository callbacks may add entries from other
                        // threads while this thread waits on the latch.
                        List<com.obveto.android.baselib.entity.FollowedEntity> followedEntitiesTemp = Collections.synchronizedList(new ArrayList<>());

                        List<String> matchIdList = new ArrayList<>();
                        // One count per item. Each query callback counts down once, on success or
                        // on error, so await returns as soon as every lookup has reported. An
                        // empty list gives a zero count, and await returns at once.
                        CountDownLatch latch = new CountDownLatch(list.size());
                        for(MatchScheduleListItemBean item : list) {
                            matchIdList.add(String.valueOf(item.matchId));
                            if(!TextUtils.isEmpty(finalUserId)) {
                                // Checks whether this match already has a local row for the user.
                                // Only matches with no row are collected for insertion, so
                                // existing follows are not saved twice.
                                FollowedRepository.queryFollowed4User(item.getMatchId(), item.getSportType(), finalUserId, new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                                    @Override
                                    public void onSuccess(FollowedEntity data) {
                                        if(data == null) {
                                            FollowedEntity followedEntity = buildFollowed4User(item.getMatchId(), item.getSportType(),
                                                    finalUserId, String.valueOf(item.leagueId));
                                            followedEntitiesTemp.add(followedEntity);
                                        }
                                        latch.countDown();
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        latch.countDown();
                                    }
                                });
                            } else {
                                FollowedRepository.queryFollowed4Device(item.getMatchId(), item.getSportType(), finalDeviceId, new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                                    @Override
                                    public void onSuccess(FollowedEntity data) {
                                        if(data == null) {
                                            FollowedEntity followedEntity = buildFollowed4Device(item.getMatchId(), item.getSportType(),
                                                    finalDeviceId, String.valueOf(item.leagueId));
                                            followedEntitiesTemp.add(followedEntity);
                                        }
                                        latch.countDown();
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        latch.countDown();
                                    }
                                });
                            }
                            // Every item in the followed list is marked as followed, whatever the
                            // lookup result.
                            item.setFocus(1);
                        }

                        try {
                            // Waits at most 3 seconds. Lookups that report later miss the snapshot
                            // taken below, so their rows are not saved this round. An interrupt is
                            // only printed, and the sync continues.
                            latch.await(3, TimeUnit.SECONDS);
                        } catch(InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The copy gives the save a snapshot that late callbacks cannot change.
                        FollowedRepository.saveFollowedList(new ArrayList<>(followedEntitiesTemp));

                        // Hands the server's match ids to the repository with the same owner ids
                        // and sport type; a user following matches 7 and 9 passes ["7","9"].
                        FollowedRepository.syncFollowedList(finalUserId, finalDeviceId, sportType, matchIdList);
                    } else {
                        // Only a null list reaches this branch. An empty list instead goes through
                        // the block above with nothing to save and an empty id list.
                        if(!TextUtils.isEmpty(finalUserId)) {
                            FollowedRepository.clearFollowed4User(finalUserId, sportType);
                        } else {
                            FollowedRepository.clearFollowed4Device(finalDeviceId, sportType);
                        }
                    }

                    return list;
                })
                .subscribe(list -> {
                    // When file logging is enabled, the final list is logged as JSON through Gson.
                    // The callback is optional here.
                    if(AppendFile.enable) {
                        if(list == null) {
                            AppendFile.append("[" + logTag + "]" + ",data: is null\n");
                        } else {
                            AppendFile.append("[" + logTag + "]" + ",data: " + new Gson().toJson(list) + "\n");
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(list);
                    }
                }, (OnError) error -> {
                    // Failures are logged under the same tag; with no callback they are otherwise
                    // dropped.
                    if(AppendFile.enable) {
                        AppendFile.append("[" + logTag + "]" + ",data: 请求失败 " + "\n");
                    }
                    if (callback != null) {
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
    }

    /**
     * Non-lifecycle overload of the device unfollow, chosen by the ApiCallback parameter type. Its
     * success and failure handling matches the LifecycleCallback version.
     */
    public Disposable cancelFollowed4Device(int matchId, int matchType, ApiCallback<Response<String>> callback) {
        String deviceId = FollowedHttpApi.getDeviceId();
        return buildCancelObservable(deviceId, matchId, matchType).subscribe(response -> {
            if(response != null && response.getCode() == 200) {
                FollowedRepository.deleteFollowed4Device(matchId, deviceId, matchType);
                callback.onSuccess(response);
            } else {
                if(response != null) {
                    callback.onFailed(response.getCode(), response.getMsg());
                } else {
                    callback.onFailed(-1, "");
                }
            }
        }, (OnError) error -> {
            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
        });
    }


    /**
     * Fetches the followed list without paging (page is sent empty) and keeps only today's
     * qualifying matches. Unlike the paged overload, it neither converts odds nor touches the
     * local store.
     */
    public Disposable matchAttention(int sportType, int sortType, boolean joinAllDate, ApiCallback<List<MatchScheduleListItemBean>> callback) {
        String userId = "";
        String deviceId = "";
        HashMap<String, String> map = new HashMap<>();
        map.put("sportType", sportType + "");
        map.put("page", "");
        map.put("sortType", sortType + "");
        if (LoginManager.isLogin()) {
            userId = loadUserId();
            map.put("userId", userId + "");
        } else {
            deviceId = getDeviceId();
            map.put("userId", deviceId + "");
        }
        return getApi(RxHttp.get(MATCH_ATTENTION)).addAll(map)
                .G()
                .asResponseList(MatchScheduleListItemBean.class)
                .map(list -> {
                    if(list != null && list.size() > 0) {
                        // Today's date as text, compared against each match time formatted with
                        // the same pattern.
                        String now = TimeUtil.getCurrentTime(TimeUtil.DATE_PATTERN);
                        long nowL = System.currentTimeMillis();
                        // Minimum gap required between matchTime and the current clock reading: 0
                        // keeps every qualifying match, and 300005 drops those whose gap is
                        // smaller.
                        int durationMin = 0;
                        if(joinAllDate) {
                            durationMin = 0;
                        } else {
                            durationMin = 300005;
                        }
                        // Iterates backwards so that remove(i) does not shift items still to be
                        // visited.
                        for(int i = list.size() - 1; i >= 0; i--) {
                            MatchScheduleListItemBean item = list.get(i);
                            // Keeps an item only if its status is 1, its date equals today and
                            // matchTime - nowL is at least durationMin. With joinAllDate false,
                            // nowL 1,000,000 and matchTime 1,200,000 give 200,000, which is below
                            // 300005, so the item is removed.
                            if(item.getStatus() == 1
                                    && item.getStatus() == 1
                                    && now.equals(TimeUtil.formatTime(item.matchTime, TimeUtil.DATE_PATTERN))
                                    && (item.matchTime - nowL) >= durationMin) {

                            } else {
                                list.remove(i);
                            }
                        }
                    }
                    return list;
                })
                .subscribe(list -> {
                    // The callback is required here, since it is called without a null check.
                    callback.onSuccess(list);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }
}
