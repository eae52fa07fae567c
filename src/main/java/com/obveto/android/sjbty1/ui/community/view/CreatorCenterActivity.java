/*
 * Shows one community post with its paged comment list, and lets the user like, follow, share,
 * report, block, delete, pin to the floating window and reply. initVM reads the intent extras into
 * TopicDetailVM. initData and loadData request the post and the report reasons. The
 * topicDetailData observer rebuilds the list as the post at row 0 and a CommentRootBean header at
 * row 1, binds the title bar, bottom bar and share data, then asks for comments. The
 * commentListData observer appends each page from row 2 on. The items list is the adapter's own
 * data after setNewData. isSorting links a sort change to the next comment delivery, which trims
 * the list back to its first two rows.
 */
package com.obveto.android.sjbty1.ui.community.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.base.user.bean.AttentionResult;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.baselib.widget.input.SimpleInputView;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.circle.ui.activity.CnyWebViewActivity;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.data.bean.VoteItem;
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
import com.obveto.android.common.sharesdk.system.SystemShareManager;
import com.obveto.android.common.utils.CommondUtil;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.DialogInterface;
import com.obveto.android.common.widget.FollowLayout;
import com.obveto.android.common.widget.FollowLayout1;
import com.obveto.android.common.widget.Selector;
import com.obveto.android.common.widget.dialog.ConfirmCancleDialog;
import com.obveto.android.manager.VibratorManager;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.CommentRootBean;
import com.obveto.android.sjbty1.data.CommunityPost;
import com.obveto.android.sjbty1.helper.PersonalInfoHelper;
import com.obveto.android.sjbty1.ui.community.adapter.TopicDetailAdapter;
import com.obveto.android.sjbty1.ui.community.bean.DeleteTopicDetial;
import com.obveto.android.sjbty1.ui.community.bean.TopicCommentGroup;
import com.obveto.android.sjbty1.ui.community.data.CommunityBlockBean;
import com.obveto.android.sjbty1.ui.community.presenter.TopicDetailVM;
import com.obveto.android.sjbty1.ui.community.presenter.VotePresenter;
import com.obveto.android.sjbty1.ui.detail.QAdXJPageNativeActivity;
import com.obveto.android.sjbty1.ui.event.InforCommentCountEvent;
import com.obveto.android.sjbty1.ui.home.utils.NavigateToDetailUtil;
import com.obveto.android.sjbty1.ui.home.view.PublishCommentHelper;
import com.obveto.android.sjbty1.ui.home.widget.DeleteImgDialog;
import com.obveto.android.sjbty1.ui.personal.bean.community.ReportAuthorReason;
import com.obveto.android.sjbty1.ui.personal.view.ConflictPhoneActivity;
import com.obveto.android.sjbty1.utils.ShareTextUitl;
import com.obveto.android.sjbty1.widget.CompatibleScrollView;
import com.obveto.android.sjbty1.widget.OnVoteItemClickListener;
import com.obveto.android.sjbty1.widget.TipOffDialog;
import com.obveto.android.sjbty1.widget.TopicCommentDialog;
import com.obveto.android.sjbty1.widget.TopicDetailBottomLayout;
import com.obveto.android.sjbty1.widget.VoteLayout;
import com.obveto.android.sjbty1.widget.listener.OnElementClickListener2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Screen for a single post and its comments. The list always starts with the post itself (row 0)
 * and a comment header row (row 1), so comment rows begin at index 2 and "size > 2" is the test
 * used throughout for "has at least one comment".
 */
@Route
public class CreatorCenterActivity extends RVBaseActivity {

    /**
     * Multi-type list adapter created in createAdapter; it also owns video playback, which is
     * paused, resumed and released from the lifecycle methods.
     */
    private TopicDetailAdapter adapter;
    private LinearLayout rightContainer;
    private ImageView leftBackIcon;
    private TopicDetailBottomLayout bottomLayout;
    /**
     * Found in initView along with the other title-bar views; only assigned here.
     */
    private LinearLayout rightExtraContainer;
    private ImageView leftSuspendIcon;
    private ImageView rightShareIcon;
    private ImageView rightSuspendIcon;
    /**
     * Title-bar sort switch whose index 1 means "desc" and index 0 "asc", kept in step with the
     * view model's sort order.
     */
    private Selector sortSelector;
    /**
     * Title-bar spinner shown while a re-sorted first comment page is loading and hidden when that
     * page arrives.
     */
    private ProgressBar loadingProgress;
    private View footerView;
    /**
     * Like icon and count in the bottom bar; they show the main post's like state, not a
     * comment's.
     */
    private ImageView likeIcon;
    private TextView likeCountView;

    /**
     * Handed to the adapter by setNewData, so adding to this list adds rows to the adapter as
     * well; the detail observer clears and refills it on every (re)load.
     */
    List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Like count of the main post as shown in the bottom bar; set from the post in bindHeader and
     * bumped by one for each matching KEY_TOPIC_LIKE event.
     */
    private int likeCount = 0;
    /**
     * Reply count of the main post, copied in bindHeader and passed to every CommentRootBean
     * header row that is built afterwards.
     */
    private int sonNum = 0;

    private SimpleInputView inputView;
    private VotePresenter<CommunityPost> votePresenter;
    /**
     * Block menu for single comments; its mode is 2 on anchor screens and 1 otherwise, set in
     * initData.
     */
    private NewsCommentBlockProvider commentBlockProvider;
    /**
     * Block flow for the post's author, fed a CommunityBlockBean in blockAuthor.
     */
    private CommunityBlockProvider blockProvider;
    private TopicDetailVM viewModel;
    private CommonTitleBar titleBar;
    private ImageView avatarView;
    private TextView nicknameView;
    private FollowLayout followLayout;

