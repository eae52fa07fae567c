/*
 * Plays a video with a custom controller, supports casting it to another screen, and shows an
 * advertising area and an anchor info fragment. initVM reads LiveVideoParams from the intent,
 * falling back to an empty instance. initView sizes the status bar spacer and a 16:9 player,
 * builds the controller through initPlayer, adds the fragment and registers with ProjectionManger.
 * initData then calls refreshPlayInfo, which loads the thumbnail and title and starts muted
 * playback. The title view's cast button holds the casting state in its selected flag, which is
 * kept in step by the projection listener, the "key_cast_connect_state" event bus key and
 * refreshPlayInfo.
 */
package com.obveto.android.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.anchor.WatermarkView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.data.live.data.entity.LiveActivitiesParam;
import com.obveto.android.baselib.repository.UserResourceRepository;
import com.obveto.android.baselib.utils.DebugUtils;
import com.obveto.android.cast.engine.OnConnectListener;
import com.obveto.android.cast.engine.ProjectionManger;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.manager.levitation.suspension.SuspensionWindow;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.utils.ScreenUtils;
import com.obveto.android.common.widget.dialog.ChoiceDialog;
import com.obveto.android.main.R;
import com.obveto.android.main.manager.LiveRoomAdvertisingManager;
import com.obveto.android.main.ui.fragment.AnchorInfoNewFragment;
import com.obveto.android.main.vm.AdvertisingVM;
import com.obveto.android.main.vm.LiveVideoVM;
import com.obveto.android.sjbty1.data.LiveVideoParams;

import org.cybergarage.upnp.Device;

@Route
public class ExternalWebViewActivityV3 extends BaseRefreshActivity {
    /**
     * Found in initView and used by initPlayer, refreshPlayInfo and the lifecycle callbacks; only
     * the lifecycle callbacks check it for null.
     */
    private DKVideoView playerView;

    private NewsVideoController videoController;
    private NewsTitleView titleView;
    /**
     * initVM makes this non-null, and onNewIntent replaces it only with non-null params.
     */
    private LiveVideoParams videoParams;
    private RecyclerView recyclerView;
    private View statusBarView;
    /**
     * Created in initView before initPlayer, because the player state listener and the login
     * observer both call it.
     */
    private LiveRoomAdvertisingManager advertisingManager;
    private LiveVideoVM liveVideoVM;

