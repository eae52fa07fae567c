/*
 * Shows the member level detail screen: onCreate places a MemberLevelDetailFragment in
 * binding.container, the title bar's left button finishes the activity, and initImmersionBar picks
 * the status and navigation bar colours based on the night-mode skin. initView and initData do
 * nothing.
 */
package com.obveto.android.user.ui.member.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.obveto.android.baselib.R;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.skin.SkinUpdateManager;
import com.obveto.android.user.databinding.O3kBinding;
import com.obveto.android.user.ui.member.fragment.MemberLevelDetailFragment;

@Route
public class ProCActivity extends SystemBarActivity {

  /**
   * Assigned in viewBindRootView and read by bindEvent for the title bar and by onCreate for the
   * fragment container.
   */
  private O3kBinding binding;

  @Override
  public int getLayoutId() {
    return 0;
  }

  @Override
  public View viewBindRootView() {
    binding = O3kBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void bindEvent() {
    // Other title bar actions are ignored.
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
    // Only the dark skin branch calls statusBarDarkFont and passes transparent colours instead of
    // getStatusBarColor and getNavigationBarColor.
    if (SkinUpdateManager.getInstance().isNightMode()) {
      // R in this file refers to baselib, so the user module's transparent colour is written with
      // its full package name.
      ImmersionBar.with(this)
          .statusBarDarkFont(false, 0.5f)
          .statusBarColor(com.obveto.android.user.R.color.transparent)
          .navigationBarColor(com.obveto.android.baselib.R.color.transparent)
          .init();
    } else {
      ImmersionBar.with(this)
          .statusBarColor(getStatusBarColor())
          .statusBarColor(com.obveto.android.user.R.color.transparent)
          .navigationBarColor(getNavigationBarColor())
          .init();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment is added after super.onCreate, since binding.container is read here and binding
    // is set only in viewBindRootView; a plain commit is used, unlike the commitAllowingStateLoss
    // in CityChannelDetailActivity.
    MemberLevelDetailFragment fragment = MemberLevelDetailFragment.newInstance();
    getSupportFragmentManager().beginTransaction().replace(binding.container.getId(), fragment).commit();
  }

}
