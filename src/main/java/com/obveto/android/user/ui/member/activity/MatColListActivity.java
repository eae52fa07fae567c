/*
 * Shows the prize redemption history: onCreate puts a PrizeRedemtionHistoryFragment into
 * binding.container, initView sets the bar title to PRIZE_TITLE plus "历史", and the title bar's
 * left button closes the screen.
 */
package com.obveto.android.user.ui.member.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.obveto.android.user.databinding.O33Binding;
import com.obveto.android.user.ui.member.fragment.PrizeRedemtionHistoryFragment;

@Route
public class MatColListActivity extends SystemBarActivity {
  private O33Binding binding;

  @Override
  public int getLayoutId() {
    return 0;
  }

  @Override
  public View viewBindRootView() {
    binding = O33Binding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  protected void initView() {
    binding.titleBar.setCenterTitle(StringChartConstant.PRIZE_TITLE + "历史");
  }

  @Override
  protected void bindEvent() {
    // Only the left button is handled; other title bar actions are ignored.
    binding.titleBar.setListener((view, action, extra) -> {
      if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
        finish();
      }
    });
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initImmersionBar() {
    // The status bar is transparent without dark text in every skin, unlike the night-mode check
    // in ProCActivity.
    ImmersionBar.with(this)
        .statusBarColor(R.color.transparent)
        .navigationBarColor(getNavigationBarColor())
        .statusBarDarkFont(false)
        .init();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment is added after super.onCreate because binding, whose container id is read here,
    // is assigned only in viewBindRootView.
    PrizeRedemtionHistoryFragment fragment = PrizeRedemtionHistoryFragment.newInstance("");
    getSupportFragmentManager().beginTransaction().replace(binding.container.getId(), fragment).commit();
  }

}
