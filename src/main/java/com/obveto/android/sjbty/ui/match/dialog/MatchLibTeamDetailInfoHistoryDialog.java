/*
 * Shows the list of HistoryHonor entries passed to the constructor, together with the team logo.
 * initView builds the list with an empty adapter and initData then fills it with the honors, so
 * initView must run first. The logo URL comes from the host activity's team detail view model, so
 * the dialog works only when shown from an AuxiliaryVerifyPhoneActivity; any other host fails the
 * cast.
 */
package com.obveto.android.sjbty.ui.match.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.baselib.api.data.HistoryHonor;
import com.obveto.android.common.base.BaseDialogFragment;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.ui.i.activity.AuxiliaryVerifyPhoneActivity;
import com.obveto.android.sjbty.ui.team.adapter.MatchLibTeamDetailInfoHisteryDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchLibTeamDetailInfoHistoryDialog extends BaseDialogFragment {
  RecyclerView recyclerView;
  MatchLibTeamDetailInfoHisteryDialogAdapter historyAdapter;
  List<HistoryHonor> honors;

  public MatchLibTeamDetailInfoHistoryDialog(List<HistoryHonor> honors) {
    this.honors = honors;
  }

  @Override protected int getLayoutId() {
    return R.layout.ofb;
  }

  @Override protected void initData() {
    historyAdapter.setNewData(honors);
  }

  @Override protected void initView() {
    historyAdapter = new MatchLibTeamDetailInfoHisteryDialogAdapter(new ArrayList<>());
    recyclerView = findView(R.id.zwy);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(historyAdapter);
    AuxiliaryVerifyPhoneActivity auxiliaryVerifyPhoneActivity =
        (AuxiliaryVerifyPhoneActivity) getActivity();
    // teamInfoData.load() must already hold the team info at this point, because its logo URL is
    // read immediately.
    ImgLoadUtil.loadImage(getContext(), auxiliaryVerifyPhoneActivity.getTeamDetailVM().teamInfoData.load().getLogoUrl(),
        findView(R.id.zwa));
  }

  @Override protected void initListener() {

  }

}
