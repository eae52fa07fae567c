/*
 * Shows a list of MemberDoneTaskBean items loaded through MemberVM, with pull-to-refresh and no
 * load-more. initView attaches a DoneTaskHistoryAdapter to the RecyclerView and sets up the
 * refresh layout. initData and onRefresh both show the page loader and call loadDoneTasks. The
 * doneTaskData observer then ends the loaders and either replaces the adapter data or shows the
 * empty page.
 */
package com.obveto.android.user.ui.member.activity;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obveto.android.baselib.R;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.skin.SkinUpdateManager;
import com.obveto.android.user.databinding.ActivityDoneTaskHistoryBinding;
import com.obveto.android.user.ui.member.adapter.DoneTaskHistoryAdapter;
import com.obveto.android.user.ui.member.bean.MemberDoneTaskBean;
import com.obveto.android.user.ui.member.vm.MemberVM;

import java.util.List;

/**
 * 目标--完成历史
 */

@Route
public class ChangeAccountActivity extends BaseRefreshActivity {

    private ActivityDoneTaskHistoryBinding binding;
    private MemberVM viewModel;
    private DoneTaskHistoryAdapter adapter;

    @Override
    public View viewBindRootView() {
        binding = ActivityDoneTaskHistoryBinding.inflate(getLayoutInflater());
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

    private void onPanelAction(View view, int action, String extra) {
        if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; the observer supplies the list through setNewData.
        adapter = new DoneTaskHistoryAdapter(null, this);
        binding.recyclerView.setAdapter(adapter);

        // Load-more is switched off before initRefreshLayout sets up the layout returned by
        // getRefreshLayout.
        setEnableLoadMore(false);
        initRefreshLayout();

    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    protected void bindEvent() {
        binding.titleBar.setListener(this::onPanelAction);

        viewModel.doneTaskData.observe(this, new Observer<LiveDataResult<List<MemberDoneTaskBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MemberDoneTaskBean>> listLiveDataResult) {
                // The page loader and the refresh indicator both end on every emission, including
                // empty and failing ones.
                hidePageLoading();
                finishRefresh();
                try {
                    List<MemberDoneTaskBean> items = listLiveDataResult.getData();
                    // Only a non-empty list replaces the adapter data; a null list or an empty
                    // list shows the empty placeholder, and an exception does the same.
                    if(items !=null && items.size()>0){
                        //刷新列表数据
                        adapter.setNewData(items);
                    }else{
                        showPageEmpty();
                    }
                }catch (Exception e){
                    showPageEmpty();
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    @Override
    protected void initImmersionBar() {
        // Night mode uses light status bar text; the day branch takes the navigation bar color
        // from getNavigationBarColor.
        if (SkinUpdateManager.getInstance().isNightMode()){
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(com.obveto.android.user.R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        }else{
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(com.obveto.android.user.R.color.transparent)
                    .navigationBarColor(getNavigationBarColor())
                    .init();
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadDoneTasks();
    }

    @Override
    protected void onRefresh() {
        // A refresh fetches the whole list again; the observer then stops the refresh indicator.
        super.onRefresh();
        showPageLoading();
        viewModel.loadDoneTasks();
    }

}
