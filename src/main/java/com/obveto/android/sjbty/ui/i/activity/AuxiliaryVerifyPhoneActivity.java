/*
 * Team page that loads a team by the teamId extra and then allows its honours to be opened. The
 * honours button stays disabled until the team info arrives, so a tap always finds data to read.
 * The dialog gets the honours from the loaded value at tap time, and a failed load shows its
 * message as a short toast and leaves the button disabled.
 */
package com.obveto.android.sjbty.ui.i.activity;

import android.view.View;

import com.obveto.android.baselib.api.data.TeamInfo;
import com.obveto.android.common.base.BaseActivity;
import com.obveto.android.common.livedata.LiveDataObserver;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.ui.match.dialog.MatchLibTeamDetailInfoHistoryDialog;
import com.obveto.android.sjbty.ui.team.vm.TeamDetailVM;

/**
 * A team's page, as far as its history honours: it loads the team named by the "teamId" extra,
 * and its honours button opens them in MatchLibTeamDetailInfoHistoryDialog once the team is in.
 */
public class AuxiliaryVerifyPhoneActivity extends BaseActivity {
    private TeamDetailVM teamDetailVM;
    private View honorsButton;

    public TeamDetailVM getTeamDetailVM() {
        return teamDetailVM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_honors;
    }

    @Override
    protected void initVM() {
        teamDetailVM = getViewModel(TeamDetailVM.class);
    }

    @Override
    protected void initView() {
        honorsButton = findView(R.id.team_honors);
        // Disabled here so a tap cannot come before teamInfoData holds a TeamInfo.
        honorsButton.setEnabled(false);
    }

    @Override
    protected void bindEvent() {
        // Reads the current value at tap time rather than keeping a copy, so a later reload is
        // what the dialog shows.
        honorsButton.setOnClickListener(v -> new MatchLibTeamDetailInfoHistoryDialog(teamDetailVM.teamInfoData.load().getHonors())
                .show(getSupportFragmentManager(), "honors"));
        teamDetailVM.teamInfoData.observe(this, new LiveDataObserver<TeamInfo>() {
            @Override
            public void onSuccess(TeamInfo data) {
                // Enabled only on success; after an error the button stays disabled.
                honorsButton.setEnabled(true);
            }

            @Override
            public void onError(int code, String msg) {
                showToastMsgShort(msg);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing teamId extra is passed on as null.
        teamDetailVM.loadTeamInfo(getIntent().getStringExtra("teamId"));
    }
}
