/*
 * Fetches one team's info with a GET to the team info path, sending the id as the teamId
 * parameter. It then posts either the TeamInfo or the error code and message to teamInfoData.
 */
package com.obveto.android.sjbty.ui.team.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.baselib.api.data.TeamInfo;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * A team page's data: the team, loaded by its id.
 */
public class TeamDetailVM extends BaseViewModel {
    /**
     * Appended to BaseHttpApi.getBaseUrl() at request time, so the host comes from there.
     */
    private static final String TEAM_INFO_URL = StringChartConstant.SERVICE_PREFIX + "-score/team/info";

    public final LiveDataWrap<TeamInfo> teamInfoData = new LiveDataWrap<>();
    private final BaseHttpApi api = new BaseHttpApi();

    public TeamDetailVM(@NonNull Application application) {
        super(application);
    }

    public void loadTeamInfo(String teamId) {
        // RxLife.asOnMain delivers results on the main thread, which setValue requires, and ties
        // the subscription to this ViewModel's scope.
        api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + TEAM_INFO_URL)).add("teamId", teamId).asResponse(TeamInfo.class)
                .as(RxLife.asOnMain(this)).subscribe(info -> teamInfoData.setValue(LiveDataResult.success(info)),
                        (OnError) error -> teamInfoData.setValue(LiveDataResult.error(error.getErrorCode(), error.getErrorMsg())));
    }
}
