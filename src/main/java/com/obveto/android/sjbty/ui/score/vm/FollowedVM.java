/*
 * Loads the followed matches of a sport, and follows or unfollows single matches, posting each
 * outcome to its own LiveDataWrap for the screen to observe. Loading goes through FollowedHttpApi
 * as one scoped request. Follow and unfollow pick the user or the device endpoint from
 * LoginManager.isLogin at the moment of the call. Their callbacks are built around the stored
 * owner, so setOwner has to run before either call.
 */
package com.obveto.android.sjbty.ui.score.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.obveto.android.baselib.data.match.FollowedResultBean;
import com.obveto.android.baselib.data.match.MatchScheduleListItemBean;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.sjbty.data.FollowedHttpApi;

import java.util.List;

import rxhttp.wrapper.entity.Response;

/**
 * The followed matches of a sport, and following or unfollowing one: as the signed-in user, else as
 * this device. Requests are bound to the owner screen.
 */
public class FollowedVM extends BaseViewModel {
    /**
     * Receives the followed list through the wrapper's own callback, for success and error alike.
     */
    public final LiveDataWrap<List<MatchScheduleListItemBean>> followedMatchesData = new LiveDataWrap<>();
    /**
     * Posted on a successful follow with the arguments of that call, not with anything read from
     * the response.
     */
    public final LiveDataWrap<FollowedResultBean> followResult = new LiveDataWrap<>();
    /** The id of the match unfollowed. */
    public final LiveDataWrap<Integer> unfollowResult = new LiveDataWrap<>();
    private final FollowedHttpApi api = new FollowedHttpApi();
    /**
     * Stays null until setOwner runs, and each follow or unfollow callback takes whatever it holds
     * at call time.
     */
    private LifecycleOwner owner;

    public FollowedVM(@NonNull Application application) {
        super(application);
    }

    public void setOwner(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void refreshFollowedMatches(int sportType, int sortType, int page, RefreshType refreshType) {
        loadFollowedMatches(sportType, sortType, page, refreshType, null);
    }

    /**
     * Every followed match of the sport, of all days (the screen keeps the day it shows); page -1
     * asks for all of them. FollowedHttpApi syncs the local follow store with the list as it comes.
     */
    public void loadFollowedMatches(int sportType, int sortType, int page, RefreshType refreshType, String date) {
        // Only sportType, page and sortType reach the request; refreshType and date are accepted
        // but not sent.
        onScopeStart(api.matchAttention(sportType, page, sortType, followedMatchesData.callback(this)));
    }

    public void followMatch(int matchId, int sportType, String leagueId, long matchTime, int status) {
        LifecycleCallback<Response<List<String>>> callback = new LifecycleCallback<Response<List<String>>>(owner) {
            @Override
            public void onSuccess(Response<List<String>> data) {
                FollowedResultBean result = new FollowedResultBean();
                result.matchId = matchId;
                result.sportType = sportType;
                result.matchStatus = status;
                result.machtTime = matchTime;
                followResult.postSuccess(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                followResult.postError(code, msg);
            }
        };
        // Checked on every call, so signing in or out between two follows changes which endpoint
        // is used.
        if (LoginManager.isLogin()) {
            api.addFollowed4User(matchId, sportType, leagueId, callback);
        } else {
            onScopeStart(api.addFollowed4Device(matchId, sportType, leagueId, callback));
        }
    }

    public void unfollowMatch(int matchId, int sportType) {
        LifecycleCallback<Response<String>> callback = new LifecycleCallback<Response<String>>(owner) {
            @Override
            public void onSuccess(Response<String> data) {
                // Posts the id given to this call; the response body is not read.
                unfollowResult.postSuccess(matchId);
            }

            @Override
            public void onFailed(int code, String msg) {
                unfollowResult.postError(code, msg);
            }
        };
        if (LoginManager.isLogin()) {
            api.cancelFollowed4User(matchId, sportType, callback);
        } else {
            api.cancelFollowed4Device(matchId, sportType, callback);
        }
    }
}