    /**
     * Requires playerView from initView. Assembles the components into the controller, attaches
     * it, then wires full-screen handling and the cast button.
     */
    private void initPlayer() {

        //使用IjkPlayer解码
        playerView.setPlayerFactory(IjkPlayerFactory.create());

        // An anonymous subclass so that every play state change also reaches ProjectionManger.
        videoController = new NewsVideoController(this) {
            @Override
            public void setPlayState(int playState) {
                // super runs first so the control components update before the projection manager
                // is told. Playing clears the paused flag, paused sets it, and every other state
                // leaves it unchanged.
                super.setPlayState(playState);
                // 播放/暂停时同步通知投屏管理器
                if (playState == DKVideoView.STATE_PLAYING) {
                    ProjectionManger.getInstance().setVideoPaused(false);
                } else if (playState == DKVideoView.STATE_PAUSED) {
                    ProjectionManger.getInstance().setVideoPaused(true);
                }
            }

        };

        CompleteView completeView = new CompleteView(this);
        NewsErrorView errorView = new NewsErrorView(this);

        NewsPrepareView prepareView = new NewsPrepareView(this);
        prepareView.setClickStart();

        // 标题栏
        titleView = new NewsTitleView(this);
        // The cast button is always visible; its selected flag later marks an active cast.
        titleView.getShareSreenView().setVisibility(View.VISIBLE);

        /** 底部控制栏*/
        NewsVodControlView vodControlView = new NewsVodControlView(this);
        vodControlView.setmMuteButtonVisible(false);
        GestureView gestureControlView = new GestureView(this);

        WatermarkView watermarkView = new WatermarkView(this);//设置水印

        videoController.addControlComponent(
                watermarkView,
                completeView,
                errorView,
                prepareView,
                titleView,
                vodControlView,
                gestureControlView
        );
        videoController.setCanChangePosition(true);//设置是否可进行手势滑动更改播放位置
        videoController.setAdaptCutout(true);//设置是否适配刘海屏
        videoController.setEnableOrientation(true);//设置是否开启手动横屏
        playerView.setVideoController(videoController); //设置控制器

        playerView.addOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int state) {
                // Ads switch to their full-screen mode exactly when the player reports full
                // screen.
                advertisingManager.setFullScreen(DKVideoView.PLAYER_FULL_SCREEN == state);

                //悬浮球显示
                if (DKVideoView.PLAYER_FULL_SCREEN == state) {
                    // The floating window is hidden in full screen and shown for every other state
                    // change.
                    SuspensionWindow.getInstance().hide(ExternalWebViewActivityV3.this);
                } else {
                    SuspensionWindow.getInstance().show(ExternalWebViewActivityV3.this);
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
            }
        });

        /**
         * 点击分享投屏
         */
        titleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {
            // Time of this listener's last accepted click; starting at zero lets the first click
            // through.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                // Clicks within 800 ms of the last accepted one are dropped. For example, after a
                // click accepted at 1000, a click at 1500 (500 ms later) is ignored and one at
                // 1900 (900 ms later) runs.
                if (System.currentTimeMillis() - lastClickTime < 800) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Full screen is left first, so the dialog or the cast flow that follows runs in
                // the normal layout.
                exitFullScreen();
                /**
                 * 投屏 (投屏显示提示框，手机点击，默认模式，点击不显示弹出框)
                 */
                if (titleView.getShareSreenView().isSelected()) {
                    ChoiceDialog dialog = new ChoiceDialog(ExternalWebViewActivityV3.this, "关闭投屏?");
                    dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void sure() {
                            dialog.dismiss();
                            ProjectionManger.getInstance().disconnect();
                        }
                    });
                    dialog.show();
                } else {
                    if (playerView == null) {
                        return;
                    }
                    String url = playerView.getmUrl();
                    castUrl(url);
                }

            }
        });

    }

    private void initAnchorFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Needs videoParams from initVM; the fragment gets the user and anchor ids and is added
        // into fl_anchor_info.
        AnchorInfoNewFragment anchorInfoFragment = AnchorInfoNewFragment.newInstance(videoParams.getUserId(), videoParams.getAnchorId());
        supportFragmentManager.beginTransaction().add(R.id.fl_anchor_info, anchorInfoFragment).commit();
    }

    /**
     * 格式化接口数据HTTP链接
     */
    private String toFullUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (DebugUtils.isHttpsEnabled()) {
                url = "https:" + url;
            } else {
                url = "http:" + url;
            }
        }
        return url;
    }



    private void castUrl(String url) {
        // An empty or null URL only shows a toast.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showTextRes(R.string.play_url_empty);
            return;
        }

        // The record id travels with the URL so that isProjecting can later match this video.
        ProjectionManger.getInstance().startProjection(url, videoParams.getRecordId(), getSupportFragmentManager());
    }

    /**
     * Registered with ProjectionManger in initView. Both callbacks only update the cast button and
     * return early when it is absent.
     */
    private OnConnectListener connectListener = new OnConnectListener() {
        @Override
        public void onLelinkStateChanged(LelinkServiceInfo info) {
            if (titleView == null || titleView.getShareSreenView() == null) {
                return;
            }
            titleView.getShareSreenView().setSelected(info.isConnect());
        }

        @Override
        public void onDeviceStateChanged(Device device, int errorCode) {
            if (titleView == null || titleView.getShareSreenView() == null) {
                return;
            }
            // The button is selected only when errorCode is 2; any other code clears the
            // selection.
            titleView.getShareSreenView().setSelected(errorCode == 2);
        }
    };

    /**
     * The params travel as a Serializable extra under "params", which initVM and onNewIntent read
     * back.
     */
    public static void launch(Context context, LiveVideoParams liveVideoParams) {
        Intent intent = new Intent(context, ExternalWebViewActivityV3.class);
        intent.putExtra("params", liveVideoParams);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_external_web_view_v3;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected void bindEvent() {
        // After a login, the ad area reloads through refresh(true).
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                advertisingManager.refresh(true);
            }
        });
        LiveEventBus.get("key_cast_connect_state", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean hasConnect) {

                        if (titleView == null || titleView.getShareSreenView() == null) {
                            return;
                        }
                        // Mirrors the connection state posted on the event bus into the cast
                        // button.
                        titleView.getShareSreenView().setSelected(hasConnect);

                    }
                });
    }

    @Override
    protected void initData() {
        // refreshPlayInfo needs videoParams, playerView and videoController already set by initVM
        // and initView.
        refreshPlayInfo();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void initVM() {
        Intent intent = getIntent();
        if (intent != null) {
            videoParams = (LiveVideoParams) intent.getSerializableExtra("params");
        }
        // Without params, an empty LiveVideoParams is used so that later getters still have an
        // object.
        if (videoParams == null) {
            videoParams = new LiveVideoParams();
        }

        liveVideoVM = getViewModel(LiveVideoVM.class);


    }

    /**
     * 刷新播放信息
     */
    private void refreshPlayInfo() {
        try {
            if (videoParams == null) {
                ToastUtils.show("暂未找到视频地址");
            }

            if (!TextUtils.isEmpty(videoParams.getThumbUrl())) {
                try {
                    ImageView thumb = videoController.findViewById(R.id.thumb);
                    ImgLoadUtil.loadImage(ExternalWebViewActivityV3.this, videoParams.getThumbUrl(), thumb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (titleView != null) {
                titleView.setTitle(videoParams.getTitle());
            }

            // Playback starts only when the play URL is non-empty and its league is not blocked;
            // the league id is passed as a string.
            boolean blocked = UserResourceRepository.isLeagueBlocked(String.valueOf(videoParams.getLeagueId()));
            if (!TextUtils.isEmpty(videoParams.getPlayUrl()) && !blocked) {
                String playUrl = videoParams.getPlayUrl();
                // rtmp URLs are used as given; all others pass through toFullUrl.
                if (!videoParams.getPlayUrl().startsWith("rtmp://")) {
                    playUrl = toFullUrl(videoParams.getPlayUrl());
                }
                // The player is released before the new URL is set, so a stream from earlier
                // params (for example, set via onNewIntent) stops before the new one starts muted.
                playerView.release();
                playerView.setUrl(playUrl);
                playerView.setMute(true);
                playerView.start();

                // ProjectionManger is given the same URL the player uses.
                ProjectionManger.getInstance().setPlayUrl(playUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the cast button is synced even if loading failed. The button
        // is selected only while a connection exists and this record id is being projected.
        if (titleView != null && titleView.getShareSreenView() != null) {
            titleView.getShareSreenView().setSelected(ProjectionManger.getInstance().isConnected()
                    && ProjectionManger.getInstance().isProjecting(videoParams.getRecordId()));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        LiveVideoParams params = (LiveVideoParams) intent.getSerializableExtra("params");
        // An intent without a "params" extra leaves the current video untouched.
        if (params != null) {
            videoParams = params;
            refreshPlayInfo();
        }
    }

    @Override
    protected void initView() {
        // Needs videoParams from initVM to supply the anchor id for the advertising request.
        LiveActivitiesParam liveActivitiesParam = new LiveActivitiesParam();
        liveActivitiesParam.setAnchorId(videoParams.getAnchorId());
        AdvertisingVM advertisingVM = getViewModel(AdvertisingVM.class);
        advertisingManager = new LiveRoomAdvertisingManager(this, advertisingVM, findView(R.id.rl_advertising), liveActivitiesParam, null);

        recyclerView = findView(R.id.recycler_view);
        statusBarView = findViewById(R.id.status_bar_view);
        playerView = findViewById(R.id.video_view);
        int statusHeight = getStatusHeight();

        ViewGroup.LayoutParams statusBarLayoutParams = statusBarView.getLayoutParams();
        statusBarLayoutParams.height = statusHeight;

        statusBarView.setLayoutParams(statusBarLayoutParams);
        // The player height is width * 9 / 16, truncated to an int; for example, a 1080 px wide
        // screen gives 607 (607.5 truncated).
        ViewGroup.LayoutParams playerLayoutParams = playerView.getLayoutParams();

        // 播放器按 16:9 显示
        playerLayoutParams.height = (int) (ScreenUtils.getScreenWidth() * 9.0F / 16.0F);
        playerView.setLayoutParams(playerLayoutParams);

        initPlayer();

        initAnchorFragment();

        // init runs before the listener is added; onDestroy later releases the manager.
        ProjectionManger.getInstance().init();
        ProjectionManger.getInstance().addOnConnectListener(connectListener);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            // Playback pauses and resumes together with the activity.
            playerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The player, the ad manager and the projection manager are all released before
        // super.onDestroy.
        if (playerView != null) {
            playerView.release();
        }
        advertisingManager.release();
        ProjectionManger.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected boolean getStatusBarDarkFont() {
        // Light status bar icons over the black status bar colour returned by getStatusBarColor.
        return false;
    }

    private void exitFullScreen() {
        try {
            if (videoController == null || playerView == null) {
                return;
            }
            // toggleFullScreen runs only while in full screen, so this method never enters full
            // screen.
            if (playerView.isFullScreen()) {
                videoController.toggleFullScreen(ExternalWebViewActivityV3.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
