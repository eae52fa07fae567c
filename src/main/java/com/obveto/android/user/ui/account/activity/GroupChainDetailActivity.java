/*
 * Shows the signed-in user's message list, where each item can be removed by swiping it and
 * confirming in a dialog. The base activity's hooks set things up: initView wires the views and
 * the swipe menu, bindEvent attaches the adapter and listeners, and initData shows a loading state
 * before calling loadData. The messages list is shared with the adapter, so every change to it is
 * followed by a notify call. A read event published on LiveEventBus under KEY_USER_MESSAGE_READ
 * marks that message type as read on the server. When the server confirms with code 200, the whole
 * list is fetched again.
 */
package com.obveto.android.user.ui.account.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.dialog.CommonDialog;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.swiperecyclerview.SwipeMenu;
import com.obveto.android.common.widget.swiperecyclerview.SwipeMenuBridge;
import com.obveto.android.common.widget.swiperecyclerview.SwipeMenuCreator;
import com.obveto.android.common.widget.swiperecyclerview.SwipeMenuItem;
import com.obveto.android.common.widget.swiperecyclerview.SwipeRecyclerView;
import com.obveto.android.user.R;
import com.obveto.android.user.data.UserMessageListBeen;
import com.obveto.android.user.data.UserMessagerBean;
import com.obveto.android.user.service.UserHttpApi;
import com.obveto.android.user.ui.account.adapter.UserMessageNewAdapter;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.entity.Response;
import rxhttp.wrapper.utils.GsonUtil;

public class GroupChainDetailActivity extends BaseRefreshActivity {

    private UserHttpApi api = new UserHttpApi();
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private CommonTitleBar titleBar;
    private UserMessageNewAdapter adapter;
    /**
     * Passed to the adapter in bindEvent, so loads fill this same list in place instead of
     * assigning a new one.
     */
    List<UserMessageListBeen> messages = new ArrayList<>();
    private SwipeRecyclerView recyclerView;
    /**
     * Read once in initView; every loadData request uses this value.
     */
    private long userId;
    /**
     * Kept in a field so the listener's callbacks can dismiss the dialog that was created for the
     * current confirmation.
     */
    CommonDialog dialog;
    /**
     * Starts at 0 and is incremented before each fetch, so the first loadMore asks for page 1.
     */
    private int page = 0;

