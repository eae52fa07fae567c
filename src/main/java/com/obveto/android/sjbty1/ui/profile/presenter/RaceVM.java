/*
 * Loads a club's season schedule through ProfileHttp and reshapes it for a sectioned list before
 * posting it on seasonAgendas. Each match is marked as item type 2, and a header item of type 1 is
 * put in front of it whenever its year or month differs from the previous match. Failures are
 * posted as errors with their code and message. A null or empty response posts nothing.
 */
package com.obveto.android.sjbty1.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.sjbty1.ui.profile.data.ClubSeasonAgendaBean;
import com.obveto.android.sjbty1.ui.profile.http.ProfileHttp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RaceVM extends BaseViewModel {

    private ProfileHttp profileHttp = new ProfileHttp();
    public LiveDataWrap<List<ClubSeasonAgendaBean>> seasonAgendas = new LiveDataWrap<>();

    public RaceVM(@NonNull Application application) {
        super(application);

    }

    /**
     * 俱乐部赛季列表赛程列表
     * @param teamId  球队内码
     * @param seasonId 赛季Id
     */
    public void loadSeasonAgenda(String teamId,String seasonId){
        onScopeStart(profileHttp.requestClubSeasonAgenda(teamId, seasonId, new ScopeCallback<List<ClubSeasonAgendaBean>>(this) {
            @Override
            public void onSuccess(List<ClubSeasonAgendaBean> elts) {
                // A null or empty response leaves seasonAgendas untouched, so observers receive
                // neither success nor error.
                if(elts != null && elts.size() > 0){
                    List<ClubSeasonAgendaBean> result = new ArrayList<>();
                    //按照月份来划分列表
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.YEAR is at least 1, so the first match never equals these zeros and
                    // always gets a header.
                    int tempYear = 0;
                    int tempMon = 0;
                    for (int i = 0;i < elts.size();i++){
                        ClubSeasonAgendaBean itemBean = elts.get(i);
                        itemBean.setItemType(2);
                        long matchTime = elts.get(i).getMatchTime();
                        // Calendar.getInstance uses the device's default time zone, so a match
                        // near midnight at a month's end can fall into either month.
                        calendar.setTimeInMillis(matchTime);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);

                        // Only the previous match is compared. Matches in March, March, April give
                        // header, match, match, header, match. March, April, March gives three
                        // headers.
                        if(year != tempYear || month != tempMon){
                            ClubSeasonAgendaBean dateItem = new ClubSeasonAgendaBean();
                            dateItem.setItemType(1);
                            // The header carries the time of the first match of its month.
                            dateItem.setMatchTime(matchTime);
                            result.add(dateItem);
                        }

                        result.add(itemBean);
                        tempYear = year;
                        tempMon = month;
                    }

                    seasonAgendas.postSuccess(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                seasonAgendas.postError(code,msg);
            }
        }));
    }

}
