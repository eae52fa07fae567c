/*
 * Shows one text article with its related news and a paged comment list, all in one RecyclerView.
 * Details come from the view model, either preloaded by id or fetched. bindArticleDetail fills the
 * header (web body, title, likes, tags, author follow view, collect and share bars,
 * floating-window button), sets the related items, then asks the view model to refresh comments.
 * Comment pages arrive through the refreshData and loadMoreData LiveData and are placed after the
 * related items, below a single comment header item and above a trailing footer item; each update
 * first removes the old footer when footerShown is set. Clicks, long presses and dialogs send
 * reply, copy, report, like, follow, collect and sort actions to the view model, and
 * onActivityResult inserts a newly published comment locally.
 */
package com.obveto.android.sjbty1.ui.detail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.obveto.android.base.user.bean.AttentionResult;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.dialog.CommonTipSingleDialog;
import com.obveto.android.common.livedata.LiveDataObserver;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.manager.levitation.suspension.SuspensionData;
import com.obveto.android.common.manager.levitation.suspension.SuspensionManager;
import com.obveto.android.common.manager.levitation.suspension.SuspensionWindow;
import com.obveto.android.common.sharesdk.ShareSdkParamBean;
import com.obveto.android.common.sharesdk.ShareSdkUtils;
import com.obveto.android.common.sharesdk.TopicDetailShareDialog;
import com.obveto.android.common.utils.CommondUtil;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.utils.NetWorkUtils;
import com.obveto.android.common.webview.HtmlParseData;
import com.obveto.android.common.webview.HtmlWebView;
import com.obveto.android.common.webview.OnElementClickListener;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.DialogInterface;
import com.obveto.android.common.widget.Selector;
import com.obveto.android.common.widget.dialog.ConfirmCancleDialog;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.ArticleBean;
import com.obveto.android.sjbty1.data.ArticleDetailBean;
import com.obveto.android.sjbty1.data.CommentRootBean;
import com.obveto.android.sjbty1.data.CommitBean;
import com.obveto.android.sjbty1.data.RootBean;
import com.obveto.android.sjbty1.ui.community.view.NewsCommentBlockProvider;
import com.obveto.android.sjbty1.ui.event.InforCommentCountEvent;
import com.obveto.android.sjbty1.ui.home.bean.CollectBottomBean;
import com.obveto.android.sjbty1.ui.home.bean.IndexLableDetailBean;
import com.obveto.android.sjbty1.ui.home.bean.InfoDetailUserFollowBean;
import com.obveto.android.sjbty1.ui.home.bean.PublishCommentResBean;
import com.obveto.android.sjbty1.ui.home.listener.OnMultiClickListener;
import com.obveto.android.sjbty1.ui.home.utils.InfoStringUtil;
import com.obveto.android.sjbty1.ui.home.utils.NavigateToDetailUtil;
import com.obveto.android.sjbty1.ui.home.view.QAdHotSplashActivity;
import com.obveto.android.sjbty1.ui.home.widget.DeleteImgDialog;
import com.obveto.android.sjbty1.ui.home.widget.InfoDetailUserFollowView;
import com.obveto.android.sjbty1.ui.personal.bean.community.ReportAuthorReason;
import com.obveto.android.sjbty1.ui.personal.view.ConflictPhoneActivity;
import com.obveto.android.sjbty1.utils.ShareTextUitl;
import com.obveto.android.sjbty1.widget.FlowTagLayout;
import com.obveto.android.sjbty1.widget.MyLinearLayoutManager;
import com.obveto.android.sjbty1.widget.NewsDetailBottomLayout;
import com.obveto.android.sjbty1.widget.TagAdapter;
import com.obveto.android.sjbty1.widget.TipOffDialog;
import com.obveto.android.sjbty1.widget.TopicCommentDialog;
import com.obveto.android.skin.SkinUpdateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Response;

/**
 * Text article detail page with its comment list.
 */
@Route
public class SkinMActivity extends BaseRefreshActivity implements OnElementClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        RecyclerView.OnItemTouchListener {

    // Article details ViewModel
    private NewsTextDetailVMLollipop detailViewModel;

    /**
     * Shimmer placeholder over the content area, bound in initData and retryLoading and hidden
     * once details bind or the page shows an empty or error state.
     */
    private SkeletonScreen skeletonScreen;
    //Entry that scrolls to the comments
    private TextView commentEntryView;
    /**
     * Bottom action bar; its write-comment state is switched on or off wherever the footer item is
     * replaced.
     */
    private NewsDetailBottomLayout bottomLayout;

    //Title bar avatar
    private ImageView userAvatarView;

    //Article list
    private RecyclerView recyclerView;

    /**
     * Its tag holds a Boolean like state, set when details bind; processClick reads that tag to
     * block a second like.
     */
    private ImageView likeButton;
    private TextView likeCountView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView sourceView;
    private View headerSubView;

    /**
     * Renders the parsed article HTML inside the header; this activity forwards resume, pause and
     * destroy to it, and the scroll listener switches its layer type.
     */
    private HtmlWebView htmlWebView;

    /**
     * Created in bindEvent; its data holds the related header and related news, then the comment
     * header (type 6), the comments, and the footer (type 5) as the last item.
     */
    private NewsTextDetailQuickAdapter adapter;
    //article
    private ArticleBean article;
    //Author follow view in the header
    private InfoDetailUserFollowView followView;
    //Follow the user bean
    private InfoDetailUserFollowBean userFollowBean;
    /**
     * Title bar name; updateTitleBarOnScroll sets its text and alpha from the scroll offset.
     */
    private TextView userNameView;

    /**
     * Shown while the article header is the first visible child and after details bind; hidden on
     * empty or error pages.
     */
    private LinearLayout titleRightLayout;

    /**
     * Shown only when the first visible child holds the eu6 view.
     */
    private LinearLayout titleOtherLayout;
    private ImageView titleAvatarIcon;
    private SmartRefreshLayout refreshLayout;

    /**
     * Sort switch in the title bar: index 1 selects the alternate sort and index 0 the default.
     */
    private Selector sortSelector;
    //Sort switching progress bar
    private ProgressBar loadingProgressBar;

    /**
     * Placeholder for the empty and error states; getPlaceholderView returns it to the base class.
     */
    private PlaceholderView placeholderView;

    private CommonTitleBar titleBar;
    //The time of the last sort switching, anti-shake
    private long lastClickTime;

    //News id
    private String newsId = "";

    /**
     * Header tag row, filled with labels first, or with comma-split keywords when there are no
     * labels.
     */
    private FlowTagLayout tagLayout;
    private TagAdapter tagAdapter;
    //Items shown above the comments
    private List<MultiItemEntity> currentItems = new ArrayList<>();

    // share parameters
    private ShareSdkParamBean shareParam = null;
    //Ids of comments published on this page, skipped when loading more
    private List<Integer> pendingCommentIds = new ArrayList<>();
    /**
     * True when the IS_REVIEW extra is anything other than "2"; it blocks header clicks and
     * sharing and disables the bottom bar.
     */
    private boolean reviewMode = false;
    /**
     * "2" is the default and means not in review; it is also passed to the author follow bean as
     * its status.
     */
    private String reviewFlag = "2";
    /**
     * Set after the first bind, so later detail reloads neither reset the web body nor replace the
     * list data.
     */
    private boolean listInitialized = false;
    /**
     * True while the adapter's last item is a footer; every method that appends items checks it
     * and first removes that footer, so only one footer exists.
     */
    private boolean footerShown = false;
    /**
     * Comments now shown under the header; they are removed by value before a refresh, and their
     * count sets the index where a newly published comment goes.
     */
    private List<CommitBean> commentList = new ArrayList<>();
    /**
     * Data index of the first comment, recorded in onRefreshSuccess; the comment entry scrolls to
     * it plus one for the adapter's header view.
     */
    int commentStartPosition = 0;
    // comment menu dialog
    private TopicCommentDialog commentDialog;
    //Report the dialog box of the article
    private TipOffDialog tipOffArticleDialog;
    //Report Comment Dialog
    private TipOffDialog tipOffCommentDialog;
    /**
     * Comment last opened or long-pressed; the comment-count event is matched against its id, and
     * a published reply to it opens its detail.
     */
    private CommitBean replyTargetComment = null;
    private MultiItemEntity selectedEntity; // the last long-clicked item
    /**
     * Holds the id of the comment being replied to, not a list position; it is compared with the
     * reply id returned from the reply page.
     */
    private int replyPosition = 0;
    private int touchX;
    private int touchY;
    /**
     * Adapter data position of the comment in replyTargetComment or selectedEntity, used to update
     * that row after a count or like event.
     */
    private int selectedPosition; // the last clicked or long-pressed position
    /**
     * Built in initData with this activity as context and owner; case 8 of onItemChildClick opens
     * its block menu.
     */
    private NewsCommentBlockProvider commentBlockProvider;

