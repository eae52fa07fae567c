/*
 * Shows a full-screen, vertically paged feed of short videos and plays the video on whichever page
 * is currently selected. Videos come either from a list handed over through MicroVideoParams or
 * from a refresh on MicroVideoVM, and a load-more is triggered when the bottom page is selected.
 * Paging goes through PagerLayoutManager to pageListener, and from there to playVideo. playVideo
 * binds the page's DKVideoView to the shared videoView and currentVideo fields. Those two fields
 * are what the gesture, like, follow, comment, share, download and delete handlers act on, so
 * their results depend on the last page selected.
 */
package com.obveto.android.micro_video.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videocontroller.MicroVideoController;
import com.dueeeke.videocontroller.component.micro.video.MicroVideoVodControlView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.base.LifecycleHandler;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.callback.LifecycleDownloadCallback;
import com.obveto.android.common.data.bean.FollowState;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.sharesdk.MicroVideoShareDialog;
import com.obveto.android.common.sharesdk.ShareSdkParamBean;
import com.obveto.android.common.sharesdk.ShareSdkUtils;
import com.obveto.android.common.statusbar.StatusBarUtils;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.common.utils.StringUtils;
import com.obveto.android.common.widget.FollowLayout;
import com.obveto.android.micro_video.adapter.MicroVideoAdapter;
import com.obveto.android.micro_video.bean.MicroVideo;
import com.obveto.android.micro_video.cache.PreloadManager;
import com.obveto.android.micro_video.presenter.MicroVideoVM;
import com.obveto.android.micro_video.util.MicroVideoParams;
import com.obveto.android.micro_video.util.SoftKeyBoardListener;
import com.obveto.android.micro_video.widget.LoveAnimationView;
import com.obveto.android.micro_video.widget.OnViewPagerListener;
import com.obveto.android.micro_video.widget.PagerLayoutManager;
import com.obveto.android.routerApi.IReportProvider;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.home.utils.NavigateToDetailUtil;
import com.obveto.android.sjbty1.ui.home.vm.CommentVM;
import com.obveto.android.sjbty1.ui.home.widget.DeleteMicroVideoDialog;
import com.obveto.android.sjbty1.ui.home.widget.MicroVideoSaveDialog;
import com.obveto.android.sjbty1.ui.microvideo.CommentHelper;
import com.obveto.android.sjbty1.ui.personal.view.ConflictPhoneActivity;
import com.obveto.android.utils.CacheVideoHeightManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rxhttp.wrapper.entity.Progress;

/**
 * 微视频播放页面
 */
@Route
public class QuickLoginWebViewActivity extends BaseRefreshActivity {
    /**
     * Drives list loading, like, follow, favorite, delete, play reporting and downloads; created
     * in initVM before any other use.
     */
    private MicroVideoVM videoViewModel;
    private CommentVM commentViewModel;
    /**
     * Kept as a field so initData can push an already supplied list through the same path as a
     * network refresh; stays null until bindEvent assigns it.
     */
    private Observer<LiveDataResult<List<MicroVideo>>> refreshObserver;
    /**
     * Backing list shared with videoAdapter by reference, so adding to it here and then notifying
     * the adapter is what makes new pages appear.
     */
    private List<MicroVideo> videoList = new ArrayList<>();
    /**
     * 播放器
     */
    private DKVideoView videoView;
    /**
     * Built in initGestureDetector and handed to the adapter, which routes item touches to
     * simpleOnGestureListener.
     */
    private GestureDetector gestureDetector;
    /**
     * 当前播放的位置
     */
    private int currentPosition = 0;
    /**
     * Index of the selected page; set by onPageSelected and read by every handler that looks up
     * the current item view.
     */
    private boolean isFirst = true;
    /**
     * RecyclerView
     */
    private RecyclerView videoRecyclerView;
    private PagerLayoutManager pagerLayoutManager;
    private MicroVideoAdapter videoAdapter;
    private RelativeLayout commentLayout;
    private ProgressBar progressBar;
    private LoveAnimationView loveAnimationView;
    private SoftKeyBoardListener softKeyBoardListener;
    private IReportProvider reportProvider;
    private CommentHelper commentHelper;
    private RelativeLayout guideLayout;
    private ImageView guideImage;
    private TextView guideText;
    private ShareSdkParamBean shareParams = new ShareSdkParamBean("", "", "", "", "");
    private LinearLayout backLayout;
    private MicroVideo currentVideo = new MicroVideo();
    private DeleteMicroVideoDialog deleteDialog = null;
    private String deleteVideoId;
    private MicroVideoSaveDialog saveDialog = null;

