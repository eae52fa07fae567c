/*
 * Shows a member's level screen: a looping gallery of up to ten levels, the benefit list of the
 * chosen level, the member's points and a task fragment. initData asks MemberVM for the member
 * level and the privilege list, and the observers set up in bindEvent receive both results. The
 * privilege result builds gallyBeans and levelPrivileges, then runs setupGallery, updateBenefits
 * and updateLevelProgress in that order. The field currentLevel is shared by all of these and by
 * the gallery selection listener, and whichever wrote it last decides which benefits, icon and
 * progress row are shown.
 */
package com.obveto.android.user.ui.member.activity;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.manager.RouteManager;
import com.obveto.android.skin.SkinUpdateManager;
import com.obveto.android.user.R;
import com.obveto.android.user.databinding.O3jBinding;
import com.obveto.android.user.ui.member.adapter.MemberBenefisAdapter;
import com.obveto.android.user.ui.member.adapter.MemberGllayLoopAdapter;
import com.obveto.android.user.ui.member.bean.GallyBean;
import com.obveto.android.user.ui.member.bean.MemberLevelBean;
import com.obveto.android.user.ui.member.bean.MemberQuanYiBean;
import com.obveto.android.user.ui.member.fragment.MyMemberTaskFragment;
import com.obveto.android.user.ui.member.vm.MemberVM;
import com.obveto.android.user.ui.member.weight.gally.GalleryLayoutManager;
import com.obveto.android.user.ui.member.weight.gally.ScaleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route
public class CityChannelDetailActivity extends BaseRefreshActivity {
  private MemberVM viewModel;
  private O3jBinding binding;
  @Autowired
  public boolean changeDailyTask = false;
  /**
   * Indexed directly by currentLevel in updateLevelProgress, so its ten entries line up with the
   * cap of ten levels applied to the privilege list.
   */
  private int[] levelIcons = new int[]{ R.drawable.ovo, R.drawable.ovx, R.drawable.ov7, R.drawable.ov0, R.drawable.ovm, R.drawable.ovq, R.drawable.ov2, R.drawable.ovv, R.drawable.ovc, R.drawable.ovr };
  /**
   * Holds a level number taken from the server or from the selected gallery item; it is used as a
   * key into levelPrivileges and as an index into levelIcons and gallyBeans.
   */
  private int currentLevel = 0;
  /**
   * Rebuilt on each privilege result, with one entry per shown level in list order.
   */
  private List<GallyBean> gallyBeans;
  /**
   * Holds at most the first ten entries of the last non-empty result, and may be a subList view of
   * the server list.
   */
  private List<MemberQuanYiBean.PrivilegeDetailsBean> privilegeDetails;
  private MemberGllayLoopAdapter loopAdapter;
  private MemberBenefisAdapter benefitsAdapter;
  // key为等级，value为该等级的权益列表
  HashMap<Integer, List<MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean>> levelPrivileges = new HashMap<>();