    /**
     * Starts as an empty post and is replaced by the loaded post in bindShareParam; the like bar,
     * share button and block action all read it, so they act on empty data until the post has
     * loaded.
     */
    private CommunityPost currentPost = new CommunityPost();
    /**
     * Author id of the main post, set after each successful detail load; the share button refuses
     * to open while it is 1 or less.
     */
    private int topicUserId;
    /**
     * Share data for the main post; null until bindShareParam runs, in which case the share button
     * shows an error toast instead.
     */
    private ShareSdkParamBean shareParam;
    private PublishCommentHelper publishHelper;
    /**
     * Comment mode read from the "commentType" extra (0 if absent) and passed to both the publish
     * helper and the bottom bar.
     */
    private int commentType = 0;
    private PlaceholderView placeholderView;
    /**
     * Last touch point inside the list, recorded by the item touch listener on every intercepted
     * event.
     */
    private int touchX;
    private int touchY;
    /**
     * Comment row last long-pressed. If a published reply does not target this post, this is the
     * comment whose own detail page is opened.
     */
    private CommunityPost pendingPost = null;
    private int pendingPosition = 0;
    /**
     * Id and row of the comment whose reply button was tapped while it had no replies. A later
     * publish result of type 1002 only updates that row if the row still holds a comment with this
     * id.
     */
    private int clickedPostId;
    private int clickedPosition;
    private TipOffDialog tipOffDialog;
    /**
     * True from a sort change until the next comment list arrives; while set, further sort taps
     * are ignored, and the arriving list first trims the rows back to the post and header.
     */
    private boolean isSorting;
    private TopicCommentDialog commentDialog;

    /**
     * Read from the "isAnchor" extra in initVM. It picks mode 2 rather than 1 for reports and
     * comment blocking, 4 rather than 1 for profile pages, hides the collect button and is passed
     * to the adapter and detail pages.
     */
    private boolean isAnchor;
    /**
     * Last loaded post, kept so onResume can refresh the floating-window icon for it.
     */
    private CommunityPost parentPost;
    private CompatibleScrollView scrollView;

