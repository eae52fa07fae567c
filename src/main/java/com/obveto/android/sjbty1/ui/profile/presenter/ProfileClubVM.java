/*
 * Holds the two LiveDataWrap values a club page observes and fills each one by handing ProfileHttp
 * a callback that the wrapper builds from this ViewModel. A result or failure therefore lands in
 * the matching wrapper. The two loads are independent and can run in either order. Neither method
 * returns the request's Disposable, so a load can't be cancelled from here.
 */
package com.obveto.android.sjbty1.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.sjbty1.ui.profile.data.ClubBasicsInfoBean;
import com.obveto.android.sjbty1.ui.profile.data.ClubTeamSeasonIdBean;
import com.obveto.android.sjbty1.ui.profile.http.ProfileHttp;

/**
 * A club page's data: the club's header, or the ids of its team and current season.
 */
public class ProfileClubVM extends BaseViewModel {
    public final LiveDataWrap<ClubBasicsInfoBean> clubBasicsInfo = new LiveDataWrap<>();
    public final LiveDataWrap<ClubTeamSeasonIdBean> teamSeasonId = new LiveDataWrap<>();
    private final ProfileHttp profileHttp = new ProfileHttp();

    public ProfileClubVM(@NonNull Application application) {
        super(application);
    }

    public void loadClubBasicsInfo(String teamId) {
        profileHttp.requestClubBasicsInfo(teamId, clubBasicsInfo.callback(this));
    }

    public void loadTeamSeasonId(String teamId) {
        profileHttp.requestTeamSeasonId(teamId, teamSeasonId.callback(this));
    }
}