  @Override
  public View viewBindRootView() {
    binding = O3jBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  public int getLayoutId() {
    return 0;
  }

  @Override
  protected void initVM() {
    viewModel = getViewModel(MemberVM.class);
  }

  @Override
  protected void initView() {
    // Must run before the fragment is built, because it fills changeDailyTask from the Intent;
    // otherwise the fragment would get the default false.
    RouteManager.Companion.inject(this);
    // commitAllowingStateLoss lets the transaction go through even if the activity state was
    // already saved.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.z2z, MyMemberTaskFragment.newInstance(changeDailyTask))
        .commitAllowingStateLoss();
    // Creates the empty benefit adapter that updateBenefits later fills; updateBenefits
    // dereferences benefitsAdapter, so this has to run first.
    setupBenefitList();
  }

  @Override
  protected boolean openAsyncLoadLayout() {
    return false;
  }

  @Override
  protected void initData() {
    viewModel.requestMemberLevel();
    viewModel.requestPrivileges();
  }

  @Override
  protected void bindEvent() {
    viewModel.levelData.observe(this, new Observer<LiveDataResult<MemberLevelBean>>() {
      @Override
      public void onChanged(LiveDataResult<MemberLevelBean> memberLevelBeanLiveDataResult) {
        // The level result only sets currentLevel and the points text; a later privilege result
        // replaces currentLevel with its own getCurrentLevel.
        if (memberLevelBeanLiveDataResult != null) {
          try {
            MemberLevelBean memberLevelBean = memberLevelBeanLiveDataResult.getData();
            if (memberLevelBean != null) {
              currentLevel = memberLevelBean.getCurrentLevel();
              // Appending "" turns the value into a String for setText.
              binding.levelValue.setText(memberLevelBean.getCurrentLevelValue() + "");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });

    viewModel.privilegeData.observe(this, new Observer<LiveDataResult<MemberQuanYiBean>>() {
      @Override
      public void onChanged(LiveDataResult<MemberQuanYiBean> memberQuanYiBeanLiveDataResult) {
        try {
          gallyBeans = new ArrayList<>();
          // A null result object throws here inside the try and is only printed; gallyBeans has
          // already been replaced by an empty list at that point.
          MemberQuanYiBean quanYiBean = memberQuanYiBeanLiveDataResult.getData();
          if (quanYiBean != null) {
            List<MemberQuanYiBean.PrivilegeDetailsBean> allPrivileges = quanYiBean.getPrivilegeDetails();
            // An empty or missing list skips all setup, so the gallery, benefits and progress keep
            // their previous state.
            if (allPrivileges != null && allPrivileges.size() > 0) {
              if (allPrivileges.size() > 10) {
                // 最多展示10个等级
                privilegeDetails = allPrivileges.subList(0, 10);
              } else {
                privilegeDetails = allPrivileges;
              }
              // Each level starts as state 1 with zero progress and its minimum value as the
              // target; updateLevelProgress then overwrites the states from the member's level.
              for (MemberQuanYiBean.PrivilegeDetailsBean privilegeDetail : privilegeDetails) {
                levelPrivileges.put(privilegeDetail.getLevel(), privilegeDetail.getPrivilegeNameToValues());
                GallyBean item = new GallyBean();
                item.setLevel("V" + privilegeDetail.getLevel());
                item.setCurrentProgress(0);
                item.setNeedValue(privilegeDetail.getLevelMinValue());
                item.setGetThisLevel(1);
                gallyBeans.add(item);
              }
              // setupGallery must attach the adapter holding gallyBeans before updateLevelProgress
              // edits them and calls notifyDataSetChanged on binding.gallery's adapter, which
              // would otherwise be null. Each of the three calls also resets currentLevel from
              // quanYiBean.
              setupGallery(quanYiBean);
              updateBenefits(quanYiBean);
              updateLevelProgress(quanYiBean);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    binding.back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    binding.levelDetail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RouteManager.navigation(CityChannelDetailActivity.this, "/USER/ProCActivity");
      }
    });
  }

  @Override
  protected void initImmersionBar() {
    if (SkinUpdateManager.getInstance().isNightMode()) {
      ImmersionBar.with(this)
          .statusBarDarkFont(false, 0.5f)
          .statusBarColor(R.color.transparent)
          .navigationBarColor(com.obveto.android.baselib.R.color.transparent)
          .init();
    } else {
      ImmersionBar.with(this)
          .statusBarColor(getStatusBarColor())
          .statusBarColor(R.color.transparent)
          .navigationBarColor(getNavigationBarColor())
          .init();
    }
  }

  /**
   * Set after the first selection callback, which comes from attach in setupGallery rather than
   * from the user.
   */
  private boolean itemSelectedOnce = false;

  private void setupGallery(MemberQuanYiBean bean) {
    if (bean != null) {
      currentLevel = bean.getCurrentLevel();
    }
    GalleryLayoutManager layoutManager = new GalleryLayoutManager(LinearLayoutManager.HORIZONTAL);
    int size = 0;
    if (privilegeDetails != null) {
      // 定位到循环列表中的当前等级
      size = privilegeDetails.size() * 1000;
    }
    // The starting position is size*1000 plus the level. Example: five levels and currentLevel 2
    // give 5002, and 5002 % 5 is 2, so onItemSelected maps it back to the third entry.
    layoutManager.attach(binding.gallery, size + currentLevel);
    layoutManager.setItemTransformer(new ScaleTransformer());
    layoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
      @Override
      public void onItemSelected(RecyclerView recyclerView, View view, int position) {
        if (privilegeDetails != null) {
          // The modulo folds any loop position back into privilegeDetails; currentLevel then takes
          // that entry's level number, not the index.
          MemberQuanYiBean.PrivilegeDetailsBean detailsBean = privilegeDetails.get(position%privilegeDetails.size());
          if (detailsBean != null) {
            currentLevel = (detailsBean.getLevel());
          }
        }

        // 首次选中由初始化触发，不刷新
        if (itemSelectedOnce) {
          // A null bean makes both methods keep the currentLevel just chosen; updateLevelProgress
          // then only changes the icon and leaves gallyBeans as they are.
          updateBenefits(null);
          updateLevelProgress(null);
        }
        itemSelectedOnce = true;
      }
    });
    // The adapter holds this gallyBeans list, which updateLevelProgress edits in place.
    loopAdapter = new MemberGllayLoopAdapter(mContext, gallyBeans);
    binding.gallery.setAdapter(loopAdapter);
  }

  private void setupBenefitList() {
    binding.benefitList.setLayoutManager(new LinearLayoutManager(mContext));
    // Starts empty; updateBenefits replaces its data.
    benefitsAdapter = new MemberBenefisAdapter(new ArrayList<>(), this);
    binding.benefitList.setAdapter(benefitsAdapter);
  }

  private void updateBenefits(MemberQuanYiBean bean) {
    if (bean != null) {
      currentLevel = bean.getCurrentLevel();
    }
    // If the level has no entry, the list keeps what it showed before.
    List<MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean> value = levelPrivileges.get(currentLevel);
    if (value != null) {
      benefitsAdapter.setNewData(value);
    }
  }

  private void updateLevelProgress(MemberQuanYiBean bean) {
    if (bean != null) {
      currentLevel = bean.getCurrentLevel();
    }
    binding.levelIcon.setImageResource(levelIcons[currentLevel]);
    // Only a full privilege result, not a gallery selection, recomputes the rows.
    if (bean != null) {
      for (int i = 0; i < gallyBeans.size(); i++) {
        // This compares the index, not a level value. Example: currentLevel 3 sets rows 0 to 3 to
        // state 2 with full progress and rows 4 and up to state 1 with none; row 3 is then changed
        // below.
        if (i <= currentLevel) {
          gallyBeans.get(i).setGetThisLevel(2);
          gallyBeans.get(i).setCurrentProgress(100);
        } else {
          gallyBeans.get(i).setGetThisLevel(1);
          gallyBeans.get(i).setCurrentProgress(0);
        }
      }
      int currentProgress = 100;
      try {
        int currentLevelValue = bean.getCurrentLevelValue();
        int currentLevelMinValue = bean.getCurrentLevelMinValue();
        // Gives the share of the way from this level's minimum to the next level's minimum, in
        // percent. Example: value 150, minimum 100 and next minimum 300 give 50 / 200 = 0.25, so
        // 25; the float cast keeps the fraction from truncating to 0. If any getter throws,
        // progress stays at 100.
        currentProgress = (int) ((currentLevelValue - currentLevelMinValue) / (float) (bean.getNextLevelMinValue() - currentLevelMinValue) * 100);
      } catch (Exception e) {
      }
      // 进度值
      gallyBeans.get(currentLevel).setCurrentProgress(currentProgress);
      // 距离下一级还差的分值
      gallyBeans.get(currentLevel).setToNextVlue(bean.getRemainValue());
      // 标记为当前等级
      gallyBeans.get(currentLevel).setGetThisLevel(0);
      // 向下的字符
      if (currentLevel == gallyBeans.size() - 1) {
        // On the last row the computed progress is replaced by 100, and a top-level message is
        // shown instead of the remaining points.
        gallyBeans.get(currentLevel).setDwonString("您已是最高等级会员啦！！");
        gallyBeans.get(currentLevel).setCurrentProgress(100);
      } else {
        gallyBeans.get(currentLevel).setDwonString("加油! 还有" + bean.getRemainValue() + "分升为更高级会员");
      }
      // 刷新等级列表
      binding.gallery.getAdapter().notifyDataSetChanged();
    }

  }

}