    /**
     * Registers two bus observers tied to this activity's lifecycle, so they stop when it is
     * destroyed.
     */
    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Acts only when the event concerns the comment last opened from this page, and then
        // updates the row at selectedPosition.
        LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).observe(this, new Observer<InforCommentCountEvent>() {
            @Override
            public void onChanged(InforCommentCountEvent event) {
                if (replyTargetComment != null) {
                    if (replyTargetComment.getId() == event.getCommentId()) {
                        //Update reply count
                        if (replyTargetComment.getSonNum() < event.getReplyCount()) {
                            adapter.updateReplyCount(selectedPosition, event.getReplyCount());
                        }
                        //Refresh like status
                        if (event.getLike() != null && event.getLike()) {
                            adapter.updateLikeStatus(selectedPosition, event.getLike());
                        }
                    }
                }
            }
        });
        LiveEventBus.get("key_close_news_text", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String commentTeamCount) {
                // Closes this page only when more than two detail pages are open; onDestroy
                // decrements the shared count that onBeforeCreate increments.
                if (AccSetBrActivity.detailPageCount > 2) {
                    finish();
                }
            }
        });
    }

    /**
     * Required by RecyclerView.OnItemTouchListener; this page ignores parent intercept requests.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /*
    Whether the current user is the author of the article
    */
    private boolean isArticleAuthor() {
        // False until details have loaded, because article is null before that.
        return null != article && article.getUserId() == LoginManager.getUserId();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        // Results come back through the loadMoreData observer registered in bindEvent.
        super.onLoadMore();
        detailViewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A pull refresh reloads the whole detail; bindArticleDetail then triggers the comment
        // refresh itself.
        detailViewModel.loadDetail();
    }

    /*
    Whether the given user id is the logged-in user
    */
    private boolean isCurrentUser(long userId){
        // Ids below 1 never match, and a zero login id also never matches; for example, 42 against
        // a login id of 42 returns true.
        if(userId<1){
            return false;
        }
        long userUd = LoginManager.getUserId();
        if (userUd == 0){
            return false;
        }
        return userUd == userId;
    }
    /*
    Retry after a page error
    */
    private void retryLoading(View view) {
        //Show the skeleton loading effect
        skeletonScreen = Skeleton.bind(findView(R.id.ev))
                .load(R.layout.xz)
                .duration(1000)
                .shimmer(true)
                .color(R.color.white)
                .angle(0)
                .show();
        //Reload data
        detailViewModel.loadDetail();
    }
    /*
    Comment refresh result callback
    */
    private void onRefreshResult(LiveDataResult result) {
        // Stops the pull refresh and both sort spinners first, whatever the outcome.
        finishRefresh();
        adapter.hideSortLoading();
        loadingProgressBar.setVisibility(View.GONE);
        // Load more is enabled only after a successful refresh; every failure path leaves it off.
        boolean hasMore = false;
        if (result.isSuccess()){
            onRefreshSuccess(result);
            hasMore = true;
        }else {
            // Integer.MIN_VALUE is treated as "no comments" without checking the network.
            if (result.getCode() == Integer.MIN_VALUE){
                showNoMoreComments();
            }else {
                //Judging by the network
                if (NetWorkUtils.isNetworkAvailable(AppUtils.getContext())){
                    showNoMoreComments();
                }else {
                    showLoadMoreError();
                }
            }
        }
        setEnableLoadMore(hasMore);
        adapter.setLoadResult(hasMore);
    }

    /*
    Confirm unfollow callback
    */
    private void onFollowConfirmed(int userId, View view, Dialog dialog, boolean isUnFollow){
        // The dialog is dismissed on both buttons; only a true unFollow sends the unfollow
        // request.
        dialog.dismiss();
        if (isUnFollow) {
            //Cancel attention
            requestAttention(userId,false, view, userFollowBean);
        }
    }

    /*
    Follow/unfollow click callback
    */
    private void onFollowClick(String userName, int userId, View view) {
        // Logged-out users go to login. A followed author needs confirmation before unfollowing,
        // while following happens at once.
        if (NavigateToDetailUtil.isLogin()) {
            //Already followed: ask before unfollowing
            if (userFollowBean.isHasFollow()) {
                Dialog dialog = new ConfirmCancleDialog(SkinMActivity.this,
                        ShareTextUitl.getUnfollowTip(userName),
                        getResources().getString(R.string.wi),
                        (theDialog, unFollow) ->
                                onFollowConfirmed(userId, view, theDialog, unFollow));
                dialog.show();
                // Set after show, so only the dialog's buttons close it.
                dialog.setCanceledOnTouchOutside(false);
            } else {
                //Go to attention
                requestAttention(userId,true,view,userFollowBean);
            }
        }else{
            //Jump Login Page
            navigateToLogin();
        }
    }

    /*
    Call the collection interface
    */
    private void requestCollect(String newsId,boolean isCollect,View collectView,CollectBottomBean collectInfo){
        // The loading dialog is hidden in both callbacks, so it cannot stay on screen.
        showDialogLoading();
        detailViewModel.collect(newsId, isCollect, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                hideDialogLoading();
                // The collect state and icon change only on code 200. Any other code shows the
                // server message, or a fallback text when the message is empty.
                if(200==data.getCode()){
                    collectInfo.setCollect(isCollect);
                    bottomLayout.updateCollectState(collectView, collectInfo);
                    if(!isCollect){
                        ToastUtils.show(getResources().getString(R.string.bc));
                    }else{
                        ToastUtils.show(getResources().getString(R.string.bv));
                    }
                }else {
                    String msg = data.getMsg();
                    ToastUtils.show(TextUtils.isEmpty(msg) ? getResources().getString(R.string.b4) : msg);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // On a failed call the state is kept and the toast depends on whether a collect or
                // an uncollect was attempted.
                hideDialogLoading();
                if(!isCollect){
                    ToastUtils.show(getResources().getString(R.string.b8));
                }else{
                    ToastUtils.show(getResources().getString(R.string.bi));
                }

            }
        });
    }

    /*
    Call the follow interface
    */
    private void requestAttention(int userId,boolean isFollow, View clickedView, InfoDetailUserFollowBean userFollowBean) {
        // The follow state changes only in onSuccess; a failure keeps the old state and shows a
        // direction-specific toast.
        showDialogLoading();
        detailViewModel.attentionAction(userId,isFollow, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                hideDialogLoading();
                //Update attention view
                userFollowBean.setHasFollow(isFollow);
                followView.updateFollowState(clickedView, userFollowBean);
            }
            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                if (!isFollow) {
                    ToastUtils.show(getResources().getString(R.string.fh));
                } else {
                    ToastUtils.show(getResources().getString(R.string.bt));
                }
            }
        });
    }

    /*
     * Initialize the collection data
     *
    */
    private void initCollectBar(boolean isCollect) {
        // A new bean on each bind; the listener below captures it, so each toggle reads the state
        // that the last successful request stored.
        CollectBottomBean collectInfo = new CollectBottomBean();
        collectInfo.setCollect(isCollect);
        bottomLayout.setCollectInfo(collectInfo);
        bottomLayout.setOnCollectClickListener(new NewsDetailBottomLayout.OnCollectClickListener() {
            @Override
            public void onCollectClick(View view) {
                if (NavigateToDetailUtil.isLogin()) {
                    //Toggle the collection state
                    if (collectInfo.isCollect()) {
                        requestCollect(newsId,false,view,collectInfo);
                    } else {
                        requestCollect(newsId,true,view,collectInfo);
                    }
                } else {
                    //Jump Login Page
                    navigateToLogin();
                }
            }
        });
    }


    /*
     * Update the title bar according to the first visible item
     *
    */
    private void updateTitleBarOnScroll(){
        // Any exception is swallowed and leaves the title bar as it was, for example a null first
        // child on an empty list.
        try{
            int topScrollValue = recyclerView.computeVerticalScrollOffset();
            View firstChildView= recyclerView.getChildAt(0);
            // The article header is on top when the first child holds the source view (euw) or
            // e6z.
            if (firstChildView.findViewById(R.id.euw) != null ||
                    firstChildView.findViewById(R.id.e6z) != null) {
                if (userFollowBean != null) {
                    this.userNameView.setText(InfoStringUtil.formatUserName(userFollowBean.getUserName()));
                }else {
                    this.userNameView.setText("");
                }
                // Negative offsets are clamped to 0 before the alpha is worked out.
                float userNameTopHeight = topScrollValue > 0 ? 1.0f * topScrollValue : 0;
                // alpha = (offset − (euw height + 12dp)) / esl height. For example, an offset of
                // 300px, a 60px source view, 12dp as 36px at 480dpi and a 400px esl view give (300
                // − 96) / 400 = 0.51; small offsets give negative values.
                float alphaValueFloat = userNameTopHeight - (firstChildView.findViewById(R.id.euw).getMeasuredHeight()
                        + dpToPx(12f,mContext));
                float topHeight = firstChildView.findViewById(R.id.esl).getMeasuredHeight();
                alphaValueFloat /= topHeight;

                this.userAvatarView.setAlpha(alphaValueFloat);
                this.userNameView.setAlpha(alphaValueFloat);

                // The efy view shows, and the avatar and name become clickable, only once the
                // computed alpha is positive.
                if(alphaValueFloat > 0){
                    findViewById(R.id.efy).setVisibility(View.VISIBLE);
                    userAvatarView.setEnabled(true);
                    userNameView.setEnabled(true);
                }else {
                    findViewById(R.id.efy).setVisibility(View.GONE);
                    userAvatarView.setEnabled(false);
                    userNameView.setEnabled(false);
                }
                userAvatarView.setVisibility(View.VISIBLE);
                titleAvatarIcon.setVisibility(View.GONE);
                titleRightLayout.setVisibility(View.VISIBLE);
                titleOtherLayout.setVisibility(View.GONE);
            }else if(firstChildView.findViewById(R.id.e6c) != null || firstChildView.findViewById(R.id.eu1) != null){
                userNameView.setAlpha(1);
                userAvatarView.setVisibility(View.GONE);
                titleAvatarIcon.setVisibility(View.VISIBLE);
                titleRightLayout.setVisibility(View.GONE);
                titleOtherLayout.setVisibility(View.GONE);
                titleAvatarIcon.setImageResource(R.mipmap.ek);
                userNameView.setText(getString(R.string.b0));
            }else if(firstChildView.findViewById(R.id.eu6) != null){
                userNameView.setAlpha(1);
                userAvatarView.setVisibility(View.GONE);
                titleAvatarIcon.setVisibility(View.VISIBLE);
                titleRightLayout.setVisibility(View.GONE);
                titleOtherLayout.setVisibility(View.VISIBLE);
                titleAvatarIcon.setImageResource(R.drawable.o6f);
                userNameView.setText(getString(R.string.u2));
            }else {
                findViewById(R.id.efy).setVisibility(View.VISIBLE);
                userAvatarView.setAlpha(1);
                userNameView.setAlpha(1);
                userAvatarView.setEnabled(true);
                userNameView.setEnabled(true);
            }
        }catch (Exception e){

        }
    }


    //add head
    private void addHeaderView(RecyclerView recyclerView) {
        // Inflated against the list so its layout params resolve, but not attached; the adapter
        // takes it as its header view, so the adapter must already exist.
        View headView = LayoutInflater.from(this).inflate(R.layout.ph, recyclerView, false);
        htmlWebView = headView.findViewById(R.id.es1);
        htmlWebView.setOnElementClick(this);
        adapter.setHeaderView(headView);
        titleView = headView.findViewById(R.id.esf);
        subtitleView = headView.findViewById(R.id.esd);
        sourceView = headView.findViewById(R.id.euw);

        likeButton = headView.findViewById(R.id.esz);
        headerSubView = headView.findViewById(R.id.esw);
        likeCountView = headView.findViewById(R.id.esu);
        tagLayout = headView.findViewById(R.id.esn);
        // Check mode 0 is set before the adapter is attached.
        tagLayout.setTagCheckedMode(0);
        //initiate adapter and bind
        tagAdapter = new TagAdapter<Object>(this);
        tagLayout.setAdapter(tagAdapter);
        // Hidden until bindArticleDetail finds labels or keywords.
        tagLayout.setVisibility(View.GONE);
        //Like components
        likeButton.setOnClickListener(this);
        View shareView = headView.findViewById(R.id.es5);
        shareView.setOnClickListener(this);
        //Article author follow view
        followView = headView.findViewById(R.id.es9);
    }
    /*
    Menu dialog for a long-pressed comment
    */
    private void showReportDialog(int replyPosition, MultiItemEntity replyEntity) {
        try{
            // Item type 0 is ignored. The entity is then used as a CommitBean, and any cast or
            // id-parse failure is caught and printed below.
            if(replyEntity!=null && replyEntity.getItemType()!=0){
                selectedEntity = replyEntity;
                selectedPosition = replyPosition;
                if (commentDialog.isShowing()) {
                    commentDialog.dismiss();
                }

                // The select listener in bindEvent treats button positions 0, 1 and 2 as reply,
                // copy, and delete-or-report.
                List<ReportAuthorReason> thisList = new ArrayList<>();

                ReportAuthorReason one = new ReportAuthorReason();
                ReportAuthorReason two = new ReportAuthorReason();
                ReportAuthorReason three = new ReportAuthorReason();

                one.setEntity((CommitBean) replyEntity);
                one.setContent(((CommitBean) replyEntity).getContent());

                two.setEntity((CommitBean) replyEntity);
                two.setContent(((CommitBean) replyEntity).getContent());

                three.setEntity((CommitBean) replyEntity);
                three.setContent(((CommitBean) replyEntity).getContent());

                one.setReason(getString(R.string.gb));
                two.setReason(getString(R.string.wm));
                thisList.add(one);
                thisList.add(two);

                //Judging whether it is the user himself, distinguishing the content of the Dialog
                if(isCurrentUser(Long.parseLong(((CommitBean)replyEntity).getUserId()))){
                    three.setReason(getString(R.string.ur));
                }else {
                    three.setReason(getString(R.string.g4));
                    thisList.add(three);
                }
                //Notify Dialog update data
                commentDialog.setItems(thisList);
                commentDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /*
    Show the footer when there are no comments to load
    */
    private void showNoMoreComments() {
        // The old footer is removed before a no-comment footer is added.
        if (adapter.getData() != null && adapter.getData().size() > 0 && footerShown) {
            adapter.remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        footerShown = true;

        boolean hasMore = false;
        // Load more stays off while the list shows the no-comment footer.
        setEnableLoadMore(hasMore);


        // Works on the adapter's list directly. It removes the footer just added, drops the shown
        // comments, adds the header if it is missing and appends one empty footer. For example,
        // [related header, r1, comment header, c1, footer] becomes [related header, r1, comment
        // header, footer(5,0)].
        List<MultiItemEntity> list = adapter.getData();
        if (list.size() > 0 && footerShown) {
            list.remove(list.size() - 1);
        }

        if (!commentList.isEmpty()) {
            list.removeAll(commentList);
        }

        // Uses the four-argument header constructor with zero counts, since no comments are shown.
        if (!commentHeaderAdded) {
            //Add the comment header
            list.add(new CommentRootBean(6, 0, 0, false));
            commentHeaderAdded = true;
        }
        list.add(new RootBean(5, 0));
        adapter.notifyDataSetChanged();
    }

    /**
     * Set once a comment header item is in the list and never reset here, which prevents a second
     * header.
     */
    private boolean commentHeaderAdded = false;

    /*
    Show a load error
    */
    private void showLoadMoreError() {
        // Swaps the footer for an empty-style one and turns on pull refresh (not load more), so
        // the user can retry by pulling.
        if (adapter.getData() != null && adapter.getData().size() > 0 && footerShown) {
            adapter.remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        footerShown = true;

        boolean hasMore = true;
        setEnableRefresh(hasMore);

        ToastUtils.show(getString(R.string.ko));
    }
    /*
    Load more comments success callback
    */
    private void onLoadMoreSuccess(LiveDataResult<List<CommitBean>> result) {
        // Drops comments that were already inserted locally after publishing. The loop runs
        // backwards so removals do not shift unvisited indexes: ids [10, 11, 12] with 11 pending
        // become [10, 12].
        List<CommitBean> commentData = result.getData();
        for (int i = commentData.size() - 1; i >= 0; i--) {
            if (pendingCommentIds.contains(commentData.get(i).getId())) {
                //Already added locally after publishing
                commentData.remove(i);
            }
        }
        // The old footer is removed first so the new footer ends up last.
        if (adapter.getData() != null && adapter.getData().size() > 0 && footerShown) {
            adapter.remove(adapter.getData().size() - 1);
        }

        commentList.addAll(commentData);
        adapter.addData(commentData);
        //Add footer
        adapter.addData(new RootBean(5, 1));
        bottomLayout.setWriteComment(true);
        footerShown = true;

    }
    /*
    Refresh comments success callback
    */
    private void onRefreshSuccess(LiveDataResult<List<CommitBean>> result) {
        // Keeps the related items, strips the old footer and the previously shown comments, then
        // puts the new page after the header.
        List<CommitBean> commentData = result.getData();
        List<MultiItemEntity> list = adapter.getData();
        if (list.size() > 0 && footerShown) {
            list.remove(list.size() - 1);
        }

        if (!commentList.isEmpty()) {
            list.removeAll(commentList);
        }

        if (!commentHeaderAdded) {
            // Uses the article's comment count, so the article must already be bound; the refresh
            // is started from bindArticleDetail after article is set.
            list.add(new CommentRootBean(6, 0, article.getCommentCount()));
            commentHeaderAdded = true;
        }

        // For example, a related header with 3 related items plus the comment header give a size
        // of 5, so the first comment is at data index 5.
        commentStartPosition = list.size();
        list.addAll(commentData);
        //Footer: 0 when there is no comment, otherwise 1
        list.add(new RootBean(5, commentData.isEmpty() ? 0 : 1));
        bottomLayout.setWriteComment(true);
        footerShown = true;

        // The backing list was edited directly, so the whole adapter is redrawn.
        adapter.notifyDataSetChanged();

        // The fresh page replaces the tracked comments. Pending ids are cleared, so later pages no
        // longer filter comments published before this refresh.
        commentList = commentData;
        pendingCommentIds.clear();
    }

    /*
    Delete Comment Dialog
    */
    private void showDeleteCommentDialog(CommitBean replyeEntity) {
        // A null entity shows no dialog.
        if (replyeEntity == null) {
            return;
        }

        DeleteImgDialog dialog = new DeleteImgDialog(SkinMActivity.this, getString(R.string.kl));
        dialog.setSureOrCancelListener(new DeleteImgDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sure() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }


    /**
     * Logged-in authors get the plain share. Other logged-in users get a menu with a report item,
     * which needs a news id; logged-out users get the plain share.
     */
    private void shareArticle() {
        if (NavigateToDetailUtil.isLogin()) {
            //Own article: plain share dialog
            if (isArticleAuthor()) {
                ShareSdkUtils.share(SkinMActivity.this, shareParam);
            } else {
                if (!TextUtils.isEmpty(newsId)) {
                    ShareSdkUtils.shareWithMenu(SkinMActivity.this, shareParam, false, false,
                            new TopicDetailShareDialog.OnOtherItemClickLister() {
                        @Override
                        public void onOtherItemClick(int itemClickPosition) {
                            if (itemClickPosition == 6) {
                            } else if (itemClickPosition == 7) {//Report Articles
                                // The report dialog opens only when reasons have loaded; otherwise
                                // a toast shows and the reasons are fetched again for the next
                                // try.
                                List<ReportAuthorReason> reasons = tipOffArticleDialog.getReasons();
                                if (reasons != null && reasons.size() > 0) {
                                    tipOffArticleDialog.show();
                                } else {
                                    showToastMsgShort(getString(R.string.v9));
                                    //Reacquire the reasons
                                    detailViewModel.loadArticleReportReasons();
                                }
                            }
                        }
                    },false);
                } else {
                    showToastMsgShort(getString(R.string.v9));
                }
            }
        } else {
            //Share
            ShareSdkUtils.share(SkinMActivity.this, shareParam);
        }
    }

    private void navigateToLogin() {
        // Opens the login route for result with request code 3000.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(SkinMActivity.this, 3000);
    }

    /*
    Create the ViewModel and read the intent parameters
    */
    @Override
    protected void initVM() {
        // The view model must exist before the news id is passed to it.
        super.initVM();
        detailViewModel = getViewModel(NewsTextDetailVMLollipop.class);
        if (null != getIntent()) {
            newsId = getIntent().getStringExtra("NEWS_ID");

            reviewFlag = getIntent().getStringExtra("IS_REVIEW");
            // A missing or empty flag defaults to "2", which means not in review.
            if (TextUtils.isEmpty(reviewFlag)) {
                reviewFlag = "2";
            }
            reviewMode = !"2".equals(reviewFlag);
            detailViewModel.setNewsId(newsId);
        }

        // Without a news id nothing can load, so the page shows a toast and finishes.
        if (TextUtils.isEmpty(newsId)) {
            showToastMsgShort(getResources().getString(R.string.fk));
            finish();
        }

    }

    @Override
    protected void bindEvent() {
        //Scroll to the comment section
        commentEntryView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                try {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(commentStartPosition + 1, 0);
                } catch (Exception e) {

                }
            }
        });

        //Return
        titleBar.getLeftCustomView().findViewById(R.id.e5e).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //Share
        ImageView rightView = titleBar.getRightCustomView().findViewById(R.id.ed6);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Review mode blocks sharing; otherwise sharing waits until details have built
                // shareParam.
                if(reviewMode){
                    //prohibit sharing under review
                    return;
                }else{
                    if(null!=shareParam){
                        shareArticle();
                    }
                }

            }
        });

        if (getPlaceholderView()!=null) {
            // The error placeholder's retry brings back the skeleton and reloads the detail.
            getPlaceholderView().setPageErrorRetryListener(view -> retryLoading(view));
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While dragging or idle, the list and web view use software layers; while
                // settling, the only state above dragging, they switch to hardware layers and the
                // list is invalidated.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (recyclerView.getLayerType() != View.LAYER_TYPE_SOFTWARE){
                        recyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                    if (htmlWebView != null && htmlWebView.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                        htmlWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                } else if (newState > RecyclerView.SCROLL_STATE_DRAGGING) {

                    if (recyclerView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                        recyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        recyclerView.invalidate();
                    }
                    if (htmlWebView != null && htmlWebView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                        htmlWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //Initializing adapter and setting up component listening
        adapter = new NewsTextDetailQuickAdapter(new ArrayList<>(),this);
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        //Webview element clicks
        adapter.setOnElementClickListener(this);
        adapter.setOnItemChildClickListener(this);
        //Comment long press
        adapter.setOnItemLongClickListener(this);
        // Lets onInterceptTouchEvent record each touch point without taking the event.
        recyclerView.addOnItemTouchListener(this);

        addHeaderView(recyclerView);

        //Comment menu dialog listening
        commentDialog = new TopicCommentDialog(mContext);
        commentDialog.setOnSelectListener((reason, clickBtnPos) -> {
            try {
                commentDialog.dismiss();
                if (0 == clickBtnPos) {
                    //reply button
                    startReplyActivity(((CommitBean) reason.getEntity()).getId());
                }else if(1 == clickBtnPos){
                    //copy button
                    ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Create a clip object of text type
                    ClipData clipData = ClipData.newPlainText("Label", reason.getContent());
                    clip.setPrimaryClip(clipData);
                    showToastMsgShort(getString(R.string.uv));
                }else if(2 == clickBtnPos){
                    //delete comment or report comment
                    if(isCurrentUser(Long.parseLong(((CommitBean)reason.getEntity()).getUserId()))){
                        showDeleteCommentDialog((CommitBean) reason.getEntity());
                    }else{
                        List<ReportAuthorReason> thisList = tipOffCommentDialog.getReasons();
                        if (thisList != null && thisList.size() > 0) {
                            tipOffCommentDialog.show();
                        } else {
                            showToastMsgShort(getString(R.string.v9));
                            //Reacquire the reasons
                            detailViewModel.loadCommentReportReasons();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //Report Articles
        tipOffArticleDialog = new TipOffDialog(mContext);
        tipOffArticleDialog.setOnSelectListener((reason, position) -> {
            //Submit Reported Content
            tipOffArticleDialog.dismiss();
            // Reports need a logged-in user; article reports use target type 5 and the news id.
            if (LoginManager.getUserInfo() == null) {
                NavigateToDetailUtil.toLogin(SkinMActivity.this);
            } else {
                detailViewModel.report(reason, newsId, 5);
            }
        });
        // Reasons are fetched early so the report dialog can open at once; empty results leave it
        // closed.
        detailViewModel.loadArticleReportReasons();
        //Report Comment
        tipOffCommentDialog = new TipOffDialog(mContext);
        tipOffCommentDialog.setOnSelectListener((reason, position) -> {
            //Submit Reported Content
            tipOffCommentDialog.dismiss();
            if (LoginManager.getUserInfo() == null) {
                NavigateToDetailUtil.toLogin(SkinMActivity.this);
            } else {
                // Comment reports use target type 3 and the id of the comment last long-pressed
                // (selectedEntity).
                detailViewModel.report(reason, String.valueOf(((CommitBean) selectedEntity).getId()), 3);
            }
        });
        detailViewModel.loadCommentReportReasons();

        //Initialize sorting
        sortSelector.setSelectItemNoAction(detailViewModel.isAlternateSort() ? 1 : 0);
        //Sort switching events
        sortSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Debounce: a second switch within 500ms of the last one, or while a sort load
                // runs, only clears the spinners. For example, clicks at 1000ms and 1300ms ignore
                // the second click.
                if ((System.currentTimeMillis() - lastClickTime < 500L) || adapter.isSortLoading()) {
                    adapter.hideSortLoading();
                    loadingProgressBar.setVisibility(View.GONE);
                    return;
                }

                //Record Current Switching Time
                lastClickTime = System.currentTimeMillis();
                // Position 1 selects the alternate sort; the adapter is redrawn so its sort
                // display matches before the refresh.
                adapter.setAlternateSort(position == 1);
                loadingProgressBar.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                detailViewModel.setAlternateSort(adapter.isAlternateSort());
                //Refresh data
                detailViewModel.refresh();
            }
        });

        // A successful response without news shows the empty state; any error shows the error
        // page.
        detailViewModel.detailData.observe(this, new LiveDataObserver<ArticleDetailBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                showErrorState();
            }

            @Override
            public void onSuccess(ArticleDetailBean articleDetailBean) {
                if(articleDetailBean!=null && null!=articleDetailBean.getNews()){
                    bindArticleDetail(articleDetailBean);
                }else{
                    showEmptyState();
                }
            }
        });

        //Comment refresh results
        detailViewModel.refreshData.observe(this, this::onRefreshResult);
        //Comment load-more results
        detailViewModel.loadMoreData.observe(this, result -> {
            finishLoadMore();
            adapter.hideSortLoading();
            loadingProgressBar.setVisibility(View.GONE);
            boolean hasMoreData = false;
            if (result.isSuccess()){
                onLoadMoreSuccess(result);
                hasMoreData = true;
            }else {
                // Integer.MAX_VALUE only turns load more off and leaves the footer alone; other
                // failures show the error footer.
                if (result.getCode() == Integer.MAX_VALUE){
                    setEnableLoadMore(hasMoreData);
                }else {
                    showLoadMoreError();
                }
            }
            adapter.setLoadResult(hasMoreData);
        });
        //Article report reasons
        detailViewModel.articleReportReasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> replyMenuSubId) {
                setArticleReasons(replyMenuSubId);
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });

        //Comment report reasons
        detailViewModel.commentReportReasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {

            @Override
            public void onSuccess(List<ReportAuthorReason> replyMenuSubId) {
                setCommentReasons(replyMenuSubId);
            }

            @Override
            public void onError(int errCode, String errMsg) {


            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // Transparent status bar with light text over the page's own title bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData() {
        //Skeleton loading effect
        View v = findView(R.id.ev);
        // In night mode the shimmer uses a dark colour instead of white.
        int color = R.color.white;
        if (SkinUpdateManager.getInstance().isNightMode()){
            color = R.color.color_303340;
        }

        skeletonScreen = Skeleton.bind(v)
                .load(R.layout.xz)
                .duration(1000)
                .shimmer(true)
                .color(color)
                .angle(0)
                .show();

        //Use preloaded details when an id is passed
        if (getIntent().getIntExtra("PRELOAD_ID", -1) > 0) {

            detailViewModel.loadPreloadDetail(getIntent().getIntExtra("PRELOAD_ID", -1));
        } else {

            detailViewModel.loadDetail();
        }

        commentBlockProvider = new NewsCommentBlockProvider(this, this, 3);
    }

    @Override
    protected void initView() {
        // bindEvent and the scroll handlers use the views found here, so these lookups must come
        // first.
        recyclerView = findView(R.id.f8);

        refreshLayout = findView(R.id.ep);
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setRefreshFooter(getRefreshFooter());
        // Auto load more is allowed, but load more starts disabled and is only turned on after a
        // successful comment refresh.
        refreshLayout.setEnableAutoLoadMore(true);
        bottomLayout = findView(R.id.ejt);
        commentEntryView = findView(R.id.detail_comment_entry);

        titleBar = findView(R.id.ej2);

        userAvatarView = titleBar.getLeftCustomView().findViewById(R.id.e53);
        titleAvatarIcon = titleBar.getLeftCustomView().findViewById(R.id.e1k);
        userNameView = titleBar.getLeftCustomView().findViewById(R.id.e5z);

        //change to image
        ImageView value = titleBar.getRightCustomView().findViewById(R.id.ed6);
        // Replaces the title bar's right icon; bindEvent sets its click to share.
        value.setImageResource(R.mipmap.eh);

        titleRightLayout = titleBar.getRightCustomView().findViewById(R.id.edw);
        titleOtherLayout = titleBar.getRightCustomView().findViewById(R.id.edp);

        sortSelector = titleBar.getRightCustomView().findViewById(R.id.e11);
        sortSelector.init();
        loadingProgressBar = titleBar.getRightCustomView().findViewById(R.id.e1l);

        initRefreshLayout();
        setEnableRefresh(true);
        setEnableLoadMore(false);

        placeholderView = findView(R.id.o2);
        placeholderView.setEmptyImage(R.drawable.oti);

        // reviewMode is set in initVM, so that must run before this check.
        if(reviewMode){
            bottomLayout.setEnabled(false);
        }else{
            bottomLayout.setEnabled(true);
        }

        // Updates the title bar on every scroll once the article has been bound.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(null!=article){
                    updateTitleBarOnScroll();
                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        LifecycleAutoManager.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.t8;
    }

    @Override
    protected void processClick(View view) {
        int viewId = view.getId();
        // In review mode every header click is ignored.
        if(reviewMode){
            return;
        }
        if (viewId == R.id.esz) {
            //Like the article
            likeButton.setImageResource(R.drawable.oxp);
            if (!(Boolean) likeButton.getTag()) {
                likeButton.setTag(true);
                detailViewModel.likeArticle();
                // The UI is updated at once, without waiting for the server's answer.
                updateLikeState(0, 0, 0, true);
            }
        } else if (viewId == R.id.es5 || viewId == R.id.eus) {
            //Share
            if (null != shareParam) {
                shareArticle();
            }
        } else if (viewId == R.id.euu) {
            finish();
        }
    }


    @Override
    protected void onResume(){
        super.onResume();
        // Forwards the page lifecycle to the web view so it can resume and pause its content.
        if(htmlWebView != null){
            htmlWebView.onResume();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        if(htmlWebView != null){
            htmlWebView.onPause();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions past the adapter's item count.
        if (adapter.getItemCount() > position) {
            MultiItemEntity entity = ((NewsTextDetailQuickAdapter) adapter).getItem(position);
            // Remembers the comment and its position so the comment-count event can update this
            // row on return.
            if (entity instanceof CommitBean) {
                replyTargetComment = (CommitBean) entity; // saving the current object to be replied
                selectedPosition = position; // save the current position
                NavigateToDetailUtil.toCommentDetail(this, detailViewModel.getNewsId(), (Serializable) entity);
            }else if(entity instanceof ArticleBean){
                // Opens the related article, flagged by whether its media type is 1.
                NavigateToDetailUtil.toNewsDetail(this, ((ArticleBean) adapter.getItem(position)).getId(), ((ArticleBean) adapter.getItem(position)).getMediaType() == 1);
            }

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NewsTextDetailQuickAdapter newsAdapter = (NewsTextDetailQuickAdapter) adapter;
        // The adapter maps the clicked child view to an action code; codes without a case do
        // nothing.
        int totalType = newsAdapter.getClickType(view);

        MultiItemEntity  entity = newsAdapter.getItem(position);
        if (entity == null) {
            return;
        }

        switch (totalType) {
            case 3: {
                //Comment like
                if(LoginManager.getUserInfo() == null) {
                    // Logged-out users go to login without a request code.
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(SkinMActivity.this);
                }else {
                    CommitBean replyBean = (CommitBean) entity;
                    // Only an unliked comment can be liked; the row is updated before the server
                    // replies.
                    if (!replyBean.isLike()) {
                        detailViewModel.likeComment(replyBean.getId());
                        updateLikeState(1, replyBean.getId(), position, true);
                    }
                }
                break;
            }
            case 5: {
                //Refresh button
                if ((System.currentTimeMillis() - lastClickTime < 500L) || this.adapter.isSortLoading()) {
                    this.adapter.hideSortLoading();
                    loadingProgressBar.setVisibility(View.GONE);
                    return;
                }

                lastClickTime = System.currentTimeMillis();
                // Syncs the selector to the adapter's current sort before refreshing and showing
                // the inline sort spinner.
                sortSelector.setSelectItemNoAction(this.adapter.isAlternateSort() ? 1 : 0);
                detailViewModel.setAlternateSort(this.adapter.isAlternateSort());
                //Refresh data
                detailViewModel.refresh();
                this.adapter.showSortLoading();
                break;
            }
            case 6: {
                //Open the commenter's page
                CommitBean replyComment = (CommitBean) entity;
                // Opens the commenter's page using the id parsed from the comment's user id
                // string.
                ConflictPhoneActivity.start(this, CommondUtil.parseId(replyComment.getUserId()), 0);
                break;
            }
            case 7:{
                //Open the comment detail
                if (!(entity instanceof CommitBean)) {
                    return;
                }
                replyTargetComment = (CommitBean) entity; // saving the current object to be replied
                selectedPosition = position; // save the current position
                NavigateToDetailUtil.toCommentDetail(this, detailViewModel.getNewsId(), (Serializable)entity);
                break;
            }
            case 8: {
                // Looks up the euv view at position + 1, which accounts for the header view, and
                // uses it to anchor the block menu.
                View relatedView = this.adapter.getViewByPosition(recyclerView, position + 1, R.id.euv);
                if (relatedView == null) {
                    return;
                }
                if (!(entity instanceof CommitBean)) {
                    return;
                }
                if (null != commentBlockProvider) {
                    CommitBean itemBean = (CommitBean) entity;
                    String itemId = String.valueOf(itemBean.getId());

                    commentBlockProvider.showBlockMenu(null, null, relatedView, itemId);
                }
                break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        boolean interceptor = false;
        NewsTextDetailQuickAdapter newsAdapter = (NewsTextDetailQuickAdapter) adapter;
        MultiItemEntity replyEntity = newsAdapter.getItem(position);
        if (replyEntity != null) {
            // Only type 1 items open the menu. Returning true consumes the long press.
            if (replyEntity.getItemType() == 1) {
                //news replies
                CommitBean replyBean = (CommitBean) replyEntity;
                newsAdapter.highlightComment(replyBean);
                replyTargetComment = replyBean;
                selectedPosition = position;
                //Comment menu dialog
                showReportDialog(position,replyEntity);
                interceptor = true;
            }
        }

        return interceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Records the touch point and returns false, so the list never intercepts touches.
        touchX = (int) e.getX();
        touchY = (int) e.getY();
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    /**
     * Interactions of elements in webview, for images and links
     *
     * @param url      specific url links
     * @param type     interaction type: 1-Link 2-Picture
     * @param position Clicked index in the array of images
     */
    @Override
    public void onElementClick(String url, int type, int position, List<String> imgUrls) {
        // For Type 2, image preview; for type 1, webview
        switch (type) {
            // Images open a preview at the tapped index. The share fields come with it when
            // shareParam is set, and article is set whenever shareParam is.
            case 2:
                if (!CommondUtil.isEmpty(imgUrls)) {
                    if (null != shareParam) {
                        String titleText = shareParam.getTitle();
                        String shareText = shareParam.getText();
                        String imgUrl = shareParam.getImageUrl();
                        shareParam.getTitleUrl();
                        //Pictures, with sharing fields
                        NavigateToDetailUtil.toImagePreviewWithShare(this, imgUrls, position,titleText,shareText,imgUrl, shareParam.getUrl(), article.getId(), "1");
                    } else {
                        NavigateToDetailUtil.toImagePreview(this, imgUrls, position);
                    }
                }
                break;
            case 1:
                // Links open in the in-app web page.
                WebActivity.start(this, url,"",true, true,0);
                break;
        }
    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);

        // Counts open detail pages; the close-event observer finishes this page only while more
        // than two are open.
        AccSetBrActivity.detailPageCount++;

        return false;
    }

    @Override
    public void onBackPressed(){

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the increment in onBeforeCreate.
        AccSetBrActivity.detailPageCount--;
        if (htmlWebView != null){
            try {
                // Releasing the web view is wrapped so a failure cannot break the rest of
                // destruction.
                htmlWebView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    Set the comment report reasons
    */
    public void setCommentReasons(List<ReportAuthorReason> reasonIdeas) {
        // A null or empty list is ignored, so the dialog keeps its earlier reasons.
        if (reasonIdeas == null) {
            return;

        }

        if (reasonIdeas.size() == 0) {
            return;
        }
        tipOffCommentDialog.setReasons(reasonIdeas);
    }


    /*
    Set the article report reasons
    */
    public void setArticleReasons(List<ReportAuthorReason> reasonIdeas) {
        // Same rule as for comment reasons: a null or empty list keeps the previous reasons.
        if (reasonIdeas == null) {
            return;
        }
        if (reasonIdeas.size() == 0) {
            return;
        }
        tipOffArticleDialog.setReasons(reasonIdeas);
    }

    /**
     * At 160 dpi the factor is 1, so 12dp stays 12px.
     */
    float dpToPx(float dp, Context context){
        // 480 dpi gives a factor of 3 and 420 dpi 2.625.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /*
    Open the reply page for a comment
    */
    private void startReplyActivity(int id) {
        // Request code 1001 is matched in onActivityResult. replyPosition keeps the comment id so
        // the returned reply id can be compared with it.
        Intent intent = new Intent(this, QAdHotSplashActivity.class);
        intent.putExtra("news_id", detailViewModel.getNewsId());
        replyPosition = id;
        intent.putExtra("reply_id", String.valueOf(id));
        intent.putExtra("RESOURCE_TYPE", "0");
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1001);
    }


    /*
    Result of publishing a comment
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1001, and data must be present.
        if ((data != null)
                && (1001 == resultCode) && (requestCode == 1001)) {
            PublishCommentResBean resultBean = data.getParcelableExtra("return_data");
            if (resultBean != null) {
                CommitBean commitBean = null;
                try {
                    // Converts the result bean to a CommitBean through a JSON round trip; on
                    // failure it stays null and nothing is inserted.
                    commitBean = JsonUtil.fromJson(JsonUtil.toJson(resultBean), CommitBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (commitBean != null) {
                    // A reply to the remembered comment opens that comment's detail instead of
                    // adding a row; for example, a replyPosition of 57 matches a reply id of "57".
                    if (replyPosition > 0 && String.valueOf(replyPosition).equals(commitBean.getReplyId()) && replyTargetComment != null) {
                        // reply to a comment: open the comment detail
                        NavigateToDetailUtil.toCommentDetail(SkinMActivity.this, detailViewModel.getNewsId(), replyTargetComment);

                    } else {
                        UserInfo userInfo = LoginManager.getUserInfo();
                        if (userInfo != null) {
                            // The local comment takes its avatar from the logged-in user's info.
                            commitBean.setHeadImgUrl(userInfo.getImg());
                        }
                        // The footer is removed before inserting, then added back at the end.
                        if (adapter.getData() != null && adapter.getData().size() > 0 && footerShown) {
                            adapter.remove(adapter.getData().size() - 1);
                        }
                        // The id is remembered so later load-more pages skip this comment.
                        pendingCommentIds.add(commitBean.getId());
                        // With no header yet, the header and the comment are appended together.
                        if (!commentHeaderAdded) {
                            adapter.addData(new CommentRootBean(6, 0, 0, false));
                            adapter.addData(commitBean);
                            commentHeaderAdded = true;
                        } else {
                            // Inserts before the shown comments, just after the header. For
                            // example, [related header, r1, r2, comment header, c1, c2] with two
                            // tracked comments gives index 6 − 2 = 4, before c1.
                            if (adapter.getData() != null && adapter.getData().size() > currentItems.size()) {
                                adapter.addData(adapter.getData().size() - commentList.size(), commitBean);
                            }
                        }
                        adapter.addData(new RootBean(5, 1));

                        footerShown = true;
                        bottomLayout.setWriteComment(true);
                        // Counted in commentList so the next insertion index and the next
                        // refresh's removal include it.
                        commentList.add(commitBean);
                    }
                }
            }
        }
    }

    public void bindArticleDetail(ArticleDetailBean value){
        // The skeleton is hidden only when no pull refresh is running.
        finishRefresh();
        //Hide the skeleton
        if (getRefreshLayout().getState() == RefreshState.None){
            if (skeletonScreen != null){
                skeletonScreen.hide();
            }
        }

        //Hide out progress bar
        hideDialogLoading();
        hidePageLoading();

        ImageView imageView = titleBar.getRightCustomView().findViewById(R.id.edb);

        // Five or more floating entries show the "full" icon; otherwise the icon shows whether
        // this article is already added.
        if(SuspensionManager.getInstance().size() >= 5){
            imageView.setImageResource(R.drawable.oml);
        } else {
            if(SuspensionManager.getInstance().contains(String.valueOf(value.getNews().getId()))){
                imageView.setImageResource(R.drawable.omk);
            } else{
                imageView.setImageResource(R.drawable.omh);
            }
        }

        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The floating window needs the overlay permission; without it the click does
                // nothing.
                if(!SuspensionWindow.checkPermission(SkinMActivity.this)){
                    return;
                }
                if(value == null){
                    return;
                }
                // A second tap on an added article removes it and restores the add icon.
                if(SuspensionManager.getInstance().contains(value.getNews().getId())){
                    SuspensionManager.getInstance().remove(String.valueOf(value.getNews().getId()));
                    imageView.setImageResource(R.drawable.omh);
                    return;
                }
                // When five entries are already stored, a tip dialog shows, and closing it opens
                // the floating window.
                if(SuspensionManager.getInstance().size() >= 5){
                    CommonTipSingleDialog dialog = new CommonTipSingleDialog(getContext(),"浮窗已满，清理后继续新增");
                    dialog.setOnCloseListener(new CommonTipSingleDialog.OnCloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            SuspensionWindow.getInstance().show();
                        }
                    });
                    dialog.show();
                    return;
                }
                // Stores the article as a floating entry with type 4 and the current time, then
                // closes the page.
                SuspensionData suspensionData = new SuspensionData(String.valueOf(value.getNews().getId()),value.getNews().getCoverPicture(), value.getNews().getTitle(),4,System.currentTimeMillis());
                SuspensionManager.getInstance().add(suspensionData);
                imageView.setImageResource(R.drawable.omk);
                finish();

            }
        });

        // Raw list of the related items placed above the comments.
        List list = new ArrayList<>();

        article = value.getNews();
        if (article != null) {
            HtmlParseData parseData = value.getHtmlParseData();
            article.setHtmlParseData(parseData);
            // The article's item type is set to 2 along with its parsed HTML.
            article.setItemType(2);
            // The web body is loaded only on the first bind, so refreshes do not reload the HTML.
            if (!listInitialized) {
                htmlWebView.setDocHtml(parseData);
            }
            titleView.setText(parseData.getTitle());
            subtitleView.setText(parseData.getSubTitle());
            sourceView.setText(parseData.getSource());
            // A like count of zero or less shows as blank text.
            likeCountView.setText(
                    (article.getLikeCount() > 0) ? CommondUtil.formatCount(article.getLikeCount(), SkinMActivity.this)
                            : "");
            likeCountView.setSelected(article.isLike());
            likeButton.setImageResource(article.isLike()
                    ? R.drawable.oxp : R.drawable.ox6);

            // processClick reads this tag to tell whether the article is already liked.
            likeButton.setTag(article.isLike());
            //prepare data share
            shareParam = new ShareSdkParamBean(article.getTitle(), article.getWebShareUrl(),
                    article.getPreview(), article.getImgUrl(), article.getWebShareUrl(),
                    article.getId(), "1");

            boolean collected = article.isFavorites();
            bottomLayout.bindData(article.getCommentStatus(),
                    detailViewModel.getNewsId(), "", collected,"0");
            bottomLayout.setShareSdkParamBean(shareParam);
            bottomLayout.setOnShareClickListener(new NewsDetailBottomLayout.OnShareClickListener() {
                @Override
                public void onShareClick(View view) {
                    shareArticle();
                }
            });

            //Tags: labels first, otherwise keywords
            List tagList = CommondUtil.toList(CommondUtil.split(article.getKeywords(), ","));

            List<IndexLableDetailBean> labels = article.getLabels();

            if (labels != null && labels.size() != 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagAdapter.setData(labels);

            } else if (tagList != null && tagList.size() != 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagAdapter.setData(tagList);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
            List<ArticleBean> info = value.getCurrentNews();
            if (!CommondUtil.isEmpty(info)) {
                // A related header of type 3 leads the related articles, and their count goes to
                // the adapter.
                list.add(new RootBean(3, 1)); //Related news header
                list.addAll(info);
                adapter.setRelatedNewsCount(info.size());
            }

            // Keeps a copy of the items above the comments; onActivityResult compares the data
            // size with it before inserting.
            currentItems.clear();
            currentItems.addAll(list);
            // Data is replaced only on the first bind; later binds keep the existing list,
            // including its comments.
            if (!listInitialized) {
                adapter.replaceData(list);
                listInitialized = true;
            }
            // Each bind refreshes the comments, which replaces them through onRefreshSuccess.
            detailViewModel.refresh();
            //Assignment follow view
            bindAuthorInfo(article.getUserId(),
                    article.getNickName(),
                    article.getCreatedDate(),
                    article.getHeadImgUrl(),
                    article.isAttention());
            //Collection Interface Configuration
            initCollectBar(article.isFavorites());
        }
        // Repeats the loading cleanup inside a try and then shows the right-hand title layout.
        try {
            finishRefresh();

            //Hide the skeleton
            if (getRefreshLayout().getState() == RefreshState.None){
                if (skeletonScreen != null){
                    skeletonScreen.hide();
                }
            }

            //Hide out progress bar
            hideDialogLoading();
            hidePageLoading();

            titleRightLayout.setVisibility(View.VISIBLE);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Puts a no-comment footer in place, stops the spinners and the skeleton, shows the empty
     * placeholder and hides the right-hand title layout.
     */
    public void showEmptyState() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && footerShown) {
            adapter.remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        footerShown = true;
        adapter.hideSortLoading();
        loadingProgressBar.setVisibility(View.GONE);
        if (skeletonScreen != null){
            skeletonScreen.hide();
        }
        showPageEmpty(getString(R.string.uc));
        titleRightLayout.setVisibility(View.GONE);

    }



    /**
     * Same cleanup as the empty state, but shows the error page, whose retry is wired in
     * bindEvent, and a toast.
     */
    public void showErrorState() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && footerShown) {
            adapter.remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        footerShown = true;
        adapter.hideSortLoading();
        loadingProgressBar.setVisibility(View.GONE);
        if (skeletonScreen != null){
            skeletonScreen.hide();
        }
        titleRightLayout.setVisibility(View.GONE);
        showPageError(getString(R.string.ky));
        ToastUtils.show(getString(R.string.ky));
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    /**
     * A new bean on each bind, carrying the review flag as its status; the follow listener
     * captures this author's name and id.
     */
    private void bindAuthorInfo(int attentionId,String userName,String time,String userHeadImg,boolean isHasFollow){
            //Author follow view configuration
            userFollowBean = new InfoDetailUserFollowBean();
            userFollowBean.setTime(time);
            userFollowBean.setUserName(userName);
            userFollowBean.setUserHeadImg(userHeadImg);
            userFollowBean.setHasFollow(isHasFollow);
            userFollowBean.setUserId(String.valueOf(attentionId));
            userFollowBean.setStatus(reviewFlag);
            followView.setUserInfo(userFollowBean);

            //Follow button click
            followView.setOnFollowClickListener((followView) -> {
                onFollowClick(userName, attentionId, followView);
            });
            // The author's avatar is also loaded into the title bar, which fades in as the header
            // scrolls away.
            ImgLoadUtil.loadHeadImage(mContext, userFollowBean.getUserHeadImg(), userAvatarView);

            userNameView.setText(InfoStringUtil.formatUserName(userFollowBean.getUserName()));


            // Both the title avatar and the name open the author's home using the bean's user id.
            userAvatarView.setOnClickListener(new OnMultiClickListener (){
                @Override
                public void onMultiClick(View view) {
                    //Open the author's page
                    NavigateToDetailUtil.toUserHome(SkinMActivity.this.mContext, userFollowBean.getUserId());
                }
            });

            userNameView.setOnClickListener(new OnMultiClickListener (){
                @Override
                public void onMultiClick(View view) {
                    //Open the author's page
                    NavigateToDetailUtil.toUserHome(SkinMActivity.this.mContext, userFollowBean.getUserId());
                }
            });
    }

    /*
    Update like state: type 0 is the article, type 1 a comment
    */
    public void updateLikeState(int shareType, int newsId, int itemPosition, boolean likeState){
        // Type 0 updates the article's like; type 1 updates the comment whose id is passed in the
        // newsId parameter.
        if (shareType == 0) {
            //Like-article
            likeButton.setImageResource(likeState ? R.drawable.oxp : R.drawable.ox6);
            if (likeState) {
                NavigateToDetailUtil.playLikeAnimation(SkinMActivity.this, likeButton);
                // The count is the article's own: the displayed text may be abbreviated ("1.2万").
                int likeCount = article.getLikeCount();
                // The shown count is the stored count plus one; for example, 9 shows as the
                // formatted 10.
                likeCount += 1;
                String likeCountCalculate = (likeCount > 0) ? CommondUtil.formatCount(likeCount, SkinMActivity.this)
                        : "";
                likeCountView.setText(likeCountCalculate);
                likeCountView.setSelected(likeState);

                likeButton.setTag(true);
                // Broadcasts the news id so other observers of KEY_NEWS_LIKE can mark this article
                // as liked.
                LiveEventBus.get("KEY_NEWS_LIKE", String.class)
                        .post(detailViewModel.getNewsId());

            } else {
                // Unliking only resets the tag; the icon was already set above.
                likeButton.setTag(false);
            }

        } else {
            if (shareType == 1) {
                List<MultiItemEntity> list = adapter.getData();
                //Comment like - position must be valid
                if(!CommondUtil.isEmpty(list) && itemPosition < list.size()) {
                    MultiItemEntity entity = adapter.getItem(itemPosition);
                    RecyclerView.ViewHolder viewHolder;
                    if (null!=entity && entity instanceof CommitBean) {
                        CommitBean likeItem = (CommitBean) entity;
                        // The row is redrawn in place when its holder is on screen; otherwise a
                        // change at header count plus position is posted.
                        if(likeItem.getId() == newsId){
                            viewHolder = recyclerView.findViewHolderForLayoutPosition(adapter.getHeaderLayoutCount() + itemPosition);
                            likeItem.setLike(likeState);
                            // The count rises only when liking; unliking leaves it unchanged.
                            likeItem.setLikeCount(likeItem.getLikeCount() + (likeState ? 1 : 0));
                            if (null != viewHolder){
                                adapter.bindLike(likeItem, (BaseViewHolder) viewHolder);
                            }else {
                                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + itemPosition);
                            }
                        }
                    }else{
                        //Search the list for the comment
                        int itemPosition_ = 0;
                        CommitBean likeItem = null;
                        boolean matched;
                        for (MultiItemEntity matchEntity: list) {
                            matched = false;
                            if(matchEntity instanceof CommitBean) {
                                likeItem = (CommitBean) matchEntity;
                                matched = (likeItem.getId() == newsId);
                            }
                            if(matched) {
                                viewHolder = recyclerView.findViewHolderForLayoutPosition(adapter.getHeaderLayoutCount() + itemPosition_);
                                likeItem.setLike(likeState);
                                likeItem.setLikeCount(likeItem.getLikeCount() + (likeState ? 1 : 0));
                                if (null != viewHolder){
                                    adapter.bindLike(likeItem, (BaseViewHolder) viewHolder);
                                }else {
                                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + itemPosition_);
                                }
                            }

                            itemPosition_++;
                        }
                    }
                }
            }

        }
        // Any unlike, of the article or of a comment, shows a toast.
        if(!likeState){
            ToastUtils.showTextRes(R.string.b2);
        }
    }
}