    private void onReadEvent(Object data) {
        try {
            // A null or non-Integer payload throws here, is caught below, and the event is
            // dropped.
            int userMessageType = (Integer) data;
            markAsRead(userMessageType);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The position is read when Sure is pressed, so the deleted id is whatever message is at that
     * index at that moment.
     */
    private void showDeleteConfirm(SwipeMenuBridge menuBridge, final int position) {
        dialog = new CommonDialog(this, "", AppUtils.getString(R.string.xv));
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if(dialog != null){
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if(dialog != null){
                    dialog.dismiss();
                    deleteMessage(messages.get(position).getId(), position);
                }
            }
        });
        dialog.show();
        // The confirm button's text is set after show().
        dialog.setSureText(AppUtils.getString(R.string.m8));
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    protected void loadMore(){
        page++;
        api.fetchMessagers(page, new LifecycleCallback<UserMessagerBean>(this) {
            @Override
            public void onSuccess(UserMessagerBean data) {
                // Skips view updates when the response arrives while the activity is closing.
                if (!isFinishing()) {
                    placeholderView.showContent();
                    refreshLayout.finishLoadMore();
                    if(data.getRecords() != null){
                        // Appends records after the existing ones, unlike showList, which replaces
                        // the list.
                        messages.addAll(data.getRecords());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (!isFinishing()) {
                    placeholderView.showContent();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public void loadData(){
        api.fetchUserMessages(userId, new LifecycleCallback<String>(this) {

            // showContent runs first, then showError, so the error view is what stays visible.
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                placeholderView.showContent();
                refreshLayout.finishRefresh();
                placeholderView.showError(errorMessage);
            }

            @Override
            public void onSuccess(String data) {
                try{
                    List<UserMessageListBeen> msgRecords = null;
                    // An empty body skips parsing and passes null to showList, which shows the
                    // empty placeholder.
                    if(!TextUtils.isEmpty(data)){
                        // Parses the raw string as a Response wrapping a List of
                        // UserMessageListBeen, built as a parameterized type so Gson keeps the
                        // element type.
                        Response<List<UserMessageListBeen>> response = GsonUtil.fromJson(
                                data, ParameterizedTypeImpl.get(Response.class,
                                        List.class, UserMessageListBeen.class));
                        if(response != null){
                            msgRecords = response.getData();
                        }
                    }

                    showList(msgRecords);

                } catch (Exception e){
                    placeholderView.showEmpty(AppUtils.getString(R.string.cn));
                }
            }
        });
    }

    public void showList(List<UserMessageListBeen> response){
        if (!isFinishing()) {
            placeholderView.showContent();
            refreshLayout.finishRefresh();
            // Clears in place so the adapter, which holds this list, sees the new contents after
            // the notify below.
            messages.clear();
            // Both null and a zero-size list end in the empty placeholder. For example, a response
            // with data [] clears old items and shows the empty state.
            if(response != null && response.size() > 0){
                messages.addAll(response);
            }else{
                placeholderView.showEmpty(AppUtils.getString(R.string.xo));
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteMessage(int messageId, final int position){
        // The loading dialog is hidden on both the failure and success paths below.
        showDialogLoading();
        api.deleteMessage(messageId, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                ToastUtils.show(AppUtils.getString(R.string.xr));
                hideDialogLoading();
            }

            @Override
            public void onSuccess(String data) {
                Response response = GsonUtil.fromJson(data, Response.class);
                // Only a parsed code of exactly 200 counts as deleted. Any other code, or an
                // unparseable body, shows the failure toast and leaves the item in place.
                if(response != null && response.getCode() == 200){
                    adapter.remove(position);
                    ToastUtils.show(AppUtils.getString(R.string.xc));
                }else{
                    ToastUtils.show(AppUtils.getString(R.string.xr));
                }
                hideDialogLoading();
            }
        });
    }

    public void markAsRead(int type){
        api.markMessagesRead(type, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                try {
                    // A null response throws on getCode, is caught, and is only printed.
                    Response response = GsonUtil.fromJson(data, ParameterizedTypeImpl.get(Response.class, String.class));
                    if(response.getCode() == 200){
                        // A successful mark-read reloads the full list so the read state shown
                        // matches the server.
                        loadData();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the list is not reloaded.
            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {
        // The adapter shares the messages list; loadMore, showList and the delete path all change
        // what it shows.
        adapter = new UserMessageNewAdapter(this, messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Load-more is switched off, so the load-more listener below only runs if this is enabled
        // again.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        placeholderView.setEmptyImage(R.drawable.otr);

        // Reload the list once a message type has been marked as read
        LiveEventBus.get("KEY_USER_MESSAGE_READ").observe(this, data -> {
            GroupChainDetailActivity.this.onReadEvent(data);
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through initData, so the loading state shows again before the reload.
                initData();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.o3a;
    }

    @Override
    protected void initData() {
        placeholderView.showLoading();
        loadData();
    }

    @Override
    protected void initView() {
        // The user id must be read here, before initData runs loadData.
        userId = LoginManager.getUserId();
        placeholderView = findViewById(R.id.ea);
        refreshLayout = findViewById(R.id.ep);
        // Header and footer come from the base activity and must be set before the layout is used
        // for refresh or load-more.
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setRefreshFooter(getRefreshFooter());
        recyclerView = findViewById(R.id.f8);
        titleBar = findViewById(R.id.eb);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                int menuWidth = (int) getResources().getDimension(R.dimen.dp_76);
                deleteItem.setWidth(menuWidth);
                deleteItem.setHeight((int) getResources().getDimension(R.dimen.dp_100));
                deleteItem.setBackgroundColor(getResources().getColor(R.color.color_ff5d5d));
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                deleteItem.setText(AppUtils.getString(R.string.x2));
                rightMenu.addMenuItem(deleteItem);
            }
        });

        // The reported adapter position is the index that showDeleteConfirm later uses to pick the
        // message id.
        recyclerView.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            showDeleteConfirm(menuBridge, adapterPosition);
        });

        // Swipe menus appear only after this is enabled. The creator and click listener above are
        // set first.
        recyclerView.setSwipeItemMenuEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class. The LiveEventBus observer is lifecycle-bound and
        // needs no manual removal.
        super.onDestroy();
    }
}
