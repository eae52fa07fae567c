/*
 * Shows a club page with four tabs: dynamic info keyed by the club alias, players, races and
 * datum. initData reads teamId, seasonId and type from the intent. loadData then either requests
 * the club's basic info (type 2) or first requests the current team and season ids. When the ids
 * arrive, they replace the fields, the type becomes 2 and the base class's initData runs again.
 * Basic info fills the header with name, logo, rank, win-draw-loss and recent records, and is
 * broadcast on LiveEventBus. Errors show the error page and null data shows the empty page.
 */
package com.obveto.android.sjbty1.ui.profile.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.base.BaseFragment;
import com.obveto.android.common.livedata.LiveDataObserver;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.widget.MultTextView;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.personal.view.InfoDynamicFragment;
import com.obveto.android.sjbty1.ui.profile.data.ClubBasicsInfoBean;
import com.obveto.android.sjbty1.ui.profile.data.ClubTeamSeasonIdBean;
import com.obveto.android.sjbty1.ui.profile.presenter.ProfileClubVM;
import com.obveto.android.sjbty1.ui.profile.view.fragments.ClubDatumFragment;
import com.obveto.android.sjbty1.ui.profile.view.fragments.PlayerFragment;
import com.obveto.android.sjbty1.ui.profile.view.fragments.RaceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 俱乐部
 */
public class CameraSwitchActivity extends ProfileBaseActivity {

    //传递过来的球队ID
    private String teamId;
    //传递过来的赛季ID
    private String seasonId;
    // 俱乐部别名
    private String teamAlias;

    private ImageView logoView;
    private TextView teamNameView;
    private MultTextView headerView,statsView;

    /**
     * Set in initVM. Used by loadData and by both observers in bindEvent.
     */
    private ProfileClubVM clubVM;

    //请求类型，默认为 2
    private int sourceType = 2;

    @Override
    protected List<BaseFragment> createFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        // teamAlias is set only by the basic-info observer, so an alias that is still null or
        // empty is passed as an empty string.
        fragments.add(InfoDynamicFragment.newInstance(TextUtils.isEmpty(teamAlias)?"":teamAlias));
        fragments.add(PlayerFragment.newInstance(teamId,seasonId));
        fragments.add(RaceFragment.newInstance(teamId,seasonId));
        fragments.add(new ClubDatumFragment());
        return fragments;
    }

    @Override
    protected String[] getTabTitles() {
        // Titles are in the same order as the four fragments from createFragments.
        return new String[]{
                AppUtils.getString(R.string.nq),
                AppUtils.getString(R.string.n2),
                AppUtils.getString(R.string.nv),
                AppUtils.getString(R.string.nc)
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.ik;
    }

    @Override
    protected void loadData() {
        // Each observer below hides this loading state on both success and failure.
        showPageLoading();
        // A type of 2 loads the basic club info. Any other value first fetches the current team and
        // season ids.
        if (2 == sourceType){
            clubVM.loadClubBasicsInfo(teamId);
        }else {
            clubVM.loadTeamSeasonId(teamId);
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

        //获取当前俱乐部赛季ID
        clubVM.teamSeasonId.observe(this, new LiveDataObserver<ClubTeamSeasonIdBean>() {
            @Override
            public void onError(int code, String msg) {
                // A failure to fetch the ids replaces the page with the error view.
                hidePageLoading();
                showPageError("");
            }

            @Override
            public void onSuccess(ClubTeamSeasonIdBean data) {
                hidePageLoading();

                // With the ids known, the pages are put up again with them and the club info is
                // loaded as for type 2.
                if(null != data){
                    teamId = data.getTeamId();
                    seasonId = data.getSeasonId();
                    // With the type reset to 2, any later loadData requests the basic info instead
                    // of the ids again.
                    sourceType = 2;
                    // Calls the base initData directly, skipping this class's override, so the
                    // intent extras are not read again and do not overwrite the ids just fetched.
                    CameraSwitchActivity.super.initData();
                }else{
                    showPageEmpty("");
                }
            }
        });

        //获取俱乐部基本信息
        clubVM.clubBasicsInfo.observe(this, new LiveDataObserver<ClubBasicsInfoBean>() {
            @Override
            public void onError(int code, String msg) {
                hidePageLoading();
                showPageError("");
            }

            @Override
            public void onSuccess(ClubBasicsInfoBean data) {
                hidePageLoading();

                if(null != data){
                    ClubBasicsInfoBean.TeamBean team = data.getTeam();
                    if(null != team){
                        // The alias is kept for createFragments, which passes it to the first tab.
                        teamAlias = team.getCnAlias();
                    }

                    hidePageLoading();
                    //俱乐部基本信息
                    showTeamInfo(data);

                    //分发俱乐部基本信息
                    LiveEventBus.get("KEY_DISPATCH_CLUB_BASICS_INF0_EVENT", ClubBasicsInfoBean.class).post(data);
                }else{
                    showPageEmpty("");
                }
            }
        });

    }

    @Override
    protected void initData() {
        Intent iData = getIntent();
        // Without an intent, the ids stay null and the type stays at its default of 2.
        if(iData != null){
            //球队ID
            teamId = iData.getStringExtra("teamId");
            //赛季ID
            seasonId = iData.getStringExtra("seasonId");
            //请求类型
            sourceType = iData.getIntExtra("type",2);

        }
        super.initData();
    }

    @Override
    protected void initVM() {
        super.initVM();
        clubVM = getViewModel(ProfileClubVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        // These views are filled later by showTeamInfo.
        logoView = findViewById(R.id.e9s); teamNameView = findViewById(R.id.e9w); headerView = findViewById(R.id.e9b); statsView = findViewById(R.id.e96);
    }

    /**
     * 显示俱乐部信息
     */
    private void showTeamInfo(ClubBasicsInfoBean clubBasicsBean){
        hidePageLoading();

        // Three column labels. statsView below gives the matching values in the same order.
        headerView.setTexts(getString(R.string.nr),getString(R.string.ni),getString(R.string.n4));

        ClubBasicsInfoBean.TeamBean team = clubBasicsBean.getTeam();
        ClubBasicsInfoBean.TeamRankBean teamRankBean = clubBasicsBean.getTeamRank();

        if(null != team){
            teamNameView.setText(team.getCnName());
        }

        // Without rank data, neither the logo nor the stats are set, and only the labels show.
        if(null != teamRankBean){
            ImgLoadUtil.loadImage(mContext, teamRankBean.getLogo(), logoView);

            int win = teamRankBean.getWin();
            int draw = teamRankBean.getDraw();
            int lost = teamRankBean.getLost();
            // For example, the rank is turned into text with "" +, and win 10, draw 5, lost 3
            // gives "10胜5平3负".
            statsView
                    .setTexts(""+teamRankBean.getTeamRank(), win + "胜" + draw + "平" + lost + "负",clubBasicsBean.getRecentRecords());

        }
    }
}
