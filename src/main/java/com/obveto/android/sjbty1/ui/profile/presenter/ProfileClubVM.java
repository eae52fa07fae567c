package com.obveto.android.sjbty1.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.callback.ScopeCallback;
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
        profileHttp.requestClubBasicsInfo(teamId, new Callback<>(this, clubBasicsInfo));
    }

    public void loadTeamSeasonId(String teamId) {
        profileHttp.requestTeamSeasonId(teamId, new Callback<>(this, teamSeasonId));
    }

    /** Posts a result or a failure to its LiveData. */
    private static class Callback<T> extends ScopeCallback<T> {
        private final LiveDataWrap<T> target;

        Callback(BaseViewModel owner, LiveDataWrap<T> target) {
            super(owner);
            this.target = target;
        }

        @Override
        public void onSuccess(T data) {
            target.postSuccess(data);
        }

        @Override
        public void onFailed(int code, String msg) {
            target.postError(code, msg);
        }
    }
}
