/*
 * Shows a paged block history for the single user passed in through startWithBlock. initData reads
 * the CommunityBlockBean extra, shows the nickname with an @ prefix in a highlight color followed
 * by a suffix string, sets the user id on CommunityBlockHistoryVM and requests the first page.
 * Refresh, load more and the error-retry button all call back into the view model. One observer of
 * blockHistoryData applies every page result to the adapter, the placeholder and the load-more
 * switch. The views and adapter from initView and the view model from initVM must exist before
 * bindEvent and initData use them.
 */
package com.obveto.android.sjbty1.ui.community.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.community.adapter.CommunityBlockHistoryAdapter;
import com.obveto.android.sjbty1.ui.community.data.CommunityBlockBean;
import com.obveto.android.sjbty1.ui.community.presenter.CommunityBlockHistoryVM;

import java.util.ArrayList;
import java.util.List;

/***
 *展示用户的屏蔽记录
 */

public class EditNewNameActivity extends BaseRefreshActivity  {
    private CommonTitleBar titleBar;//标头
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private TextView nickNameText;
    private RelativeLayout contentLayout;
    private RecyclerView recyclerView;
    private CommunityBlockHistoryVM viewModel;
    /**
     * Handed to the adapter in initView; results are later added through adapter.getData(), not
     * through this field.
     */
    private List<CommunityBlockBean> blockList = new ArrayList<>();
    private CommunityBlockHistoryAdapter adapter;
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
       // The next page comes back through the same blockHistoryData observer as the first page.
       viewModel.requestNextPage();
    }

    @Override
    protected void onRefresh() {
      viewModel.requestFirstPage();
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((v, action, extra) -> onTitleBarAction(v, action, extra));
        // Retry shows the loading page and restarts from the first page, not from the page that
        // failed.
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            viewModel.requestFirstPage();
        });
        viewModel.blockHistoryData.observe(this, new Observer<LiveDataResult<List<CommunityBlockBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityBlockBean>> listLiveDataResult) {
                // Both the refresh and the load-more spinners are stopped on every result,
                // including a null one.
                hidePageLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(listLiveDataResult == null){
                    return;
                }
                if (listLiveDataResult.isSuccess()) {
                    // With FIRST_PAGE the existing rows are cleared first, so the append below
                    // serves both the first page and later pages.
                    if (listLiveDataResult.getCode() == CommunityBlockHistoryVM.FIRST_PAGE) {
                        //先清空已有数据
                        if(adapter.getData() != null){
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }

                    }
                    if (listLiveDataResult.getData() != null) {
                        // When the adapter has no list, the whole page is installed through
                        // setNewData instead of being appended.
                        if (adapter.getData() == null) {
                            adapter.setNewData(listLiveDataResult.getData());
                        } else {
                            //添加数据
                            adapter.getData().addAll(listLiveDataResult.getData());
                            adapter.notifyDataSetChanged();
                        }

                    }
                    // Checked after the append, so a first page with zero rows shows the empty
                    // text. An empty later page after loaded rows does not.
                    if(adapter.getData() != null && adapter.getData().isEmpty()){
                        showPageEmpty(getString(R.string.ul));
                    }
                    // Load more stays on only while rows are shown; a first page of 0 rows turns
                    // it off.
                    refreshLayout.setEnableLoadMore(adapter.getData() != null && !adapter.getData().isEmpty());
                } else {
                    // On failure, NO_MORE shows the empty page only if nothing is loaded yet.
                    // NEXT_PAGE_FAILED toasts the message and keeps the current rows. Any other code shows
                    // the error page.
                    if (listLiveDataResult.getCode() == CommunityBlockHistoryVM.NO_MORE) {
                        if(adapter.getData() != null && adapter.getData().isEmpty()){
                            showPageEmpty(getString(R.string.ul));
                        }
                        refreshLayout.setEnableLoadMore(false);
                    } else if (listLiveDataResult.getCode() == CommunityBlockHistoryVM.NEXT_PAGE_FAILED) {
                        showToastMsgShort(listLiveDataResult.getMessage());
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        showPageError(getString(R.string.v9));
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
    }

    /**
     * Only the left button is handled, and it closes the activity; other actions are ignored.
     */
    private void onTitleBarAction(View v, int action, String extra){
        if (action == CommonTitleBar.ACTION_LEFT_BUTTON){
            finish();
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ts;
    }

    public static void startWithBlock(Context context, CommunityBlockBean bean) {
        Intent intent = new Intent(context, EditNewNameActivity.class);
        // Stored as a Serializable extra under "blockBean", the key initData reads back.
        intent.putExtra("blockBean", bean);
        context.startActivity(intent);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent or the bean, no request is made and loading is never shown.
        if(intent != null){
            CommunityBlockBean bean = (CommunityBlockBean) intent.getSerializableExtra("blockBean");
            if (bean != null){
                String nickName = "@" + bean.getNickName();
                String suffix = getString(R.string.u1);
                // The span covers only the @nickname part. For nickname "ab" the text is "@ab",
                // length 3, so characters 0 to 2 are colored and the suffix is not.
                int len = nickName.length();
                SpannableString spanString = new SpannableString(nickName + suffix);
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_cb9a66));
                spanString.setSpan(span, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nickNameText.setText(spanString);
                // The user id is set before requestFirstPage so that the first request is made for
                // this user.
                viewModel.setUserId(bean.getUserId());
                viewModel.requestFirstPage();
                showPageLoading();
            }
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(CommunityBlockHistoryVM.class);
    }

    @Override
    protected void initView() {
        titleBar = this.findViewById(R.id.eb);
        refreshLayout = this.findViewById(R.id.ep);
        placeholderView = this.findViewById(R.id.ea);
        setEnableRefresh(true);
        // Refresh is on but load more starts off; the observer turns it on once a page with rows
        // arrives.
        setEnableLoadMore(false);
        initRefreshLayout();
        nickNameText = this.findViewById(R.id.b2);
        contentLayout = this.findViewById(R.id.el4);
        recyclerView = this.findViewById(R.id.el8);
        // The adapter starts on the empty blockList; rows arrive only through the observer in
        // bindEvent.
        adapter = new CommunityBlockHistoryAdapter(blockList);
        recyclerView.setAdapter(adapter);
    }

}