    /**
     * Calls the follow API with the opposite of the view's current selected state, so a selected
     * (followed) view unfollows and vice versa.
     */
    private void toggleAttention(View view, CommunityPost post) {
        viewModel.attentionAction(StringParser.toInt(post.getUserId()), !view.isSelected(), new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                // The view has not been toggled yet, so negating it here gives the new follow
                // state; for example a view that was unselected yields true, meaning now followed.
                boolean isSelected = !view.isSelected();
                followLayout.setSelected(isSelected);
                ((FollowLayout1) adapter.getViewByPosition(0, R.id.s7)).setSelected(isSelected);
                post.setAttention(isSelected);
                ToastUtils.show(getString(isSelected ? R.string.fa : R.string.fy));
                // The title-bar follow button is hidden once the author is followed and shown
                // again after an unfollow.
                if (isSelected) {
                    followLayout.setVisibility(View.GONE);
                } else {
                    followLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Failures show a generic error string rather than the server message.
                showToastMsgShort(getString(R.string.v9));
            }
        });
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        if(viewModel.hasMoreComments()){
            // A null group is passed because these pages follow an already loaded post.
            viewModel.loadComments(null);
        }
    }

    /**
     * Opens the screen for a post without scrolling to the comments.
     */
    public static void start(Context context, String topicId) {
        startWithFirstFlag(context, topicId, false);
    }

    /**
     * Puts no "isToFirst" extra, so initVM reads its default of false.
     */
    public static void startWithCommentType(Context context, String topicId, int commentType) {
        Intent intent = new Intent(context, CreatorCenterActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("commentType", commentType);
        context.startActivity(intent);
    }

    /**
     * With isToFirst true, each delivered comment page scrolls the list so the comment header row
     * sits at the top.
     */
    public static void startWithFirstFlag(Context context, String topicId, boolean isToFirst) {
        Intent intent = new Intent(context, CreatorCenterActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("isToFirst", isToFirst);
        context.startActivity(intent);
    }

    /**
     * Same as a plain start but marks the screen as an anchor screen, which changes several mode
     * values passed to other screens and providers.
     */
    public static void startAsAnchor(Context context, String topicId){
        Intent intent = new Intent(context, CreatorCenterActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("isToFirst", false);
        intent.putExtra("isAnchor", true);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new TopicDetailAdapter(null, isAnchor);
        votePresenter = new VotePresenter<>(this, adapter);
        return adapter;
    }

    @Override
    protected void prepareGet() {
        setRefreshEnabled(true);
        loadData();
    }

    @Override
    protected void loadData() {
        viewModel.loadTopicDetail();
        viewModel.loadReportReasons();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadTopicDetail();
        viewModel.loadReportReasons();
        // Built after the load requests but before any result is observed in practice, since the
        // observers run later on the main thread.
        commentBlockProvider = new NewsCommentBlockProvider(this, this, isAnchor ? 2 : 1);
    }

    /**
     * Stores the reasons in the report dialog. Null or empty lists are ignored, so reasons loaded
     * earlier are kept; the report actions reload them when the dialog has none.
     */
    public void showReportReasons(List<ReportAuthorReason> data) {
        if (data == null) return;
        if (data.size() == 0) return;
        tipOffDialog.setReasons(data);
    }

    @Override
    protected void initView() {
        super.initView();
        inputView = findViewById(R.id.e13);
        // Hidden after the first layout pass rather than at once.
        inputView.post(() -> hideInputView());
        commentType = getIntent().getIntExtra("commentType", 0);
        bottomLayout = findView(R.id.e1d);
        // The publish helper needs commentType, so the extra is read before it is built.
        publishHelper = new PublishCommentHelper(this, commentType);
        bottomLayout.setCommentType(commentType);
        scrollView = findView(R.id.efo);
        // Anchor screens hide the collect button in the bottom bar.
        if(isAnchor){
            bottomLayout.setCollectionVisibility(false);
        }
        initListView();
        setLoadMoreEnabled(true);
        setRefreshEnabled(true);
        // The base list setup runs first, then a vertical layout manager is set, which the
        // isToFirst scroll casts back to LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        titleBar = findViewById(R.id.eb);
        avatarView = titleBar.getLeftCustomView().findViewById(R.id.e53);
        nicknameView = titleBar.getLeftCustomView().findViewById(R.id.e5z);
        leftBackIcon = titleBar.getLeftCustomView().findViewById(R.id.e5e);
        rightShareIcon = titleBar.getRightCustomView().findViewById(R.id.ed6);
        // The share icon is looked up and given its image twice; both lookups return the same
        // view.
        rightShareIcon.setImageResource(R.mipmap.eh);
        rightSuspendIcon = titleBar.getRightCustomView().findViewById(R.id.edb);
        leftSuspendIcon = titleBar.getLeftCustomView().findViewById(R.id.e1k);
        followLayout = titleBar.getRightCustomView().findViewById(R.id.e5u);
        rightShareIcon = titleBar.getRightCustomView().findViewById(R.id.ed6);
        rightShareIcon.setImageResource(R.mipmap.eh);
        rightContainer = titleBar.getRightCustomView().findViewById(R.id.edw);
        rightExtraContainer = titleBar.getRightCustomView().findViewById(R.id.edp);
        sortSelector = titleBar.getRightCustomView().findViewById(R.id.e11);
        // init must run before bindEvent sets the selected index and the click listener.
        sortSelector.init();
        loadingProgress = titleBar.getRightCustomView().findViewById(R.id.e1l);
        footerView = findViewById(R.id.efy);
        // Two empty views: the page one covers a failed or missing post, the list one covers a
        // post with no comments.
        pagePlaceholder.setEmptyImage(R.drawable.oti);
        placeholderView = findViewById(R.id.efx);
        placeholderView.setEmptyImage(R.drawable.ouo);
        placeholderView.setBackgroundResource(R.color.skin_f8f8f8_transparent);
        View likeBar = bottomLayout.findViewById(R.id.eo1);
        likeIcon = bottomLayout.findViewById(R.id.eon);
        likeCountView = bottomLayout.findViewById(R.id.eoj);
        // The bottom bar's like area likes the main post, through currentPost and likeIcon.
        likeBar.setOnClickListener(v -> onLikeBarClick(v));
        // Publish results, whichever way the text was sent, go through onPublishResult.
        publishHelper.setOnPublishResultListener((type, postType, data) -> onPublishResult(type, postType, data));
        inputView.setOnSendListener(text -> onSendText(text));
        setPageTitle(AppUtils.getString(R.string.uq));
        // Scroll listener set with an empty body.
        scrollView.setOnScrollistener(new CompatibleScrollView.OnScrollistener() {

            @Override
            public void onScroll(int y, int dy) {
            }
        });

        // Created here, so blockAuthor can only run after initView.
        blockProvider = new CommunityBlockProvider(this, this);
    }

    /**
     * Closes the input box and keyboard, then updates the list for a successful publish; type 1001
     * is a reply to a post and 1002 a reply to a single comment.
     */
    private void onPublishResult(int type, int postType, Object data) {
        inputView.setVisibility(View.GONE);
        inputView.hideKeyboard();
        // A 1001 result whose reply id equals this post's id is a new top-level comment and is
        // inserted locally; any other reply id means the reply belongs elsewhere, so the
        // long-pressed comment's detail page is opened instead.
        if (type == 1001) {
            if (data instanceof CommunityPost) {
                try {
                    CommunityPost publishSuccessComment = (CommunityPost) data;
                    if (viewModel.getTopicId().equals("" + publishSuccessComment.getReplyId())) {
                        // Newest-first order places the new comment at index 2, just after the
                        // post and header; for example rows [post, header, c1, c2] become [post,
                        // header, new, c1, c2]. In oldest-first order it is appended at the end.
                        if(Objects.equals(viewModel.getSortOrder(), "desc")){
                            adapter.addData(2, publishSuccessComment);
                        }else{
                            adapter.addData(publishSuccessComment);
                        }
                        // More than two rows means at least one comment exists.
                        if (adapter.getData().size() > 2) {
                            updateEmptyCommentState(true);
                        } else
                            updateEmptyCommentState(false);
                    } else {
                        openTopicDetail(pendingPost, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type == 1002) {
            try {
                if (data instanceof CommunityPost) {
                    CommunityPost publishSuccessComment = (CommunityPost) data;
                    CommunityPost item = (CommunityPost) adapter.getItem(clickedPosition);
                    if (item == null) return;
                    // The row is only updated if it still holds the comment that was tapped, since
                    // rows can shift between the tap and the result.
                    if (StringParser.toInt(item.getId()) == clickedPostId) {
                        TextView commentCountTextView = adapter.getViewByPosition(recyclerView, clickedPosition, R.id.euq).findViewById(R.id.eu2);
                        // This path is only reached for comments that had no replies, so the new
                        // count is set to exactly 1 rather than incremented.
                        item.setSonNum(1);
                        // The label is built as prefix string, formatted count, then the reply
                        // word, matching the format used by the comment count event handler.
                        commentCountTextView.setText(getString(R.string.gw) + CommondUtil.formatCommentCount(1, this) + getString(R.string.gb));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The helper already holds the target and publish type set by sendComment or
     * openCommentPublish.
     */
    private void onSendText(String text) {
        publishHelper.publish(text);
    }

    /**
     * Vibrates before any check, so a logged-out tap still vibrates before going to login.
     */
    private void onLikeBarClick(View view) {
        VibratorManager.INSTANCE.vibrate();
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return;
        }
        // Unreviewed posts cannot be liked; toggleLike also only ever adds a like.
        if (currentPost.isReviewed())
            toggleLike(currentPost, likeIcon);
    }

    /**
     * Only makes the box visible and raises the keyboard; the publish target must be set on the
     * helper beforehand.
     */
    private void showInputView() {
        inputView.setVisibility(View.VISIBLE);
        inputView.showKeyboard();
    }

    private void hideInputView() {
        inputView.setVisibility(View.GONE);
    }

    /**
     * Bottom-bar reply: always a 1001 publish, aimed at the ids the bottom bar was given in
     * bindShareParam.
     */
    private void sendComment(String topicId, String commentId) {
        publishHelper.setTopicId(topicId);
        publishHelper.setReplyId(commentId);
        publishHelper.setPublishType(1001);
        inputView.setVisibility(View.VISIBLE);
        inputView.showKeyboard();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

            // Sets the starting selection without firing the listener, so no reload happens here.
            sortSelector.setSelectItemNoAction("desc".equals(viewModel.getSortOrder())?1:0);
            sortSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A sort already in progress swallows the tap.
                    if (isSorting) return;
                    // The adapter's order flag and the view model's order string are changed
                    // together; both are read later, the adapter for display and the view model
                    // for paging and insertion.
                    adapter.setDescOrder(position == 1);
                    viewModel.setSortOrder(position == 1 ? "desc" : "asc");
                    isSorting = true;
                    adapter.notifyDataSetChanged();
                    // Paging restarts from the first page; the next comment delivery sees
                    // isSorting and clears the old comment rows before appending.
                    viewModel.resetCommentPage();
                    if (viewModel.hasMoreComments()) {
                        loadingProgress.setVisibility(View.VISIBLE);
                        onLoadMore();
                    }
                }
            });

        tipOffDialog = new TipOffDialog(mContext);
        // Reporting the main post; the dialog is dismissed first so a logged-out user is sent to
        // login with nothing left open.
        tipOffDialog.setOnSelectListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onSelect(ReportAuthorReason data, int position) {
                tipOffDialog.dismiss();
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.toLogin(CreatorCenterActivity.this);
                    return;
                }
                // The post id is parsed as an integer here, and the report mode is 2 on anchor
                // screens and 1 otherwise.
                viewModel.reportTopic(data, Integer.valueOf(viewModel.getTopicId()), isAnchor ? 2 : 1);
            }
        });

        commentDialog = new TopicCommentDialog(mContext);
        commentDialog.setOnSelectListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onSelect(ReportAuthorReason data, int position) {
                try {
                    commentDialog.dismiss();
                    // The positions match the three entries built in the long-click listener: 0
                    // reply, 1 copy, 2 delete or report.
                    if (position == 0) {//回复
                        // The reply targets the long-pressed comment as a 1001 publish, so
                        // onPublishResult compares its reply id with the post id.
                        openCommentPublish(data.getTopic(), 1001);

                    } else if (position == 1) {//复制
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", data.getTopic().getContent());
                        clipboard.setPrimaryClip(clip);
                        showToastMsgShort(getString(R.string.uv));

                    } else if (position == 2) {//删除或举报
                        // Own comments are deleted; other users' comments open the report dialog,
                        // or, if no reasons have loaded yet, show an error and reload them.
                        if (isOwnUser(StringParser.parseLong(data.getTopic().getUserId()))) {
                            deleteComment(data.getTopic());
                        } else {
                            List<ReportAuthorReason> reasons = tipOffDialog.getReasons();
                            if (reasons != null && reasons.size() > 0) {
                                tipOffDialog.show();
                            } else {
                                showToastMsgShort(getString(R.string.v9));
                                viewModel.loadReportReasons();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        titleBar.getLeftCustomView().findViewById(R.id.e5e).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK tells the caller to refresh, the same result used after deleting the
                // post.
                setResult(RESULT_OK);
                finish();
            }
        });

        titleBar.getRightCustomView().findViewById(R.id.ed6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is blocked for unreviewed posts; logged-out users may share only when
                // system sharing is enabled.
                if (!currentPost.isReviewed()) return;
                if (!LoginManager.isLogin() && !SystemShareManager.getInstance().isSystemShareEnabled()) {
                    NavigateToDetailUtil.toLogin(CreatorCenterActivity.this);
                    return;
                }

                // shareParam and topicUserId are only filled after a successful detail load, so
                // this check also covers taps made before the post has loaded.
                if (shareParam == null || topicUserId <= 1) {
                    showToastMsgShort(getString(R.string.v9));
                    return;
                }

                ShareSdkUtils.showTopicShareDialog(CreatorCenterActivity.this, shareParam, isOwnUser(topicUserId),
                        isNewsAdmin(), new TopicDetailShareDialog.OnOtherItemClickLister() {
                            @Override
                            public void onOtherItemClick(int position) {
                                // Extra actions from the share sheet: 7 reports the post, 8
                                // deletes it and 10 blocks its author; 6 and any other position do
                                // nothing here.
                                switch (position) {
                                    case 6:
                                        break;
                                    case 7://举报
                                        List<ReportAuthorReason> reasons = tipOffDialog.getReasons();
                                        if (reasons != null && reasons.size() > 0) {
                                            tipOffDialog.show();
                                        } else {
                                            showToastMsgShort(getString(R.string.v9));
                                            viewModel.loadReportReasons();
                                        }
                                        break;
                                    case 8:
                                        deleteTopic();
                                        break;
                                    case 10://屏蔽楼主
                                        blockAuthor();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        },isAnchor);

            }
        });
        bottomLayout.setOnCollectListener(new TopicDetailBottomLayout.OnCollectListener() {
            @Override
            public void onCollect(boolean isCollected) {
                // Keeps the adapter's collected flag in step with the bottom bar's collect button.
                adapter.setCollected(isCollected);
            }
        });
        bottomLayout.setOnInputListener((topicId, commentId) -> sendComment(topicId, commentId));

        pagePlaceholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads only the post; comments follow from the detail observer once it
                // succeeds.
                setRefreshEnabled(true);
                viewModel.loadTopicDetail();
            }
        });

        viewModel.topicDetailData.observe(this, new Observer<LiveDataResult<TopicCommentGroup>>() {
            @Override
            public void onChanged(LiveDataResult<TopicCommentGroup> data) {
                // The base page state is updated before the result is handled, for both success
                // and failure.
                onPageLoaded(data.isSuccess());
                if (data.isSuccess()) {
                    TopicCommentGroup group = data.getData();
                    CommunityPost parentTopic = group.getParent();
                    parentPost = parentTopic;
                    try {
                        if(parentTopic != null){
                            // Binding the header first matters: it copies the reply count into
                            // sonNum, which the header row built just below uses.
                            bindHeader(parentTopic);
                        }
                    }catch (Exception e){
                    }
                    // Each successful load rebuilds the list from scratch with exactly two rows,
                    // post then comment header; comments are appended later by the comment
                    // observer.
                    items.clear();
                    items.add(parentTopic);
                    items.add(new CommentRootBean(4, 0, sonNum));
                    adapter.setNewData(items);
                    topicUserId = StringParser.toInt(parentTopic.getUserId());
                    adapter.notifyDataSetChanged();
                    // The floating-window button and share data are rebound from the freshly
                    // loaded post.
                    bindSuspendButton(parentTopic);

                    // Also replaces currentPost, which the like bar, share and block actions read.
                    bindShareParam(parentTopic);
                    // With more comments to fetch, the loading view stays until the comment
                    // observer hides it; otherwise it is hidden now.
                    if (viewModel.hasMoreComments()) {
                        viewModel.loadComments(group);
                    } else {
                        hidePageLoading();
                    }
                } else {//首次加载失败
                    hidePageLoading();
                    // Integer.MIN_VALUE gets the generic error text, 99500 shows the empty page,
                    // and any other code shows the server message; every failure turns
                    // pull-to-refresh off.
                    if (data.getCode() == Integer.MIN_VALUE) {
                        showPageError(getString(R.string.v9));
                        setRefreshEnabled(false);
                    } else if (data.getCode() == 99500) {
                        showPageEmpty(getString(R.string.uc));
                        setRefreshEnabled(false);
                    } else {
                        showPageError(data.getMessage());
                        setRefreshEnabled(false);
                    }
                }
            }
        });

        viewModel.commentListData.observe(this, new Observer<LiveDataResult<List<CommunityPost>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityPost>> data) {
                // Each comment delivery, success or failure, ends both the first-load view and any
                // pull-to-refresh.
                hidePageLoading();
                refreshLayout.finishRefresh();
                // A pending sort is finished here: every row after the post is dropped and a fresh
                // header row is added, so the page being delivered starts again at index 2.
                if (isSorting) {
                    isSorting = false;

                    List<MultiItemEntity> rows = adapter.getData();
                    if(rows != null){
                        MultiItemEntity parent = adapter.getData().get(0);
                        adapter.getData().clear();
                        adapter.getData().add(parent);
                        adapter.getData().add(new CommentRootBean(4, 0, sonNum));

                        adapter.notifyDataSetChanged();
                    }

                    try {
                        loadingProgress.setVisibility(View.GONE);
                        // The header row holds its own spinner, shown by onSortToggle; it is
                        // hidden along with the title-bar spinner.
                        ProgressBar loading = (ProgressBar) adapter.getViewByPosition(1, R.id.gj);
                        loading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (data.isSuccess()) {
                    List<CommunityPost> topics = data.getData();
                    if (!topics.isEmpty()) {
                        // Appends through items, which is the adapter's own list, and then
                        // notifies. For example, with 2 rows and 10 new comments, rows 2 to 11 are
                        // inserted.
                        int insertPos = items.size();
                        items.addAll(data.getData());
                        adapter.notifyItemRangeInserted(insertPos, topics.size());
                    }

                    // Marks the end of paging so the footer stops asking for more.
                    if (!viewModel.hasMoreComments()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // In scroll-to-comments mode, each page puts the header row at the top of the
                    // screen; if the layout manager is missing, the method returns early and skips
                    // the empty-state update below.
                    if (viewModel.isToFirst()) {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (lm == null) return;
                        lm.scrollToPositionWithOffset(1, 0);
                    }

                } else {
                    // A failed page keeps the rows already shown and only shows the server
                    // message.
                    showToastMsgShort(data.getMessage());
                }

                // Recomputed after every delivery, so the empty placeholder follows the real row
                // count.
                if (adapter.getData() != null && adapter.getData().size() > 2) {
                    updateEmptyCommentState(true);
                } else
                    updateEmptyCommentState(false);
            }
        });

        LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).observe(this, new Observer<InforCommentCountEvent>() {
            @Override
            public void onChanged(InforCommentCountEvent inforCommentCountEvent) {
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 is the post itself and opens nothing; taps on comment rows open that
                // comment's detail page, and a failed cast on other rows is caught.
                if (position == 0) return;
                try {
                    CommunityPost post = (CommunityPost) adapter.getData().get(position);
                    openTopicDetail(post, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long-press needs a login; returning true consumes the press either way.
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.toLogin(CreatorCenterActivity.this);
                    return true;
                }
                MultiItemEntity data;
                try {
                    data = (MultiItemEntity) adapter.getData().get(position);
                    // Rows of item type 0 and missing rows are left to normal handling, returning
                    // false; a failed cast also returns false.
                    if (data == null || data.getItemType() == 0) return false;
                    pendingPost = (CommunityPost) data;
                    pendingPosition = position;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                try {
                    // Any dialog still open is closed before it is refilled with this comment.
                    if (commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }
                    List<ReportAuthorReason> reasons = new ArrayList<>();
                    ReportAuthorReason replayTopic = new ReportAuthorReason();
                    ReportAuthorReason copyTopic = new ReportAuthorReason();
                    ReportAuthorReason deleteTopic = new ReportAuthorReason();
                    replayTopic.setTopic((CommunityPost) data);
                    copyTopic.setTopic((CommunityPost) data);
                    deleteTopic.setTopic((CommunityPost) data);

                    replayTopic.setReason(getString(R.string.gb));
                    copyTopic.setReason(getString(R.string.wm));

                    // The third entry reads as delete for the user's own comment and as report for
                    // anyone else's, matching the branch taken in the dialog's listener.
                    if (isOwnUser(StringParser.parseLong(((CommunityPost) data).getUserId()))) {
                        deleteTopic.setReason(getString(R.string.ur));
                    } else {
                        deleteTopic.setReason(getString(R.string.g4));
                    }
                    reasons.add(replayTopic);
                    reasons.add(copyTopic);
                    reasons.add(deleteTopic);
                    commentDialog.setItems(reasons);
                    commentDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows that are not posts fall back to an empty post, so the handlers below still
                // get a non-null object.
                CommunityPost post = new CommunityPost();
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getData().get(position);
                if (multiItemEntity instanceof CommunityPost) {
                    post = (CommunityPost) multiItemEntity;
                }

                // Both the avatar and the name open the author's profile.
                if (view.getId() == R.id.eps || view.getId() == R.id.odr) {
                    openUserProfile(post.getUserId());
                } else if (view.getId() == R.id.s7) {

                    if (LoginManager.isLogin()) {
                        onFollowClick(post, view);
                    }else{
                        NavigateToDetailUtil.toLogin(CreatorCenterActivity.this);
                    }

                } else if (view.getId() == R.id.eu7) {//点赞
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                        return;
                    }
                    // Only reviewed posts can be liked, and toggleLike only adds likes.
                    if (post.isReviewed())
                        toggleLike(post, view);
                } else if (view.getId() == R.id.eug) {
                    openAuthorProfile(post, view);
                } else if (view.getId() == R.id.m1) {
                    openCircle(post, view);
                } else if (view.getId() == R.id.esb) {
                    onSortToggle();
                } else if (view.getId() == R.id.euq) {
                    // A comment that already has replies opens its detail page; one with none
                    // opens the reply box straight away and records the id and row for the 1002
                    // result.
                    if (post.getSonNum() > 0) {
                        openTopicDetail(post, view);
                    } else {
                        clickedPostId = StringParser.toInt(post.getId());
                        clickedPosition = position;
                        openCommentPublish(post, 1002);
                    }
                } else if (view.getId() == R.id.eue) {
                    openMedia(post, view);
                } else if (view.getId() == R.id.euv) {//屏蔽
                    // The block menu is anchored to the tapped row's block button, looked up again
                    // by position.
                    View blockView = adapter.getViewByPosition(recyclerView, position, R.id.euv);
                    if (blockView != null && commentBlockProvider != null) {
                        String postId = String.valueOf(post.getId());
                        commentBlockProvider.showBlockMenu(null, null, blockView, postId);
                    }
                }
            }
        });

        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onVoteItemClick(VoteLayout layout, final CommunityPost data, VoteItem item) {
                votePresenter.vote(layout, data, item);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Records the touch point and returns false, so the list never intercepts and taps
            // still reach the rows.
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                touchX = (int) e.getX();
                touchY = (int) e.getY();
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        adapter.setOnElementClickListener(new OnElementClickListener2<CommunityPost>() {
            @Override
            public void onElementClick(CommunityPost topic, String url, int type, int position, List<String> urls) {
                try {
                    // Opens the image viewer at the tapped image, with the post's share title,
                    // link, text and id so the viewer can share it; "2" matches the value given to
                    // the post's share data.
                    NavigateToDetailUtil.openImagePreview(CreatorCenterActivity.this, urls, position, ShareTextUitl.getShareTitle(topic.getContent()), topic.getWebShareUrl(), topic.getContent(), topic.getWebShareUrl(), topic.getId(), "2");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {
            @Override
            public void onChanged(CommunityPost data) {
            }
        });

        LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).observe(this, new Observer<InforCommentCountEvent>() {
            // Reply and like counts changed on a comment's detail page are copied back into the
            // matching row here.
            @Override
            public void onChanged(InforCommentCountEvent inforCommentCountEvent) {
                if (inforCommentCountEvent == null) return;
                try {
                    int postId = inforCommentCountEvent.getCommentId();
                    List<MultiItemEntity> rows = adapter.getData();

                    // Only the first row whose id matches is updated; the loop returns after it.
                    for (int i = 0; i < rows.size(); i++) {
                        if (!(rows.get(i) instanceof CommunityPost)) continue;
                        CommunityPost communityPost = (CommunityPost) rows.get(i);
                        if (StringParser.toInt(communityPost.getId()) == postId) {
                            TextView commentCountTextView = adapter.getViewByPosition(recyclerView, i, R.id.euq).findViewById(R.id.eu2);
                            // A zero reply count shows the reply word alone, with no number.
                            if (inforCommentCountEvent.getReplyCount() > 0) {
                                commentCountTextView.setText(getString(R.string.gw) + CommondUtil.formatCommentCount(inforCommentCountEvent.getReplyCount(), CreatorCenterActivity.this) + getString(R.string.gb));
                            } else {
                                commentCountTextView.setText(getString(R.string.gb));
                            }

                            communityPost.setSonNum(inforCommentCountEvent.getReplyCount());
                            // A like is added only when the event reports one and the row is not
                            // liked yet, so a repeated event does not count twice; for example a
                            // count of 4 becomes 5.
                            if (inforCommentCountEvent.getLike() != null && inforCommentCountEvent.getLike() && !communityPost.isLike()) {
                                communityPost.setLike(inforCommentCountEvent.getLike());
                                communityPost.setLikeCount(communityPost.getLikeCount() + 1);
                                // The bottom-bar like views are updated from the comment here as
                                // well.
                                likeIcon.setSelected(communityPost.isLike());
                                likeCountView.setText(CommondUtil.formatCount(communityPost.getLikeCount(), mContext));
                                likeCountView.setSelected(communityPost.isLike());
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Rows that leave the screen release their video player, if they have one, so
                // off-screen rows do not keep playing.
                try {
                    DKVideoView videoView = view.findViewById(R.id.o11);
                    if (videoView != null) {
                        videoView.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this, new Observer<String>() {
            // Any admin delete event closes this screen with RESULT_OK, whatever post id it
            // carries.
            @Override
            public void onChanged(String s) {
                setResult(RESULT_OK);
                finish();
            }
        });

        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only a like of this screen's post changes the bottom bar, adding one to
                // likeCount; the adapter's like state is refreshed for every event.
                if(currentPost.getId().equals(s)){
                    likeIcon.setSelected(true);
                    likeIcon.setImageResource(R.drawable.oxp);
                    likeCountView.setSelected(true);

                    likeCount = likeCount + 1;
                    likeCountView.setText(CommondUtil.formatCount(likeCount, mContext));
                }

                adapter.refreshTopicLike();
            }
        });

        // Failed reason loads are ignored; the report actions retry when they find no reasons.
        viewModel.reportReasonsData.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                showReportReasons(data);
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });

    }

    /**
     * Switches between the comment list state and the no-comments state: the list placeholder,
     * bottom-bar hint and header row content all change together.
     */
    private void updateEmptyCommentState(boolean isHavePostComment) {
        if (isHavePostComment) {
            placeholderView.setVisibility(View.GONE);
            bottomLayout.setTextHint(getString(R.string.u4));
            bottomLayout.setWriteComment(0);

            // Posted to the list so the header row has been laid out before its view is looked up;
            // a missing view is caught.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View view = adapter.getViewByPosition(1, R.id.eji);
                        view.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.showEmpty(getString(R.string.u8));
            // The no-comments state also turns pull-to-refresh off.
            setRefreshEnabled(false);
            bottomLayout.setTextHint(getString(R.string.kh));
            bottomLayout.setWriteComment(0);

            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View view = adapter.getViewByPosition(recyclerView, 1, R.id.eji);
                        view.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Points the helper at the given post, using its id as both topic and reply id, then shows the
     * input box 50 ms later; logged-out users go to login instead.
     */
    private void openCommentPublish(CommunityPost data, int postType) {
        if (LoginManager.isLogin()) {
            publishHelper.setPublishType(postType);
            publishHelper.setTopicId(data.getId());
            publishHelper.setReplyId(data.getId());

            inputView.postDelayed(() -> showInputView(), 50);
        } else {
            NavigateToDetailUtil.toLogin(this);
        }
    }

    private void openUserProfile(String id) {
        // Profile mode is 4 on anchor screens and 1 otherwise.
        ConflictPhoneActivity.start(this, id, isAnchor ? 4 : 1);
    }

    /**
     * Asks for confirmation, deletes the comment on the server and, on success, removes its row
     * and posts a type 2 delete event with the comment id.
     */
    private void deleteComment(CommunityPost topic) {
        if (topic == null) return;

        DeleteImgDialog dialog = new DeleteImgDialog(this, getString(R.string.kk));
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
                viewModel.deletePost("" + topic.getId(), new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            List<MultiItemEntity> rows = adapter.getData();
                            // The row is found by object identity, so a list rebuilt after the
                            // dialog opened gives -1 and the removal throws, which is caught.
                            int position = rows.indexOf(topic);
                            rows.remove(position);
                            adapter.notifyItemRemoved(position);

                            showToastMsgShort(data);

                            // Deleting the last comment switches the screen to the no-comments
                            // state.
                            if (adapter.getData() != null && adapter.getData().size() > 2) {
                                updateEmptyCommentState(true);
                            } else
                                updateEmptyCommentState(false);

                            LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class).post(
                                    new DeleteTopicDetial(2, topic.getId() + "")
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        showToastMsgShort(errMsg);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Deleting the post itself: on success a type 1 delete event is posted with the post id, and
     * the screen closes with RESULT_OK.
     */
    private void deleteTopic() {

        DeleteImgDialog dialog = new DeleteImgDialog(this, getString(R.string.kk));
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
                viewModel.deletePost(viewModel.getTopicId(), new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        showToastMsgShort(data);

                        LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class).post(
                                new DeleteTopicDetial(1, viewModel.getTopicId())
                        );

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        showToastMsgShort(errMsg);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Blocks the author of currentPost, so it needs the post to have loaded; the post id comes
     * from the view model.
     */
    private void blockAuthor() {
        CommunityBlockBean blockBean = new CommunityBlockBean();
        blockBean.setUserId("" + currentPost.getUserId());
        blockBean.setNickName(currentPost.getNickname());
        blockBean.setPostId(viewModel.getTopicId());

        blockProvider.setBlockBean(blockBean);
        blockProvider.show(this);
    }

    /**
     * Ids below 1 never match, and a logged-in id of 0 counts as no match; for example 7 vs a
     * logged-in 7 is true, 0 vs 0 is false.
     */
    private boolean isOwnUser(long userId) {
        if (userId < 1) return false;
        long id = LoginManager.getUserId();
        if (id == 0) return false;

        return id == userId;
    }

    private void bindHeader(CommunityPost topic) {
        // The title-bar follow button starts hidden on every bind and is only shown again after an
        // unfollow.
        followLayout.setVisibility(View.GONE);
        ImgLoadUtil.loadHeadImage(this, topic.getHeadImgUrl(), avatarView);
        nicknameView.setText(topic.getNickname());
        followLayout.setSelected(topic.isAttention());

        likeCount = topic.getLikeCount();
        // A count of zero shows no text rather than "0"; the icon image is chosen by like state as
        // well as by the selected flag.
        likeCountView.setText(topic.getLikeCount() > 0 ? CommondUtil.formatCount(topic.getLikeCount(), mContext) : "");
        likeCountView.setSelected(topic.isLike());
        likeIcon.setSelected(topic.isLike());
        likeIcon.setImageResource(topic.isLike() ? R.drawable.oxp : R.drawable.oxb);

        // Must run before the header row is built in the detail observer, which reads sonNum.
        sonNum = topic.getSonNum();

        // The circle section in the title bar shows only when the post has a circle name, and
        // tapping it opens that circle.
        if (titleBar.getCenterCustomView() != null) {
            boolean hasCircle = !TextUtils.isEmpty(topic.getCircleName());
            titleBar.getCenterCustomView().setVisibility(hasCircle ? View.VISIBLE : View.GONE);
            if (hasCircle) {
                ImageView circleAvatar = titleBar.getCenterCustomView().findViewById(R.id.e5d);
                TextView circleName = titleBar.getCenterCustomView().findViewById(R.id.i);
                ImageView circleRightArrow = titleBar.getCenterCustomView().findViewById(R.id.e55);
                ImgLoadUtil.loadImage(getContext(), topic.getCircleIcon(), circleAvatar);
                circleName.setText(topic.getCircleName());
                circleRightArrow.setImageResource(R.drawable.os5);
                titleBar.getCenterCustomView().findViewById(R.id.e5f).setOnClickListener(view -> openCircle(topic, view));
            }
        }
    }

    /**
     * Opens the circle's web page by circle id.
     */
    private void openCircle(CommunityPost topic, View view) {
        CnyWebViewActivity.start(this, topic.getCircleId());
    }

    private void onFollowClick(final CommunityPost post, final View view) {
        // A selected view means already following, so unfollowing asks for confirmation first;
        // following happens at once.
        if (view.isSelected()) {
            new ConfirmCancleDialog(this, ShareTextUitl.getUnfollowTip(post.getNickname()), getString(R.string.ui), new ConfirmCancleDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        toggleAttention(view, post);
                    }
                }
            }).show();
        }else{
            toggleAttention(view, post);
        }
    }

    private void openAuthorProfile(CommunityPost post, View view) {
        openUserProfile("" + post.getUserId());
    }

    /**
     * Adds one to the count shown in the TextView stored as the view's tag and returns the new
     * value. Empty text counts as 0, so it returns 1; "12" returns 13. A missing or non-TextView
     * tag, or text that does not parse, returns 1.
     */
    private int incrementLikeView(Object tag) {
        try {
            if (tag == null) return 1;
            if (!(tag instanceof TextView)) return 1;
            String countText = ((TextView) tag).getText().toString();
            int likeCount = Integer.valueOf(TextUtils.isEmpty(countText) ? "0" : countText);
            ((TextView) tag).setText(CommondUtil.formatCount(++likeCount, mContext));
            ((TextView) tag).setSelected(true);
            return likeCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Only adds a like; tapping an already selected view does nothing, so there is no unlike path.
     * The view, count and post are updated before the request is sent.
     */
    private void toggleLike(CommunityPost post, View view) {
        boolean like = view.isSelected();
        if (!like) {
            if (LoginManager.getUserInfo() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this);
                return;
            }
            view.setSelected(!like);
            int likeCount = incrementLikeView(view.getTag());
            // The post's like flag and count are taken from the updated view so the model matches
            // what is shown.
            post.setLike(view.isSelected());
            post.setLikeCount(likeCount);
            viewModel.likePost(StringParser.toInt(post.getId()));
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_dianzan));
        }
    }

    /**
     * The passed view is ignored; the post goes in the "TOPIC" extra along with the anchor flag.
     */
    private void openTopicDetail(CommunityPost topic, View view) {
        Intent intent = new Intent(this, QAdXJPageNativeActivity.class);
        intent.putExtra("TOPIC", topic);
        intent.putExtra("isFormAnchor",isAnchor);
        startActivity(intent);
    }

    /**
     * Sort toggle from the header row: flips the order, syncs the adapter and title-bar selector
     * without firing the selector's listener, then restarts paging.
     */
    private void onSortToggle() {
        if (isSorting) return;
        if ("desc".equals(viewModel.getSortOrder())) {
            viewModel.setSortOrder("asc");
        } else {
            viewModel.setSortOrder("desc");
        }
        isSorting = true;
        adapter.setDescOrder("desc".equals(viewModel.getSortOrder()));
        sortSelector.setSelectItemNoAction(adapter.isDescOrder() ? 1 : 0);
        viewModel.resetCommentPage();
        if (viewModel.hasMoreComments()) {
            try {
                // The header row's spinner shows while the first page in the new order loads; it
                // is hidden in the comment observer.
                ProgressBar loading = (ProgressBar) adapter.getViewByPosition(1, R.id.gj);
                loading.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            onLoadMore();
        }
    }

    private void openMedia(CommunityPost data, View view) {
        // Plays the video with its cover image.
        NavigateToDetailUtil.openVideo(this, data.getVideoUrl(), data.getImgUrl());
    }

    @Override
    public int getLayoutId() {
        return R.layout.ip;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void initVM() {
        super.initVM();
        isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        viewModel = getViewModel(TopicDetailVM.class);
        viewModel.setTopicId(getIntent().getStringExtra("topicId"));
        viewModel.setToFirst(getIntent().getBooleanExtra("isToFirst", false));
    }

    @Override
    protected void processClick(View v) {
    }

    private boolean isNewsAdmin() {
        // Admin status is the value 1 of the cached user's admin field.
        return 1 == PersonalInfoHelper.getInstance().getUserInfo().getIsNewsAdmin();
    }

    /**
     * Floating-window button: removes the post if it is already pinned, refuses when five are
     * pinned, otherwise pins the post and closes the screen.
     */
    private void bindSuspendButton(CommunityPost post) {
        ImageView button = titleBar.getRightCustomView().findViewById(R.id.edb);
        updateSuspendIcon(button, post);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Does nothing without the floating-window permission.
                if (!SuspensionWindow.checkPermission(CreatorCenterActivity.this)) return;

                if (post == null) return;

                if (SuspensionManager.getInstance().contains(post.getId())) {//从浮窗删除
                    SuspensionManager.getInstance().remove(String.valueOf(post.getId()));
                    button.setImageResource(R.drawable.omh);
                } else {
                    // At five entries a dialog is shown, and closing it opens the floating window
                    // so entries can be removed.
                    if (SuspensionManager.getInstance().size() >= 5) {
                        CommonTipSingleDialog dialog = new CommonTipSingleDialog(getContext(), "浮窗已满，清理后继续新增");
                        dialog.setOnCloseListener(new CommonTipSingleDialog.OnCloseListener() {
                            @Override
                            public void onClose(Dialog dialog, boolean confirm) {
                                SuspensionWindow.getInstance().show();
                            }
                        });
                        dialog.show();
                        return;
                    }
                    //add to suspension window
                    SuspensionData data = new SuspensionData(String.valueOf(post.getId()), post.getHeadImgUrl(), post.getContent(),
                            5, System.currentTimeMillis());
                    SuspensionManager.getInstance().add(data);
                    button.setImageResource(R.drawable.omk);

                    // The screen closes right after pinning.
                    finish();
                }
            }
        });
    }

    /**
     * Three icon states: pinned, list full (five entries), or free to add.
     */
    private void updateSuspendIcon(ImageView button, CommunityPost post) {
        if (post != null && SuspensionManager.getInstance().contains(String.valueOf(post.getId()))) {
            button.setImageResource(R.drawable.omk);
        } else if (SuspensionManager.getInstance().size() >= 5) {
            button.setImageResource(R.drawable.oml);
        } else {
            button.setImageResource(R.drawable.omh);
        }
    }

    /**
     * If the post has no imgUrl, the first post image, if any, is used for sharing.
     */
    private void bindShareParam(CommunityPost data) {
        try {
            String imgUrl = data.getImgUrl();
            if (imgUrl == null && data.getPostImgLists() != null && !data.getPostImgLists().isEmpty()) {
                imgUrl = data.getPostImgLists().get(0);
            }

            // currentPost is replaced here, so the like, share and block actions read the newly
            // loaded post from this point on.
            currentPost = data;

            shareParam = new ShareSdkParamBean(
                    ShareTextUitl.getShareTitle(data.getContent()),
                    data.getWebShareUrl(),
                    data.getContent(),
                    imgUrl,
                    data.getWebShareUrl(), data.getId(), "2");

            // The bottom bar gets the comment status, the post id as both topic and reply id, and
            // the favourite and review flags.
            bottomLayout.setTopicInfo(data.getCommentStatus(), data.getId() +"", data.getId() + "", data.isFavorites(), data.isReviewed());
            bottomLayout.setShareSdkParamBean(shareParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 mirrors the 1001 publish result: a reply to this post is inserted by sort
        // order, otherwise the long-pressed comment's page is opened.
        if (requestCode == 1001) {
            if (data != null) {
                try {
                    CommunityPost publishSuccessComment = (CommunityPost) data.getSerializableExtra("return_data");
                    if (viewModel.getTopicId().equals("" + publishSuccessComment.getReplyId())) {
                        if("desc".equals(viewModel.getSortOrder())){
                            adapter.addData(2, publishSuccessComment);
                        }else{
                            adapter.addData(publishSuccessComment);
                        }
                        if (adapter.getData() != null && adapter.getData().size() > 2) {
                            updateEmptyCommentState(true);
                        } else
                            updateEmptyCommentState(false);
                    } else {
                        openTopicDetail(pendingPost, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1002) {
            try {
                // For 1002 a missing result intent throws inside the try and is caught; otherwise
                // the row is updated only if it still holds the tapped comment.
                CommunityPost communityPost = (CommunityPost) data.getSerializableExtra("return_data");
                if (communityPost == null) return;
                CommunityPost item = (CommunityPost) adapter.getItem(clickedPosition);
                if (item == null) return;
                if (StringParser.toInt(item.getId()) == clickedPostId) {
                    TextView commentCountTextView = adapter.getViewByPosition(recyclerView, clickedPosition, R.id.euq).findViewById(R.id.eu2);
                    item.setSonNum(1);
                    commentCountTextView.setText(getString(R.string.gw) + CommondUtil.formatCommentCount(1, this) + getString(R.string.gb));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == VotePresenter.REQUEST_LOGIN){
            votePresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // Lets the adapter pause its media while the screen is hidden.
            adapter.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resume();
        }
        // The floating-window list may have changed on other screens, so the icon is refreshed for
        // the loaded post on every resume.
        if (parentPost != null) {
            ImageView button = titleBar.getRightCustomView().findViewById(R.id.edb);
            updateSuspendIcon(button, parentPost);
        }
    }

    @Override
    protected void onDestroy() {
        if(adapter != null){
            // The adapter's players are released before the base class tears down the screen.
            adapter.release();
        }

        super.onDestroy();
    }
}
