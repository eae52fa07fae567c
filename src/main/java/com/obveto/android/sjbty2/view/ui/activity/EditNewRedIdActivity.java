/*
 * Shows a list of topic chat rooms that TopicChatConversationManager supplies through a
 * LiveDataWrap, and lets the user enter one. initView must run before initData and bindEvent,
 * because it creates the adapter and the data wrapper those two methods use. initData registers
 * the wrapper with the manager. bindEvent observes it and converts each non-empty list into
 * adapter rows. Tapping a row of a type other than 1 asks the manager to join that room while a
 * loading dialog shows. On success the page closes and the room opens; on failure a toast appears.
 * The pending join subscription is disposed in onDestroy.
 */
package com.obveto.android.sjbty2.view.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.player.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.api.ErrorInfo;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.livedata.LiveDataObserver;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.common.manager.TopicChatRoomManager;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.utils.ScreenUtils;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.STCircleImageView;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty2.model.entity.TopicChatConversation;
import com.obveto.android.sjbty2.model.entity.TopicChatConversationWrap;
import com.obveto.android.sjbty2.model.vm.TopicChatConversationManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 话题聊天室列表
 */
public class EditNewRedIdActivity extends BaseRefreshActivity {

    //title-bar
    private CommonTitleBar titleBar;
    /**
     * Returned from getPlaceholderView so the base class can show the empty and error states
     * through it.
     */
    private PlaceholderView placeholderView;
    /**
     * Returned from getRefreshLayout; finishRefresh is called on it after every data callback.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Created in initView so that bindEvent can attach the item click listener to it.
     */
    private ChatConversationAdapter chatAdapter;
    /**
     * The manager fills this wrapper once initData has registered it, and bindEvent observes it.
     */
    private LiveDataWrap<List<TopicChatConversationWrap>> conversationsData;