    /**
     * Height of the RecyclerView in pixels; -1 means it has not been measured yet, which makes
     * scrollWhenReady defer its scroll to a posted runnable.
     */
    private int recyclerHeight = -1;
    /**
     * Delayed work in removeCurrentVideo is posted here rather than on the view, so it is tied to
     * this activity's lifecycle.
     */
    private LifecycleHandler handler = new LifecycleHandler(this);
    /**
     * Set on the first onInitComplete and never cleared.
     */
    private boolean pageLoaded = false;
    /**
     * False until the first onPageRelease call, which lets that first release pass without
     * stopping any player.
     */
    private boolean hasPreviousPlay = false;
    /**
     * Starts this screen for a result from an Activity or a Fragment; any other owner type, or
     * null, starts nothing. The params map is cast to Serializable, so the map passed in must be
     * serializable for putExtra to accept it.
     */
    public static void launch(LifecycleOwner owner, Map<String, String> params, int requestCode) {
        if (null == owner) {
            return;
        }
        if (owner instanceof Activity) {
            Intent intent = new Intent((Activity) owner, QuickLoginWebViewActivity.class);
            intent.putExtra("params", (Serializable) params);
            ((Activity) owner).startActivityForResult(intent, requestCode);
        } else if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            Intent intent = new Intent(fragment.getActivity(), QuickLoginWebViewActivity.class);
            intent.putExtra("params", (Serializable) params);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.t4;
    }

