/*
 * Builds each request from MATCH_LIB plus its path on the base URL and sends it through post,
 * which writes a LiveDataResult success or error into the LiveData for that request. Follow and
 * unfollow share attention and differ only in the path and the LiveData they fill, so their
 * answers never mix. Each load call starts a new request; when two overlap, the LiveData ends with
 * whichever answer arrives last.
 */
package com.obveto.android.sjbty.ui.matchlib.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.obveto.android.baselib.api.data.AttentionResultBean;
import com.obveto.android.baselib.api.data.LeagueInfo;
import com.obveto.android.baselib.api.data.MatchLibSeason;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataResult;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import io.reactivex.Observable;
import rxhttp.RxHttp;

/**
 * The league library page's requests: the league, its seasons, and adding it to or removing it from
 * the user's hot leagues. Each answer, or its failure, reaches the page through one LiveData.
 */
public class MatchLibDetailVM extends BaseViewModel {
    /**
     * MatchLibTabFragment builds its TAB_URL on this same public prefix.
     */
    public static final String MATCH_LIB = StringChartConstant.SERVICE_PREFIX + "-data/matchLib";
    private static final String LEAGUE_INFO_URL = MATCH_LIB + "/league/info";
    private static final String SEASON_LIST_URL = MATCH_LIB + "/league/seasons";
    private static final String FOLLOW_URL = MATCH_LIB + "/league/attention/add";
    private static final String UNFOLLOW_URL = MATCH_LIB + "/league/attention/remove";

    /**
     * Each LiveData holds only the latest result, and an observer that subscribes later receives
     * that last value.
     */
    public final MutableLiveData<LiveDataResult<LeagueInfo>> leagueInfoResult = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<List<MatchLibSeason>>> seasonListResult = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<AttentionResultBean>> followResult = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<AttentionResultBean>> unfollowResult = new MutableLiveData<>();

    private final BaseHttpApi api = new BaseHttpApi();

    public MatchLibDetailVM(@NonNull Application application) {
        super(application);
    }

    /** Hands the answer or the failure to the LiveData on the main thread; the request ends with this VM. */
    private <T> void post(Observable<T> request, MutableLiveData<LiveDataResult<T>> target) {
        // setValue must run on the main thread, which RxLife.asOnMain provides; the error path
        // keeps the error's code and message for the page.
        request.as(RxLife.asOnMain(this)).subscribe(data -> target.setValue(LiveDataResult.success(data)),
                (OnError) error -> target.setValue(LiveDataResult.error(error.getErrorCode(), error.getErrorMsg())));
    }

    public void loadLeagueInfo(String leagueId) {
        post(api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + LEAGUE_INFO_URL)).add("leagueId", leagueId)
                .asResponse(LeagueInfo.class), leagueInfoResult);
    }

    public void loadSeasonList(String leagueId) {
        // Seasons arrive as a list, unlike the single LeagueInfo object returned by
        // loadLeagueInfo.
        post(api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + SEASON_LIST_URL)).add("leagueId", leagueId)
                .asResponseList(MatchLibSeason.class), seasonListResult);
    }

    /** Adds the league to the hot leagues. */
    public void follow(String leagueId, int sportType) {
        post(attention(FOLLOW_URL, leagueId, sportType), followResult);
    }

    /** Removes the league from the hot leagues. */
    public void unfollow(String leagueId, int sportType) {
        post(attention(UNFOLLOW_URL, leagueId, sportType), unfollowResult);
    }

    private Observable<AttentionResultBean> attention(String path, String leagueId, int sportType) {
        // These are POST requests whose JSON body holds leagueId and sportType, while the loads
        // are GET requests with query parameters.
        return api.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + path)).add("leagueId", leagueId).add("sportType", sportType)
                .asResponse(AttentionResultBean.class);
    }
}