    /**
     * Holds only the latest join request, because each tap overwrites it, so onDestroy disposes
     * only that one.
     */
    private Disposable enterRoomDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.t3;
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void initView() {
        titleBar = this.findViewById(R.id.eb);
        placeholderView = findViewById(R.id.ea);
        refreshLayout = this.findViewById(R.id.ep);
        RecyclerView recyclerView = this.findViewById(R.id.el0);

        // The layout is set up first and then pull-to-refresh and load-more are turned off, since
        // the list changes only when the manager pushes data and onRefreshData does nothing.
        initRefreshLayout();
        setEnableRefresh(false);
        setEnableLoadMore(false);
        placeholderView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));

        // The adapter is assigned to the field in the same expression, because bindEvent needs the
        // field later.
        recyclerView.setAdapter(chatAdapter = new ChatConversationAdapter());
        conversationsData = new LiveDataWrap<>();
    }

    private void onTitleBarAction(View v, int action, String extra) {
        // Only the left button closes the page. Every other title-bar action is ignored.
        if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {

            finish();

        }
    }

    private void onConversationClick(BaseQuickAdapter adapter, View view, int position) {
        TopicChatConversation chatConversation = (TopicChatConversation) adapter.getItem(position);
        // Type 1 rows are drawn with only a name and cannot be tapped to join; types 0 and any
        // other value can.
        if (chatConversation.getItemType() != 1) {
            enterChatRoom(chatConversation);
        }
    }

    private void enterChatRoom(TopicChatConversation conversation) {
        // The dialog is shown before subscribing, and each of the two callbacks hides it again.
        this.showDialogLoading();

        // The Disposable is kept so that onDestroy can cancel the request if the page goes away
        // first.
        enterRoomDisposable = TopicChatConversationManager.getInstance()
                .goChatRoom(conversation)
                .subscribe(status -> onEnterRoomSuccess(conversation, status), (OnError) info -> onEnterRoomError(info));
    }

    /**
     * The steps run in this order: hide the dialog, close this list, then open the joined room.
     */
    private void onEnterRoomSuccess(TopicChatConversation conversation, String status) throws Exception {
        hideDialogLoading();
        finish();
        TopicChatRoomManager.openRoom(conversation);
    }

    private void onEnterRoomError(ErrorInfo info) throws Exception {
        hideDialogLoading();

        // The toast text is the error message carried by the ErrorInfo.
        ToastUtils.show(info.getErrorMsg());
    }

    @Override
    protected void initData() {
        // Passes this activity as the lifecycle owner along with the wrapper that bindEvent
        // observes.
        TopicChatConversationManager.getInstance().registerDataObserver(this, conversationsData);
    }

    @Override
    protected void onRefreshData() {
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((v, action, extra) -> onTitleBarAction(v, action, extra));

        chatAdapter.setOnItemClickListener((adapter, view, position) -> onConversationClick(adapter, view, position));

        conversationsData.observe(this, new LiveDataObserver<List<TopicChatConversationWrap>>() {
            @Override
            public void onError(int code, String message) {
                // finishRefresh is called on the error path too, so any running refresh indicator
                // stops before the error page shows.
                refreshLayout.finishRefresh();
                showPageError(message);
            }

            @Override
            public void onSuccess(List<TopicChatConversationWrap> conversation) {
                refreshLayout.finishRefresh();
                // A null or empty list shows the empty placeholder and leaves the adapter's
                // current rows as they are.
                if (conversation != null && !conversation.isEmpty()) {
                    // The wrapped list is converted into flat TopicChatConversation rows, and
                    // setNewData replaces the whole adapter content with them.
                    chatAdapter.setNewData(TopicChatConversationManager.getInstance().adaptRecyclerViewList(conversation));
                } else {
                    showPageEmpty(getString(R.string.fd));
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(this.getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * These getters give the base class access to the views this activity looked up.
     */
    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onDestroy() {
        // Disposing a pending request stops its callbacks, so hideDialogLoading, finish and
        // openRoom cannot run after the activity is destroyed.
        if (enterRoomDisposable != null && !enterRoomDisposable.isDisposed()) {
            enterRoomDisposable.dispose();
        }

        super.onDestroy();
    }

    /**
     * Two row layouts are registered: type 0 is a full room card and type 1 is a name-only row.
     * The adapter starts with no data until setNewData is called.
     */
    class ChatConversationAdapter extends BaseMultiItemQuickAdapter<TopicChatConversation, BaseViewHolder> {

        public ChatConversationAdapter() {
            super(null);
            addItemType(0, R.layout.la);
            addItemType(1, R.layout.ly);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicChatConversation item, int position) {
            int type = getItemViewType(position);
            if (type == 0) {

                ImgLoadUtil.loadImage(helper.itemView.getContext(), item.cover, helper.getView(R.id.ep6));
                helper.setText(R.id.epp, item.name);
                helper.setText(R.id.ok8, item.onlineCount + "人在线");

                TextView tagsTextView = helper.getView(R.id.epa);
                // The tag colour is read from the skin resources on every bind, so rows follow the
                // current skin.
                tagsTextView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.color_theme_color));

                // Visibility is set on both branches because recycled holders may still carry the
                // state of an earlier row.
                if (!TextUtils.isEmpty(item.tags)) {
                    tagsTextView.setVisibility(View.VISIBLE);
                    tagsTextView.setText(item.tags);
                } else {
                    tagsTextView.setVisibility(View.GONE);
                }

                LinearLayout linearLayout = helper.getView(R.id.epg);
                // Clears the avatars of any row this holder showed before; otherwise recycled rows
                // would collect extra images.
                linearLayout.removeAllViews();
                if (item.userHeadImgUrls != null && item.userHeadImgUrls.size() > 0) {
                    for (int i = 0; i < item.userHeadImgUrls.size(); i++) {
                        // At most five avatars are drawn, at indices 0 to 4. The last one drawn is
                        // marked: with 3 URLs that is index 2, and with 8 URLs it is index 4.
                        if (i < 5) {
                            boolean isLast = false;

                            if (i == item.userHeadImgUrls.size() - 1) {
                                isLast = true;
                            } else {
                                if (i == 4) {
                                    isLast = true;
                                }
                            }
                            linearLayout.addView(createHeadImage(helper.itemView.getContext(), item.userHeadImgUrls.get(i), isLast));
                        }
                    }
                }
            } else {

                // Type 1 rows only set their name text.
                helper.setText(R.id.epa, item.name);
            }
        }

        private STCircleImageView createHeadImage(Context context, String imgUrl, boolean isLast) {
            STCircleImageView imageView = new STCircleImageView(context);
            imageView.setBorderColorRes(R.color.white);
            imageView.setCornerRadius(ScreenUtils.dp2px(context, 8));
            imageView.setBorderWidth(ScreenUtils.dp2px(context, 1));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 16));
            // Each avatar is 16dp square with a -5dp right margin, so the next one overlaps it by
            // 5dp; the last one gets 0 so nothing follows it.
            layoutParams.rightMargin = ScreenUtils.dp2px(context, isLast ? 0 : -5);
            imageView.setLayoutParams(layoutParams);

            ImgLoadUtil.loadHeadImage(context, imgUrl, imageView);
            return imageView;
        }
    }
}