    @Override
    protected void initData() {
        // A non-empty list from MicroVideoParams skips the network; otherwise refresh() fetches
        // the first page and delivers it through refreshData.
        List<MicroVideo> list = MicroVideoParams.getVideoList();
        if (null != list && !list.isEmpty()) {
            // 已有传入的视频列表，直接交给刷新回调处理
            if (null != refreshObserver) {
                LiveDataResult<List<MicroVideo>> result = new LiveDataResult<>();
                result.setData(list);
                refreshObserver.onChanged(result);
            }
        } else {
            // The result arrives asynchronously on refreshData and is handled by refreshObserver.
            videoViewModel.refresh();
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
    }

    @Override
    protected void initVM() {
        super.initVM();
        videoViewModel = getViewModel(MicroVideoVM.class);
        commentViewModel = getViewModel(CommentVM.class);
        Intent intent = getIntent();
        if (null != intent) {
            // The params extra is read back as a raw Map; a missing extra leaves params null and
            // the next check replaces it with an empty map, so params is never null once initVM
            // returns.
            params = (Map) intent.getSerializableExtra("params");
        }
        if (null == params) {
            params = new HashMap<>();
        }
        // The view model receives the same map instance that the rest of this class reads
        // positions and user ids from.
        videoViewModel.setParams(params);
    }

    @Override
    protected void bindEvent() {
        // Follow changes raised elsewhere are applied to the current page through onFollowChanged.
        FollowState.registerFollowChangeEvent(this, state -> onFollowChanged(state));
        refreshObserver = new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> listLiveDataResult) {
                // Handles both real refresh results and the synthetic result built in initData; an
                // empty list or a failed result shows the empty page instead of the feed.
                if (null == listLiveDataResult) {
                    return;
                }
                try {
                    if (listLiveDataResult.isSuccess()) {
                        List<MicroVideo> dataList = listLiveDataResult.getData();
                        // 如果当前列表为空，显示缺省页
                        if (null == dataList || dataList.isEmpty()) {
                            showPageEmpty(getString(R.string.fd));
                            return;
                        }
                        // 更新集合
                        videoList.addAll(dataList);
                        videoAdapter.notifyDataSetChanged();
                        // After initVM params is always non-null, so this branch runs; the start
                        // page comes from params and is used only when it lies inside the loaded
                        // list.
                        if (null != params) {
                            // 需要进行跳转
                            int receivePosition = MicroVideoParams.getPosition(params);
                            // Bounds check against the adapter data, e.g. with 10 videos only
                            // positions 0 to 9 trigger a scroll and any other value leaves the
                            // feed on page 0.
                            if (receivePosition >= 0 && receivePosition < videoAdapter.getData().size()) {
                                scrollWhenReady(videoRecyclerView, receivePosition);
                            }
                        } else {
                            scrollWhenReady(videoRecyclerView, 0);
                        }
                    } else {
                        showPageEmpty(getString(R.string.fd));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        videoViewModel.refreshData.observe(this, refreshObserver);

        // Appends the next page of videos when load-more succeeds; a failed result only reads the
        // error message.
        videoViewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> listLiveDataResult) {
                if (null == listLiveDataResult) {
                    return;
                }
                if (listLiveDataResult.isSuccess()) {
                    // 加载更多成功
                    List<MicroVideo> dataList = listLiveDataResult.getData();
                    // Old size is taken before addAll so the insert notification starts at the
                    // first new item, e.g. 10 existing plus 5 new notifies positions 10 to 14.
                    int size = videoList.size();
                    if (null != dataList && !dataList.isEmpty()) {
                        videoList.addAll(dataList);
                        videoAdapter.notifyItemRangeInserted(size, dataList.size());
                    } else {
                        // An empty page changes nothing in the list, so the full refresh only
                        // redraws the existing items.
                        videoAdapter.notifyDataSetChanged();
                    }
                } else {
                    listLiveDataResult.getErrorMsg();
                }
            }
        });
        // 微视频评论数量
        observeCommentCount();

        // 微视频分享成功回调
        LiveEventBus.get("KEY_MICRO_SHARE_STATISTICS", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // Raises the share count by one on the visible page after a share is reported on
                // the event bus, and stores the new value in currentVideo.
                TextView shareNumber = (TextView) videoAdapter.getViewByPosition(videoRecyclerView, currentPosition, R.id.e6n);
                if (null != shareNumber) {
                    // The stored count is a string; e.g. "41" parses to 41 and becomes "42", which
                    // is formatted for display and written back.
                    String shareCountStr = String.valueOf(StringParser.parseInt(currentVideo.getSharesCount()) + 1);
                    shareNumber.setText(StringUtils.formatCount(shareCountStr));
                    currentVideo.setSharesCount(shareCountStr);
                }
            }
        });
    }

    /**
     * Keeps the comment count on the current page in sync with counts posted on the event bus by
     * the comment flow.
     */
    private void observeCommentCount() {
        LiveEventBus.get("KEY_MICVIDEO_COMMENT_COUNT", Integer.class).observe(
                this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer commentCount) {
                        TextView commentNumber = (TextView)
                                videoAdapter.getViewByPosition(videoRecyclerView, currentPosition, R.id.o6h);
                        if (null != commentNumber) {
                            // Zero or a negative count shows a placeholder string instead of a
                            // number.
                            if (commentCount > 0) {
                                commentNumber.setText(StringUtils.formatCount(String.valueOf(commentCount)));
                            } else {
                                commentNumber.setText(getString(R.string.d4));
                            }
                        }
                        // Stored even when the view is not found, so openComments later parses
                        // this value as the dialog's starting count.
                        currentVideo.setCommentCount(String.valueOf(commentCount));
                    }
                });
    }

    @Override
    protected void initView() {
        // The comment helper must exist before commentViewModel receives it, and openComments
        // relies on both.
        commentHelper = new CommentHelper(this);
        commentViewModel.setCommentHelper(commentHelper);

        // The gesture detector is created before setupPager, which hands it to the adapter.
        initGestureDetector();
        // 状态栏
        setupStatusBar();
        videoRecyclerView = findViewById(R.id.ejp);
        videoViewModel.setRecyclerView(videoRecyclerView);
        // Measures the list once it has been laid out; until then recyclerHeight stays -1.
        videoRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerHeight = videoRecyclerView.getHeight();
            }
        });
        loveAnimationView = findViewById(R.id.ejq);
        commentLayout = findViewById(R.id.ejg);
        progressBar = findViewById(R.id.ejo);
        guideLayout = findViewById(R.id.ej7);
        guideImage = findViewById(R.id.ej0);
        guideText = findViewById(R.id.ejm);
        backLayout = findViewById(R.id.ejx);
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
        // Pushes the back button below the status bar, since the status bar is made transparent
        // and the content draws under it.
        backParams.topMargin = getStatusHeight();
        backLayout.setLayoutParams(backParams);
        // 分页
        setupPager();
        // 键盘监听
        setupSoftKeyboard();
        // Resets the cached video height with 0 each time this screen is built.
        CacheVideoHeightManager.init(0);
        // 举报
        reportProvider = (IReportProvider) ARouter.getInstance().build("/INFORMATION/ireport_provider").navigation();
        if (null != reportProvider) {
            reportProvider.bindActivity(this);
        }

        // Tapping the comment bar opens the text input dialog, while the item's comment icon opens
        // the comment list (openComments(false)).
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComments(true);
            }
        });
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideLayout.setVisibility(View.GONE);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 显示新手引导
        showGuide();
    }

    /**
     * Scrolls now when the height is already known, otherwise posts the scroll to run after layout
     * so the height is real and not 0.
     */
    private void scrollWhenReady(final RecyclerView recyclerView, final int position) {
        if (recyclerHeight > 0) {
            scrollToPosition(recyclerView, position);
        } else {
            videoRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerHeight = videoRecyclerView.getHeight();
                    scrollToPosition(recyclerView, position);
                }
            });
        }
    }

    /**
     * Moves the pager to a page and fires the same release/select callbacks the layout manager
     * would, so playback starts there. Positions outside the loaded list are ignored.
     */
    private void scrollToPosition(RecyclerView recyclerView, final int position) {
        try {
            List<MicroVideo> list = videoAdapter.getData();
            if (null == list || list.isEmpty() || position < 0 || position >= list.size()) {
                return;
            }

            // When the target is already the current page there is no previous page to release; it
            // is still selected again so playback starts.
            if (position == currentPosition) {
                // 滚动
                recyclerView.scrollBy(0, recyclerView.getHeight() * position);
                View view = videoAdapter.getViewByPosition(recyclerView, position, R.id.opq);
                if (null != view && null != pageListener) {
                    pageListener.onPageSelected(position, position == (list.size() - 1), view);
                }
            } else {
                // The previous page is released only when currentPosition is above zero and inside
                // the list, so page 0 is never released from here.
                if (currentPosition > 0 && currentPosition < list.size()) {
                    View previousView = videoAdapter.getViewByPosition(recyclerView, currentPosition, R.id.opq);
                    if (null != previousView && null != pageListener) {
                        pageListener.onPageRelease(false, currentPosition, previousView);
                    }
                }
                recyclerView.scrollBy(0, recyclerView.getHeight() * position);
                View view = videoAdapter.getViewByPosition(recyclerView, position, R.id.opq);
                if (null != view && null != pageListener) {
                    pageListener.onPageSelected(position, position == (list.size() - 1), view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers keyboard show/hide callbacks; both are empty, so keyboard changes currently cause
     * no action here.
     */
    private void setupSoftKeyboard() {
        softKeyBoardListener = new SoftKeyBoardListener(QuickLoginWebViewActivity.this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int keyBoardHeight) {

            }

            @Override
            public void keyBoardHide(int keyBoardHeight) {

            }
        });
    }

    /**
     * Release/select callbacks shared by PagerLayoutManager, scrollToPosition and
     * removeCurrentVideo.
     */
    private OnViewPagerListener pageListener;
    private PreloadManager preloadManager;
    /**
     * Wires the adapter over videoList, the vertical pager with its preload manager, the page
     * callbacks and the per-item click handlers.
     */
    private void setupPager() {
        videoAdapter = new MicroVideoAdapter(videoList);
        videoRecyclerView.setAdapter(videoAdapter);
        preloadManager = PreloadManager.getInstance(this);
        pagerLayoutManager = new PagerLayoutManager(this, RecyclerView.VERTICAL);
        pagerLayoutManager.setPreloadManager(preloadManager);
        videoRecyclerView.setLayoutManager(pagerLayoutManager);
        pageListener = new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNextListener, int position, View rootView) {
                // The first release call only sets the flag; later calls release the player inside
                // the page being left.
                if (hasPreviousPlay) {
                    DKVideoView videoView = rootView.findViewById(R.id.o11);
                    if (videoView != null) {
                        videoView.release();
                    }
                }
                hasPreviousPlay = true;
            }

            @Override
            public void onInitComplete(View rootView) {
                if (!pageLoaded) {
                    pageLoaded = true;
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View rootView) {
                // currentPosition must be updated before playVideo, which reads it to choose
                // currentVideo.
                currentPosition = position;
                // Clears the playback bar so the new video starts from an empty bar.
                progressBar.setProgress(0);
                playVideo(rootView, isBottom);
            }
        };
        pagerLayoutManager.setOnViewPagerListener(pageListener);
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int viewId = view.getId();
                // Avatar and name open the user's profile, the share ids both open the share
                // dialog, and the follow id toggles following.
                if (R.id.o5k == viewId || R.id.sg == viewId) {
                    openUserProfile();
                } else if (R.id.mi == viewId) {
                    toggleLike(view, position);
                } else if (R.id.mv == viewId) {
                    openComments(false);
                } else if (R.id.mm == viewId) {
                    showShareDialog();
                } else if (R.id.e6j == viewId) {
                    showShareDialog();
                } else if (R.id.e99 == viewId) {
                    toggleFollow(view, position);
                }
            }
        });

        videoAdapter.setGestureDetector(gestureDetector);
    }

    /**
     * Toggles following for the owner of the video at the given position; a logged-out user is
     * sent to login instead.
     */
    private void toggleFollow(View view, int position) {
        if (NavigateToDetailUtil.isLogin()) {
            MicroVideo video = videoAdapter.getData().get(position);
            final boolean isFollowing = video.getUser().isAttentionStatus();
            final FollowLayout followView = (FollowLayout) videoAdapter.getViewByPosition(videoRecyclerView, position, R.id.e99);
            // The button stays disabled until the request succeeds or fails, which blocks repeat
            // taps while a request is pending.
            view.setEnabled(false);
            videoViewModel.changeFollow(isFollowing, video.getUserId(), new LifecycleCallback<String>(this) {
                @Override
                public void onSuccess(String msg) {
                    if (null != followView) {
                        // The new state is the inverse of the state read before the request, e.g.
                        // not following becomes following.
                        followView.setSelected(!isFollowing);
                    }
                    video.getUser().setAttentionStatus(!isFollowing);
                    ToastUtils.show(msg);
                    view.setEnabled(true);
                }

                @Override
                public void onFailed(int errCode, String msg) {
                    ToastUtils.show(msg);
                    view.setEnabled(true);
                }
            });
        } else {
            NavigateToDetailUtil.toLogin((Activity) mContext);
        }
    }

    /**
     * Handles touches on a video page: a double tap likes, a horizontal fling to the left opens
     * the profile, and a single tap toggles play/pause.
     */
    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Counts double taps so the single-tap handler can skip the tap that follows them; reset
        // to 0 there.
        private int tapCount = 0;
        private long lastLikeTime = 0L;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            View likeIcon = videoAdapter.getViewByPosition(videoRecyclerView, currentPosition, R.id.mi);
            // A double tap only ever likes the video; it never unlikes one that is already liked.
            if (!currentVideo.isLike()) {
                toggleLike(likeIcon, currentPosition);
            }
            if (NavigateToDetailUtil.isLogin()) {
                // 已登录
                boolean canTriggerFrequent = (lastLikeTime == 0
                        || System.currentTimeMillis() - lastLikeTime > 500);
                if (canTriggerFrequent) {
                    // 大于500ms才允许触发
                    loveAnimationView.addLove(e);
                    lastLikeTime = System.currentTimeMillis();
                }

            }
            tapCount++;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Both tests use a 50 px threshold; vertical movement is consumed, presumably leaving
            // paging to the RecyclerView, and a swipe from x=400 to x=300 (100 px left) counts as
            // a left fling.
            boolean isVerticalFly = Math.abs(e1.getY() - e2.getY()) > 50;
            boolean isLeftFly = (e1.getX() - e2.getX()) > 50;
            if (isVerticalFly) {
                // 垂直方向滑动
                return true;
            } else if (isLeftFly) {
                // 向左滑动
                if (Math.abs(velocityX) > 0) {
                    // 向左边滑动,进入个人主页
                    openUserProfile();
                    return true;
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // After any double tap the next confirmed single tap only resets the counter and does
            // not toggle playback.
            if (tapCount > 0) {
                tapCount = 0;
                return true;
            }
            // Acts on the last bound player; playVideo must have run at least once for videoView
            // to be non-null.
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.resume();
            }
            return true;
        }

    };

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(QuickLoginWebViewActivity.this, simpleOnGestureListener);
    }

    /**
     * Failures while styling the status bar are caught and logged, so setup continues.
     */
    private void setupStatusBar() {
        try {
            Window window = getWindow();
            StatusBarUtils.setLightMode(window);
            StatusBarUtils.setTransparent(window);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微视频评论框
     */
    private void openComments(boolean isInputHint) {
        if (!isInputHint) {
            if (NavigateToDetailUtil.isLogin()) {
                int commentNum = 0;
                if (!TextUtils.isEmpty(currentVideo.getCommentCount())) {
                    // The stored count string must be a plain integer here; a non-numeric value
                    // throws NumberFormatException.
                    commentNum = Integer.parseInt(currentVideo.getCommentCount());
                }
                commentHelper.setCommentData(currentVideo.getId(), commentNum, commentViewModel);
                commentHelper.showCommentDialog();
            } else {
                NavigateToDetailUtil.toLogin(QuickLoginWebViewActivity.this);
            }
        } else {
            if (NavigateToDetailUtil.isLogin()) {
                int commentNum = 0;
                if (!TextUtils.isEmpty(currentVideo.getCommentCount())) {
                    commentNum = Integer.parseInt(currentVideo.getCommentCount());
                }
                commentHelper.setCommentData(currentVideo.getId(), commentNum, commentViewModel);
                commentHelper.showInputDialog();
            } else {
                NavigateToDetailUtil.toLogin(QuickLoginWebViewActivity.this);
            }
        }
    }

    /**
     * 新手引导
     */
    private void showGuide() {
        int number = SpUtil.getInt("guide_int", 1);
        if (1 == number) {
            guideImage.setImageResource(R.drawable.ojw);
            guideText.setText(getString(R.string.dc));
            guideLayout.setVisibility(View.VISIBLE);
            SpUtil.putInt("guide_int", 2);
        } else if (2 == number) {
            guideImage.setImageResource(R.drawable.ojb);
            guideText.setText(getString(R.string.dr));
            guideLayout.setVisibility(View.VISIBLE);
            SpUtil.putInt("guide_int", 3);
        } else if (3 == number) {
            guideImage.setImageResource(R.drawable.oj6);
            guideText.setText(getString(R.string.di));
            guideLayout.setVisibility(View.VISIBLE);
            SpUtil.putInt("guide_int", -1);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a follow change from the event bus to the video at currentPosition only, both in the
     * model and on its follow button.
     */
    private void onFollowChanged(FollowState followState) {
        if (null != followState) {
            final boolean isFollow = followState.isFollow();
            MicroVideo video = videoAdapter.getData().get(currentPosition);
            if (null != video) {
                video.getUser().setAttentionStatus(isFollow);
            }
            FollowLayout followView = (FollowLayout)
                    videoAdapter.getViewByPosition(videoRecyclerView, currentPosition, R.id.e99);
            if (null != followView) {
                followView.setSelected(followState.isFollow());
            }
        }
    }

    /**
     * 分享、收藏、下载、举报、删除
     */
    private void showShareDialog() {
        shareParams = new ShareSdkParamBean(currentVideo.getTitle(), currentVideo.getWebShareUrl(),
                currentVideo.getTitle(), currentVideo.getCoverPicture(),
                currentVideo.getWebShareUrl(), currentVideo.getId(), "4");
        if (NavigateToDetailUtil.isLogin()) {
            if (!TextUtils.isEmpty(currentVideo.getId())) {
                shareParams.setMicroVideo(true);
                shareParams.setShareType(1);
                shareParams.setMicroVideoId(currentVideo.getId());
                ShareSdkUtils.showMicroVideoShareDialog(QuickLoginWebViewActivity.this, shareParams,
                        NavigateToDetailUtil.isMine(currentVideo.getUserId()), false, currentVideo.isFavorite(),
                        new MicroVideoShareDialog.OnOtherItemClickLister() {
                            @Override
                            public void onOtherItemClick(int position, View view) {
                                // 收藏
                                if (6 == position) {
                                    toggleFavorite(currentVideo.isFavorite(), currentVideo.getId());
                                } else if (7 == position) {
                                    // 下载
                                    downloadUrl = currentVideo.getPlayUrl();
                                    if (hasPermissions()) {
                                        downloadVideo(downloadUrl);
                                    } else {
                                        EasyPermissions.requestPermissions(QuickLoginWebViewActivity.this, "这个应用程序需要申请以下权限",
                                                1204, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                                    }
                                } else if (8 == position) {
                                    // 举报
                                    if (null != reportProvider) {
                                        reportProvider.report(currentVideo.getId(), 6);
                                    }
                                } else if (9 == position) {
                                    // 删除
                                    showDeleteDialog(currentVideo.getId());
                                }
                            }
                        });
            } else {
                showToastMsgShort(getString(R.string.v9));
            }
        } else {
            NavigateToDetailUtil.toLogin(QuickLoginWebViewActivity.this);
        }
    }

    /**
     * The dialog is created once and reused; its confirm handler reads deleteVideoId rather than
     * the argument, so each call must store the id first.
     */
    private void showDeleteDialog(final String videoId) {
        deleteVideoId = videoId;
        if (null == deleteDialog) {
            deleteDialog = new DeleteMicroVideoDialog(this, "", getString(R.string.hh));
            deleteDialog.setSureOrCancelListener(new DeleteMicroVideoDialog.SureOrCancelListener() {
                @Override
                public void sure() {
                    deleteDialog.dismiss();
                    // The dialog closes before the request, and the current page is removed only
                    // after the server confirms the delete.
                    videoViewModel.deleteMicroVideo(deleteVideoId, new LifecycleCallback<String>(QuickLoginWebViewActivity.this) {
                        @Override
                        public void onSuccess(String msg) {
                            ToastUtils.show(msg);
                            removeCurrentVideo();
                        }

                        @Override
                        public void onFailed(int errCode, String msg) {
                            ToastUtils.show(msg);
                        }
                    });
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
    }

    /**
     * Removes the current page after a delete and, after a 500 ms delay that gives the adapter
     * time to lay out, selects the page now on screen. When only one video remains the activity
     * closes instead.
     */
    private void removeCurrentVideo() {
        if (videoList.size() == 1) {
            // 最后一条视频被删除了，调用finish退出当前页面
            finish();
        } else {
            try {
                final int position = currentPosition;
                // When the last item is deleted the previous one becomes current, e.g. removing
                // index 4 of 5 selects index 3. Otherwise the next item moves up into the same
                // index and is selected there.
                if (position == videoList.size() - 1) {
                    // 删除的条目是最后一项
                    videoAdapter.remove(currentPosition);
                    // 倒数第二项
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                View newCurrentView = videoAdapter
                                        .getViewByPosition(videoRecyclerView, position - 1, R.id.opq);
                                if (null != newCurrentView) {
                                    if (null != pageListener) {
                                        pageListener.onPageSelected(position - 1, position - 1 == (
                                                videoAdapter.getData().size() - 1), newCurrentView);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                } else {
                    // 非最后一项，滑动下一项
                    videoAdapter.remove(currentPosition);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                View newCurrentView = videoAdapter.getViewByPosition(videoRecyclerView, position, R.id.opq);
                                if (null != newCurrentView) {
                                    if (null != pageListener) {
                                        pageListener.onPageSelected(position,
                                                position == (videoAdapter.getData().size() - 1), newCurrentView);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the page's player to videoView, attaches a fresh controller, plays currentVideo,
     * reports the play, and asks for more videos when this is the last page.
     */
    private void playVideo(View rootView, boolean isBottom) {
        if (null == rootView) {
            return;
        }
        // Replaces the shared player reference, which the tap handler and lifecycle methods then
        // control.
        videoView = rootView.findViewById(R.id.o11);

        BaseVideoController controller = new MicroVideoController(this);
        controller.setEnableOrientation(false);
        //创建 VodControlView
        MicroVideoVodControlView controlView = new MicroVideoVodControlView(this);
        //不显示底部进度条
        controlView.showBottomProgress(false);
        controller.addControlComponent(controlView);
        // A view-less component that loops playback on completion and mirrors play and buffer
        // progress onto the shared progressBar.
        controller.addControlComponent(new IControlComponent() {
            @Override
            public void attach(@NonNull ControlWrapper controlWrapper) {
            }

            @Override
            public View getView() {
                return null;
            }

            @Override
            public void show(Animation anim) {
            }

            @Override
            public void hide(Animation anim) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // 播放完成后重新播放
                if (playState == DKVideoView.STATE_PLAYBACK_COMPLETED) {
                    videoView.replay(true);
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void setProgress(int duration, int position) {
                if (duration > 0) {
                    // Scales playback position to the bar, e.g. 3000 ms of 12000 ms with a max of
                    // 1000 gives 250; a duration of 0 leaves the bar unchanged.
                    int progress = (int) (position * 1.0 / duration * progressBar.getMax());
                    progressBar.setProgress(progress);
                }
                // 视频缓冲百分比
                int percent = videoView.getBufferedPercentage();
                if (percent >= 95) {
                    progressBar.setSecondaryProgress(progressBar.getMax());
                } else {
                    // Buffer percent is multiplied by 10, e.g. 40% gives 400; at 95% or more the
                    // secondary bar is filled to its max.
                    progressBar.setSecondaryProgress(percent * 10);
                }
            }

            @Override
            public void onLockStateChanged(boolean isLocked) {

            }

            @Override
            public void adjustView(int orientation, int vLayoutDiff) {

            }

        }, true);
        videoView.setVideoController(controller);
        // Relies on currentPosition having just been set by onPageSelected.
        currentVideo = videoList.get(currentPosition);
        String playUrl = currentVideo.getPlayUrl();
        preloadManager.preload(playUrl);
        videoView.setUrl(currentVideo.getPlayUrl());
        videoView.start();
        // Reports that the video was played; the result is ignored.
        videoViewModel.reportPlay(currentVideo.getId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFailed(int errCode, String msg) {

            }
        });
        // isBottom is true when the selected page is the last loaded one, which is what triggers
        // paging.
        if (isBottom) {
            videoViewModel.loadMore();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and mutes while in the background, and onResume reverses both.
        if (null != videoView) {
            videoView.pause();
            videoView.setMute(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != videoView) {
            videoView.resume();
            videoView.setMute(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player, the preload manager and the report provider before super.onDestroy
        // runs.
        if (null != videoView) {
            videoView.release();
        }
        if (null != preloadManager) {
            preloadManager.release();
        }
        if (null != reportProvider) {
            reportProvider.onDestroy();
        }
        super.onDestroy();

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 点赞
     */
    private void toggleLike(final View view, int position) {
        if (NavigateToDetailUtil.isLogin()) {
            MicroVideo video = videoAdapter.getData().get(position);
            String videoId = video.getId();
            final boolean isLiked = video.isLike();
            final String likeCount = video.getLikeCount();
            final ImageView likeIcon = (ImageView)
                    videoAdapter.getViewByPosition(videoRecyclerView, position, R.id.mi);
            final TextView likeCountView = (TextView)
                    videoAdapter.getViewByPosition(videoRecyclerView, position, R.id.ew0);
            view.setEnabled(false);
            videoViewModel.changeLike(videoId, isLiked,
                    new LifecycleCallback<String>(QuickLoginWebViewActivity.this) {
                        @Override
                        public void onSuccess(String data) {
                            if (null != likeIcon) {
                                likeIcon.setSelected(!isLiked);
                            }
                            if (null != likeCountView) {
                                int count = StringParser.parseInt(likeCount);
                                // The new count is computed from the count read before the
                                // request, e.g. "5" becomes 4 when unliking and 6 when liking; a
                                // result of 0 or less shows a placeholder string.
                                int currentCount = isLiked ? (count - 1) : (count + 1);
                                if (currentCount > 0) {
                                    likeCountView.setText(StringUtils.formatCount(String.valueOf(currentCount)));
                                } else {
                                    likeCountView.setText(getString(R.string.kr));
                                }
                                // The model's like flag and count are updated inside this branch,
                                // so they change only when the count view was found.
                                video.setLike(!isLiked);
                                video.setLikeCount(String.valueOf(currentCount));
                            }
                            view.setEnabled(true);
                        }

                        @Override
                        public void onFailed(int errCode, String msg) {
                            ToastUtils.show(msg);
                            view.setEnabled(true);
                        }
                    });
        } else {
            NavigateToDetailUtil.toLogin((Activity) mContext);
        }
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return false;
    }

    /**
     * When the screen was opened for this same user, returns with finish(); otherwise opens that
     * user's page with the video owner's id.
     */
    private void openUserProfile() {
        String userId = MicroVideoParams.getUserId(params);
        if (!TextUtils.isEmpty(userId) && userId.equals(currentVideo.getUserId())) {
            // 当前就是主页面
            finish();
        } else {
            ConflictPhoneActivity.start(QuickLoginWebViewActivity.this,
                    currentVideo.getUserId(), 2);
        }
    }

    /**
     * Launch parameters from the intent, or an empty map, assigned in initVM.
     */
    Map<String, String> params;
    /**
     * videoId is the id of the current video passed from the share dialog.
     */
    private void toggleFavorite(final boolean isFavorite, String videoId) {
        // Toggles favorite on the server and, on success, flips the flag on currentVideo so the
        // next share sheet shows the new state.
        videoViewModel.changeFavorite(isFavorite, videoId, new LifecycleCallback<String>(QuickLoginWebViewActivity.this) {
            @Override
            public void onFailed(int errCode, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.show(msg);
                currentVideo.setFavorite(!isFavorite);
            }
        });
    }

    private void dismissSaveDialog() {
        if (null != saveDialog && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }

    /**
     * Creates the non-cancelable progress dialog lazily, shows it if hidden, and updates its
     * progress; it is called with 0 to start a download and again on every progress event.
     */
    private void showSaveProgress(final int progress) {
        if (null == saveDialog) {
            saveDialog = new MicroVideoSaveDialog(this);
            saveDialog.setCancelable(false);
        }
        if (!saveDialog.isShowing()) {
            saveDialog.show();
        }
        saveDialog.setProgress(progress);
    }

    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * URL chosen from the share menu, read by saveImage once storage permission is granted.
     */
    String downloadUrl = "";

    /**
     * Called by EasyPermissions once the request with code 1204 is granted, and resumes the
     * download that requested it.
     */
    @AfterPermissionGranted(1204)
    protected void saveImage() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadVideo(downloadUrl);
        }
    }

    /**
     * 下载微视频
     */
    private void downloadVideo(final String url) {
        // 微视频文件使用url作为key
        String cacheFile = SpUtil.getString(url, "");
        if (!TextUtils.isEmpty(cacheFile)) {
            // 存在对应缓存
            try {
                File file = new File(cacheFile);
                if (file.isFile() && file.exists()) {
                    ToastUtils.show(getString(R.string.d8));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 下载微视频
        showSaveProgress(0);
        videoViewModel.downloadVideo(this, url, new LifecycleDownloadCallback<String>(this) {
            @Override
            public void onSuccess(String path) {
                dismissSaveDialog();
                ToastUtils.show(getString(R.string.d8));
                // 通知系统文件发生变化
                Uri uri = Uri.fromFile(new File(path));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent);
                // 存储缓存
                SpUtil.putString(url, path);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                dismissSaveDialog();
                ToastUtils.show(getString(R.string.dt));
            }

            @Override
            public void onProgress(Progress progress) {
                showSaveProgress(progress.getProgress());
            }
        });
    }
}
