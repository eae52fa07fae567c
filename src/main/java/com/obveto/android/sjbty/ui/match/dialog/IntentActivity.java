/*
 * Shows a full-width list of one league's matches, anchored to the bottom of the screen, and lets
 * the user follow or unfollow them in place. The match rows arrive as JSON through TempDataHolder
 * and are parsed into items, which backs a score adapter chosen by sportType. Follow and unfollow
 * requests go through FollowedVM. Each result becomes a MatchCollectEvent that is posted on the
 * bus, written to ScoreDataManager, and applied to the matching rows after a background scan of
 * items. When the screen is destroyed, the items list, with any follow changes made here, is
 * posted back as JSON on a bus key and then released.
 */
package com.obveto.android.sjbty.ui.match.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.base.utils.launcher.ActivityLauncher;
import com.obveto.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.obveto.android.baselib.data.match.FollowedResultBean;
import com.obveto.android.baselib.utils.ActivityHelper;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.base.BaseActivity;
import com.obveto.android.common.base.LifecycleHandler;
import com.obveto.android.common.livedata.LiveDataObserver;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.DisplayUtil;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.widget.DialogInterface;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.common.event.MatchCollectEvent;
import com.obveto.android.sjbty.data.MatchScheduleScoreBean;
import com.obveto.android.sjbty.ui.detail.vm.MatchDetailVM;
import com.obveto.android.sjbty.ui.score.bean.MatchEventListResponse;
import com.obveto.android.sjbty.ui.score.ui.baseball.ScoreBaseballAdapter;
import com.obveto.android.sjbty.ui.score.ui.basketball.ScoreBasketballAdapter;
import com.obveto.android.sjbty.ui.score.ui.football.ScoreFootballAdapter;
import com.obveto.android.sjbty.ui.score.ui.ScoreMatchAdapter;
import com.obveto.android.sjbty.ui.score.ui.tennis.ScoreTennisballAdapter;
import com.obveto.android.sjbty.ui.score.vm.FollowedVM;
import com.obveto.android.sjbty.ui.match.manager.BaseballDataManager;
import com.obveto.android.sjbty.ui.match.manager.BasketballDataManager;
import com.obveto.android.sjbty.ui.match.manager.FootballDataManager;
import com.obveto.android.sjbty.ui.match.manager.ScoreDataManager;
import com.obveto.android.sjbty.ui.match.manager.TennisDataManager;
import com.obveto.android.utils.TempDataHolder;
import com.obveto.android.widget.DividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IntentActivity extends BaseActivity {


    private ImageView leagueLogoView;
    private TextView leagueNameView;
    private TextView detailButton;
    private String leagueLogo;
    private String leagueName;
    private String leagueId;
    private int sportType;
    private int seasonId;
    /**
     * Static, so it outlives this instance. It holds the last row whose child view was tapped, and
     * the follow-failure handler reads its match id to post that match as unfollowed.
     */
    static MatchScheduleScoreBean clickedMatch;
    private ScoreMatchAdapter adapter;
    private LinearLayoutManager layoutManager;
    private MatchDetailVM matchDetailViewModel;
    /**
     * The same list instance is handed to the adapter, so a change to a row's match shows once the
     * adapter is notified. It is nulled in onDestroy.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Holds the row-position scans started by handleCollectEvent. It is cleared in onDestroy so
     * late results no longer reach the adapter.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    protected LifecycleHandler handler = new LifecycleHandler(this);
    protected FollowedVM followedViewModel;

    /**
     * Redraws only the rows on screen, with the "preload" payload so the adapters can do a partial
     * bind. Example: first 2, last 6 notifies 5 items starting at 2. If nothing is laid out, both
     * positions are RecyclerView.NO_POSITION (-1). They are then equal, so the full refresh runs.
     */
    private void refreshVisibleItems() {
        if (layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (firstVisibleItem == lastVisibleItem || lastVisibleItem == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeChanged(firstVisibleItem, lastVisibleItem - firstVisibleItem + 1, "preload");
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        // Adds transparent 4dp gaps above the first row, between rows and below the last row,
        // spacing the cards without drawing a visible line.
        return new DividerItemDecoration(AppUtils.getColor(R.color.transparent), DisplayUtil.dp2px(4.0F), 0, 0, 0).setShowFirstDivider(true).setShowLastDivider(true).setShowMiddleDivider(true);
    }

    /**
     * Spreads one follow-state change to three places in turn: the KEY_MatchCollectEvent bus, the
     * cached ScoreDataManager for this sportType, and the rows of this list. The row scan runs on
     * the computation scheduler, and each position it finds is handled on the main thread, where
     * adapter notifications have to happen.
     */
    private void handleCollectEvent(final MatchCollectEvent event) {
        LiveEventBus.get("KEY_MatchCollectEvent")
                .post(event);
        //更新列表
        ScoreDataManager.getInstance(sportType).updateFocus(event.getMatchId(), event.getFocus());
        //刷新当前视图
        disposables.add(observeMatchPositions(event.getMatchId())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(position ->
                        updateItemFocus(event, position)));

    }

    /**
     * Only the view with id el5 reacts. A signed-out user is sent to login with request code 3003
     * when the row is not followed (focus 0), or 3004 when it is. A signed-in user with focus 0
     * calls followMatch, with the league id passed as a string; any other focus calls
     * unfollowMatch. The row is saved in clickedMatch first so the result handlers can reach it.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        clickedMatch = (MatchScheduleScoreBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.el5:
                if (LoginManager.getUserInfo() == null) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity")
                            .navigation(this, clickedMatch.getMatch().focus == 0 ? 3003 : 3004);
                } else {
                    if (clickedMatch.getMatch().focus == 0) {
                        followedViewModel.followMatch(clickedMatch.getMatch().matchId, sportType, String.valueOf(clickedMatch.getMatch().leagueId),
                                clickedMatch.getMatch().getMatchTime(), clickedMatch.getMatch().getStatus());
                    } else {
                        followedViewModel.unfollowMatch(clickedMatch.getMatch().matchId, sportType);
                    }
                }
                break;
        }

    }

    /**
     * Runs for each position the scan emits, including the trailing -1. A row is changed only when
     * the adapter yields an item at that position whose match id equals the event's, so a stale or
     * end-marker position leaves the list as it is.
     */
    private void updateItemFocus(MatchCollectEvent event, Integer position) throws Exception {
        final MatchScheduleScoreBean itemData = (MatchScheduleScoreBean) adapter.getItem(position);
        //更新列表
        if (itemData != null && itemData.getMatch().getMatchId() == event.getMatchId()) {
            itemData.getMatch().focus = event.getFocus();
            adapter.notifyItemChanged(position);
        }

    }

    /**
     * Wires the clicks and the three view-model observers. It uses adapter and detailButton, so it
     * depends on initView having built them.
     */
    @Override
    protected void bindEvent() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        // For sportType above 2, the league-detail button and the vs view are hidden, so the click
        // handler below can only be reached with sportType 2 or lower.
        if (sportType > 2) {
            detailButton.setVisibility(View.INVISIBLE);
            findView(R.id.vs).setVisibility(View.INVISIBLE);
        } else {
            // Opens league detail on tab index 1 for this league and season, resets the sport's
            // data manager update time to 0, and then closes this screen.
            detailButton.setOnClickListener(view -> {
                MatchLibDetailParams params = new MatchLibDetailParams(sportType, leagueId, String.valueOf(seasonId));
                params.setTabIndex(1);
                ActivityLauncher.launch(this, params);
                if (sportType == 1) {
                    FootballDataManager.getInstance().setLastUpdateTime(0L);
                } else if (sportType == 2) {
                    BasketballDataManager.getInstance().setLastUpdateTime(0L);
                } else if (sportType == 5) {
                    TennisDataManager.getInstance().setLastUpdateTime(0L);
                } else if (sportType == 3) {
                    BaseballDataManager.getInstance().setLastUpdateTime(0L);
                }
                finish();
            });
        }

        followedViewModel.followResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                // A failed follow is reported, and the tapped match is posted as unfollowed (focus
                // 0).
                showToastMsgShort("关注失败");
                handleCollectEvent(new MatchCollectEvent(clickedMatch.getMatch().matchId, 0, sportType));
            }

            @Override
            public void onSuccess(FollowedResultBean result) {
                // The special text is chosen only for a match with status 1 that starts more than
                // 300000 ms (5 minutes) from now, and only when the result's sportType is 1 or 2.
                // For example, a sportType 2 match due in 10 minutes shows R.string.jx, while one
                // due in 3 minutes shows the plain success toast.
                if (result.matchStatus == 1 && result.machtTime - System.currentTimeMillis() > 300000L) {
                    /*判断是否为篮球或足球,如果是则展示第二个文本*/
                    if (result.sportType == 1 || result.sportType == 2) {
                        ToastUtils.show(getString(R.string.jx));
                    } else {
                        ToastUtils.show("关注成功");
                    }
                } else {
                    ToastUtils.show("关注成功");
                }
                // The event carries this screen's sportType, not result.sportType, so the
                // ScoreDataManager that gets updated is the one behind this list.
                handleCollectEvent(new MatchCollectEvent(result.matchId, 1, sportType));


            }
        });
        // Unlike a failed follow, a failed unfollow changes no row. Both outcomes hide the loading
        // dialog.
        followedViewModel.unfollowResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }

            @Override
            public void onSuccess(Integer matchId) {
                hideDialogLoading();
                showToastMsgShort("取消成功");
                handleCollectEvent(new MatchCollectEvent(matchId, 0, sportType));
            }
        });
        matchDetailViewModel.matchEventLiveData.observe(this, new LiveDataObserver<MatchEventListResponse>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(MatchEventListResponse response) {
                // New match events only redraw the visible rows; the row data is not replaced
                // here, and an empty list skips the refresh.
                if (adapter != null && adapter.getData().size() > 0) {
                    refreshVisibleItems();
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.eb;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initVM() {
        matchDetailViewModel = getViewModel(MatchDetailVM.class);
        followedViewModel = getViewModel(FollowedVM.class);
        followedViewModel.setOwner(this);
    }

    @Override
    public void initView() {
        // Turns the window into a full-width sheet at the bottom before reading the extras.
        // seasonId and sportType default to 0 when the extras are absent.
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        final Intent intent = getIntent();
        leagueId = intent.getStringExtra("leagueId");
        leagueLogo = intent.getStringExtra("leagueLogo");
        leagueName = intent.getStringExtra("leagueName");
        seasonId = intent.getIntExtra("seasonId", 0);
        sportType = intent.getIntExtra("sportType", 0);
        // The match list is read from TempDataHolder as JSON rather than from the intent extras,
        // and each parsed MatchScheduleScoreBean becomes a row in items.
        final List<MatchScheduleScoreBean> list = JsonUtil.parseList(TempDataHolder.getData(), MatchScheduleScoreBean.class);
        items.addAll(list);
        leagueNameView = findViewById(R.id.vz);
        leagueLogoView = findViewById(R.id.ve);
        leagueNameView.setText(leagueName);
        ImgLoadUtil.loadLogo(this, leagueLogo, leagueLogoView);
        RecyclerView recyclerView = findViewById(R.id.f8);
        detailButton = findViewById(R.id.vu);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setLayoutManager(layoutManager);
        // Each of sportType 1, 2, 5 and 3 gets its own adapter over the shared items list,
        // switched into dialog mode.
        if (sportType == 1) {
            adapter = new ScoreFootballAdapter(0, items, getContext());
            adapter.setDialogMode(true);
        } else if (sportType == 2) {
            adapter = new ScoreBasketballAdapter(0, items);
            adapter.setDialogMode(true);
        } else if (sportType == 5) {
            adapter = new ScoreTennisballAdapter(0, items);
            adapter.setDialogMode(true);
        } else if (sportType == 3) {
            adapter = new ScoreBaseballAdapter(0, items);
            adapter.setDialogMode(true);
        }

        //设置自定义弹框监听
        adapter.setCustomDialogInterface(new DialogInterface() {
            @Override
            public void onSelect(final Object data, final int position) {
                // A selection in the adapter's custom dialog closes this screen after 500 ms
                // through the lifecycle handler, and then reports the close to ActivityHelper.
                handler.postDelayed(() -> finishActivity(), 500L);
            }

            private void finishActivity() {
                finish();
                ActivityHelper.onDialogClosed();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts items as JSON on KEY_KEY_MATCH_DIALOG_DISMISS before clearing the list, so a
        // listener receives the rows with any follow changes made here. Pending handler callbacks
        // are then dropped, so the delayed finish cannot run after destruction.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).post(JsonUtil.toJson(items));
        items.clear();
        items = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (disposables != null) {
            disposables.clear();
        }

    }


    /**
     * Walks items in order and emits the index of every row with this match id, duplicates
     * included, then emits -1 as an end marker; no completion is signalled. For example, an id
     * found at rows 1 and 4 emits 1, 4, -1.
     */
    private void emitMatchPositions(int matchId, ObservableEmitter<Integer> emitter) throws Exception {
        for (int position = 0; position < items.size(); position++) {
            MatchScheduleScoreBean itemData = (MatchScheduleScoreBean) items.get(position);
            if (itemData.getMatch().matchId == matchId) {
                emitter.onNext(position);
            }
        }
        emitter.onNext(-1);
    }

    private Observable<Integer> observeMatchPositions(int matchId) {
        return Observable.create(emitter -> emitMatchPositions(matchId, emitter));
    }
}
