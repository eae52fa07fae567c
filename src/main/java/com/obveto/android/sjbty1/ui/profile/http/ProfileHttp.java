/*
 * Builds the GET requests for a club's header, its team-and-season ids and one season's schedule,
 * each sending the team id as a query parameter. Every method passes its request through the
 * inherited getApi and parses the reply into its bean, or a list of beans. RxLife.asOnMain then
 * ties the stream to the callback's owner, so results arrive on the main thread and stop with that
 * owner. Errors are turned by OnError into a code and a message for onFailed. The returned
 * Disposable lets a caller cancel before a reply.
 */
package com.obveto.android.sjbty1.ui.profile.http;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.sjbty1.ui.profile.data.ClubBasicsInfoBean;
import com.obveto.android.sjbty1.ui.profile.data.ClubSeasonAgendaBean;
import com.obveto.android.sjbty1.ui.profile.data.ClubTeamSeasonIdBean;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import io.reactivex.disposables.Disposable;
import rxhttp.RxHttp;

/**
 * The club pages' requests; each result reaches its callback on the main thread while the
 * callback's owner lives.
 */
public class ProfileHttp extends BaseHttpApi {
    /**
     * All three endpoints hang off this prefix, which is appended to the service prefix from the
     * common layer, and differ only in their last segments.
     */
    private static final String PREFIX = StringChartConstant.SERVICE_PREFIX + "-score/club";
    private static final String CLUB_BASICS_INFO_URL = PREFIX + "/basics/info";
    private static final String TEAM_SEASON_ID_URL = PREFIX + "/team/season";
    private static final String SEASON_AGENDA_URL = PREFIX + "/season/agenda";

    public Disposable requestClubBasicsInfo(String teamId, ScopeCallback<ClubBasicsInfoBean> callback) {
        return getApi(RxHttp.get(CLUB_BASICS_INFO_URL)).add("teamId", teamId).asResponse(ClubBasicsInfoBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable requestTeamSeasonId(String teamId, ScopeCallback<ClubTeamSeasonIdBean> callback) {
        return getApi(RxHttp.get(TEAM_SEASON_ID_URL)).add("teamId", teamId).asResponse(ClubTeamSeasonIdBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /** The season's matches, in the order of their times. */
    public Disposable requestClubSeasonAgenda(String teamId, String seasonId, ScopeCallback<List<ClubSeasonAgendaBean>> callback) {
        // The season id is sent beside the team id, and asResponseList parses the reply into a
        // list rather than a single bean.
        return getApi(RxHttp.get(SEASON_AGENDA_URL)).add("teamId", teamId).add("seasonId", seasonId).asResponseList(ClubSeasonAgendaBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }
}
