/*
 * Feeds three LiveData streams: hotData for refreshes, loadMoreData for next pages and userFrozen
 * for the account check. bindFragment must run before any request, because every request's
 * lifetime is tied to that fragment through RxLife. A refresh that reaches the server resets
 * pageNum to 1, and loadMore asks for pageNum + 1, advancing it only when the page has rows.
 */
package com.obveto.android.sjbty1.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.RxHttp;

/**
 * The community's hot feed a page at a time, and whether the signed-in user is frozen. A refresh
 * that may use the cache shows the last first page kept, when there is one, without asking the
 * server; any first page the server answers is kept for that. An empty next page ends paging with
 * Integer.MAX_VALUE.
 */
public class CommunityHotVM extends BaseViewModel {
    static final String HOT_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/hot";
    static final String USER_FROZEN_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/user/frozen";
    /**
     * The SpUtil key that holds the JSON of the last first page fetched.
     */
    static final String SP_HOT_CACHE = "SP_COMMUNITY_HOT_CACHE";
    private static final int PAGE_SIZE = 20;

    public final LiveDataWrap<Boolean> userFrozen = new LiveDataWrap<>();
    public final LiveDataWrap<List<CommunityPost>> hotData = new LiveDataWrap<>();
    public final LiveDataWrap<List<CommunityPost>> loadMoreData = new LiveDataWrap<>();
    private final BaseHttpApi api = new BaseHttpApi();
    private Fragment owner;
    /**
     * refresh never resets this flag, so every refresh serves the cache for as long as it stays
     * true and the cache is non-empty.
     */
    private boolean fromCache;
    /**
     * The last page shown. A refresh served from the cache leaves it unchanged.
     */
    private int pageNum = 1;

    public CommunityHotVM(@NonNull Application application) {
        super(application);
    }

    /** The page whose life the requests follow. */
    public void bindFragment(Fragment fragment) {
        owner = fragment;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void refresh() {
        String cache = SpUtil.getString(SP_HOT_CACHE);
        if (fromCache && !TextUtils.isEmpty(cache)) {
            // The cached JSON is parsed back through a TypeToken, because a List's element type is
            // erased at runtime.
            hotData.setValue(LiveDataResult.success(new Gson().fromJson(cache, new TypeToken<List<CommunityPost>>() {
            }.getType())));
            return;
        }
        page(1).subscribe(posts -> {
            // This is reset only when the server answers, so a failed refresh keeps the old
            // paging.
            pageNum = 1;
            // Every first page from the server replaces the cache. An empty page is stored as an
            // empty JSON list, which is non-empty text, so it is served from the cache as an empty
            // feed.
            SpUtil.putString(SP_HOT_CACHE, new Gson().toJson(posts));
            hotData.setValue(LiveDataResult.success(posts));
        }, (OnError) error -> hotData.setValue(LiveDataResult.error(error.getErrorCode(), error.getErrorMsg())));
    }

    public void loadMore() {
        page(pageNum + 1).subscribe(posts -> {
            if (posts.isEmpty()) {
                // Integer.MAX_VALUE stands in place of a server code to mark the end, with an
                // empty message.
                loadMoreData.setValue(LiveDataResult.error(Integer.MAX_VALUE, ""));
                return;
            }
            // Example: after a refresh, pageNum is 1. loadMore asks for page 2 and, if it has
            // rows, moves pageNum to 2; an empty page 2 leaves it at 1.
            pageNum++;
            loadMoreData.setValue(LiveDataResult.success(posts));
        }, (OnError) error -> loadMoreData.setValue(LiveDataResult.error(error.getErrorCode(), error.getErrorMsg())));
    }

    /**
     * The shared request for one page of the hot list, bound to the lifecycle of the owner that
     * bindFragment sets.
     */
    private com.rxjava.rxlife.ObservableLife<List<CommunityPost>> page(int page) {
        return api.getInfoApi(RxHttp.get(HOT_URL))
                .add("pageNum", page)
                .add("pageSize", PAGE_SIZE)
                .asResponseList(CommunityPost.class)
                .as(RxLife.as(owner));
    }

    /** Asks whether the signed-in user is frozen; nobody is asked for while signed out. */
    public void refreshUserState() {
        // While the user is signed out nothing is requested, so userFrozen keeps its last value.
        if (!LoginManager.isLogin()) {
            return;
        }
        api.getInfoApi(RxHttp.get(USER_FROZEN_URL))
                .add("userId", LoginManager.getUserId())
                .asResponse(Boolean.class)
                .as(RxLife.as(owner))
                .subscribe(frozen -> userFrozen.setValue(LiveDataResult.success(frozen)),
                        (OnError) error -> userFrozen.setValue(LiveDataResult.error(error.getErrorCode(), error.getErrorMsg())));
    }
}
