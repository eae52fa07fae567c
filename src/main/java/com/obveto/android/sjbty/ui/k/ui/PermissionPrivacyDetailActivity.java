/*
 * Shows the user's followed matches of one sport for a chosen day and lets them follow or unfollow
 * matches from the list. The sport comes from the launch intent and fixes which list adapter is
 * built. FollowedVM loads the matches, and its followedMatchesData result flows through
 * onMatchListLoaded and processMatchList, which builds rows off the main thread and keeps only
 * rows dated on selectedDate. Date picks, pull-to-refresh, login, logout and a bus timer event all
 * ask FollowedVM to reload. Follow and unfollow results are broadcast as MatchCollectEvent, and
 * each rebuilt list posts attention ids and a count on LiveEventBus.
 */
package com.obveto.android.sjbty.ui.k.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obveto.android.base.event.TimeToRefreshScoreDataEvent;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.data.match.FollowedResultBean;
import com.obveto.android.baselib.data.match.MatchScheduleListItemBean;
import com.obveto.android.baselib.entity.LogoutEvent;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.TimeUtils;
import com.obveto.android.baselib.utils.Utils;
import com.obveto.android.baselib.widget.placeholder.HomePlaceholderView;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.base.LifecycleHandler;
import com.obveto.android.common.livedata.LiveDataObserver;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.DisplayUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.FilterHeaderView;
import com.obveto.android.rxjava.RxJavaUtils;
import com.obveto.android.rxjava.task.RxAsyncTask;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.common.event.AttentionCountEvent;
import com.obveto.android.sjbty.common.event.AttentionMatchsEvent;
import com.obveto.android.sjbty.common.event.MatchCollectEvent;
import com.obveto.android.sjbty.data.MatchScheduleScoreBean;
import com.obveto.android.sjbty.ui.score.ui.baseball.ScoreBaseballAdapter;
import com.obveto.android.sjbty.ui.score.ui.basketball.ScoreBasketballAdapter;
import com.obveto.android.sjbty.ui.score.ui.football.ScoreFootballAdapter;
import com.obveto.android.sjbty.ui.score.ui.tennis.ScoreTennisballAdapter;
import com.obveto.android.sjbty.ui.score.vm.CollectionDataHandlerResult;
import com.obveto.android.sjbty.ui.score.vm.FollowedVM;
import com.obveto.android.sjbty.ui.score.vm.RefreshType;
import com.obveto.android.sjbty.ui.score.vm.ScoreListUtil;
import com.obveto.android.sjbty.ui.score.vm.ScoreListVM;
import com.obveto.android.sjbty.ui.match.manager.MatchHomeDataManager;
import com.obveto.android.sjbty.ui.match.manager.ScoreDataManager;
import com.obveto.android.sjbty.utils.Constants;
import com.obveto.android.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 关注列表
 */
public class PermissionPrivacyDetailActivity extends BaseRefreshActivity implements BaseQuickAdapter.OnItemChildClickListener {
    protected ScoreListVM scoreListVM;
    protected FollowedVM followedVM;
    private CommonTitleBar titleBar;

    //收藏或取消收藏比赛
    static MatchScheduleScoreBean selectedMatch;
    /**
     * Built once in initView by createAdapter from sportType; processMatchList replaces its data
     * in place and calls notifyDataSetChanged rather than swapping adapters.
     */
    private BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomePlaceholderView placeholderView;
    private FilterHeaderView filterHeader;
    /**
     * Passed both to the sport adapter and, together with dateRangeAfter, to
     * ScoreListUtil.getDateList to build the date header.
     */
    private int dateRangeBefore = 4;
    private int dateRangeAfter = 7;
    /**
     * Date string in TimeUtils.formatDate form; set to today in initData and compared with each
     * match's formatted matchTime to decide which rows are shown.
     */
    private String selectedDate;
    protected LifecycleHandler lifecycleHandler;
    /**
     * List handed to the adapter when it is constructed.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Read from the SPORT_TYPE extra, defaulting to 1; createAdapter maps it to an adapter, and
     * every load, follow event and count post carries it.
     */
    private int sportType;
    /**
     * 记录上一此刷新的时间
     */
    protected long lastRefreshTime = System.currentTimeMillis();


    /**
     * 重新从服务器加载最新数据
     */
    Observer<TimeToRefreshScoreDataEvent> refreshEventObserver = new Observer<TimeToRefreshScoreDataEvent>() {
        @Override
        public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
            // Auto reload happens only when polling is allowed and the home screen's current tab
            // has this same sport; lastRefreshTime is updated first so the next 20 s window starts
            // now.
            if (timeToRefreshScoreDataEvent != null) {
                if (shouldAutoRefresh() && MatchHomeDataManager.getInstance().getCurrentTab().sportType == sportType) {
                    lastRefreshTime = System.currentTimeMillis();
                    followedVM.refreshFollowedMatches(sportType, getScoreSetType(), -1, RefreshType.TIMER_LOADING);
                }

            }
        }
    };
    /**
     * Held in fields so the same observer instances are registered with LiveEventBus in
     * observeEvent.
     */
    private Observer<LogoutEvent> logoutObserver = logoutEvent -> onLogout(logoutEvent);
    private Observer<UserInfo> loginObserver = userInfo -> onUserLogin(userInfo);

    /**
     * Adds a 5 dp divider in the bg_f8faff colour above the first row, between rows and below the
     * last row.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(AppUtils.getColor(R.color.bg_f8faff),
                DisplayUtil.dp2px(5.0F), 0, 0, 0)
                .setShowFirstDivider(true)
                .setShowLastDivider(true)
                .setShowMiddleDivider(true);
    }

    /**
     * The followed set depends on the user, so after logout the list is reloaded quietly with
     * NO_LOADING; onUserLogin does the same after login.
     */
    private void onLogout(LogoutEvent logoutEvent) {
        followedVM.refreshFollowedMatches(sportType, getScoreSetType(), -1, RefreshType.NO_LOADING);
    }

    private void onUserLogin(UserInfo userInfo) {
        followedVM.refreshFollowedMatches(sportType, getScoreSetType(), -1, RefreshType.NO_LOADING);
    }

    /**
     * Handles a date chosen in the picker. Both dates come from formatted strings, so the
     * comparison ignores time of day: a date after today shows a toast and stops, while picking
     * the date already selected does nothing.
     */
    private void onDateSelected(String dateStr) {
        Date currentDate = TimeUtils.parseDate(dateStr);
        String currentDateStr = TimeUtils.formatDate(new Date());
        Date oldDate = TimeUtils.parseDate(currentDateStr);
        if (currentDate.after(oldDate)) {
            showToastMsgShort("\u5f53\u5929\u6ca1\u6709\u4efb\u4f55\u6bd4\u8d5b");
            return;
        }

        // Only a changed date reloads the list and moves the header highlight.
        if (!getSelectedDate().equals(dateStr)) {
            setSelectedDate(dateStr);
            TimeUtils.getNearbyDates(currentDate.getTime(), 5L);
            reloadByDate();
            filterHeader.setSelectedDate(currentDate);
        }
    }


    @Override
    protected void onRefreshData() {
        // Pull-to-refresh reloads the currently selected date with PULL_LOADING; the spinner is
        // finished in the followedMatchesData observer.
        followedVM.loadFollowedMatches(sportType, getScoreSetType(), -1, RefreshType.PULL_LOADING, selectedDate);

    }

    /**
     * Chooses the adapter for sportType: 1 gives ScoreFootballAdapter, 2 ScoreBasketballAdapter, 5
     * ScoreTennisballAdapter, 3 ScoreBaseballAdapter, and any other value falls back to
     * ScoreFootballAdapter.
     */
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
        if (sportType == 1) {
            return new ScoreFootballAdapter(dateRangeBefore, getItems(), getContext());
        } else if (sportType == 2) {
            return new ScoreBasketballAdapter(dateRangeBefore, getItems());
        } else if (sportType == 5) {
            return new ScoreTennisballAdapter(dateRangeBefore, getItems());
        } else if (sportType == 3) {
            return new ScoreBaseballAdapter(dateRangeBefore, getItems());
        } else {
            return new ScoreFootballAdapter(dateRangeBefore, getItems(), getContext());
        }
    }

    /**
     * Decides whether a timer event may reload. Since lastRefreshTime starts at creation time, an
     * event 15 s later is refused (15000 is not > 20000), while one 25 s after the last refresh
     * passes.
     */
    protected boolean shouldAutoRefresh() {

        // Stored home tab selection; a missing value reads as -1, which also blocks polling.
        int type = SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1);
        //首页选中的标签不是0时,不轮询
        if (type != 0) {
            return false;
        }
        //还没有记录刷新时间时,直接刷新
        if (lastRefreshTime == 0) {
            return true;
        }
        //两次刷新时间间隔大于20s
        return (System.currentTimeMillis() - lastRefreshTime) > 20000;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    //数据源
    protected List<MultiItemEntity> getItems() {
        return items;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only MatchScheduleScoreBean rows react; any other item type is ignored.
        Object object = adapter.getItem(position);
        if (object instanceof MatchScheduleScoreBean) {
            MatchScheduleScoreBean data = (MatchScheduleScoreBean) object;
            // The tapped match is stored in the static selectedMatch before branching, and the
            // login route below reads its focus flag from there.
            selectedMatch = data;


            // Without a logged-in user, the login screen opens for a result with request code 3003
            // when focus is 0 and 3004 otherwise. With a user, a loading dialog shows, focus 0
            // follows and any other value unfollows; the followResult or unfollowResult observer
            // hides the dialog.
            if (view.getId() == R.id.el5) {
                //关注按钮
                if (LoginManager.getUserInfo() == null) {
                    //先登录
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this,

                            (selectedMatch.getMatch().getFocus() == 0 ? 3003 : 3004));

                } else {
                    showDialogLoading();
                    if (data.getMatch().focus == 0) {
                        followedVM.followMatch(data.getMatch().matchId, data.getMatch().sportType, String.valueOf(data.getMatch().leagueId), data.getMatch().getMatchTime(), data.getMatch().getStatus());
                    } else {
                        followedVM.unfollowMatch(data.getMatch().matchId, data.getMatch().sportType);
                    }
                }
            }
        }
    }

    /**
     * Score-set type sent with every load: 1 when Constants.ScoreSetConstant is enabled, 2
     * otherwise.
     */
    protected int getScoreSetType() {
        if (Constants.ScoreSetConstant.INSTANCE.isEnabled()) {
            return 1;
        } else {
            return 2;
        }

    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    PermissionPrivacyDetailActivity.this.finish();
                }
            }
        });
        // A tap on a header date sets selectedDate directly and reloads, without the future-date
        // check that picker choices get in onDateSelected.
        filterHeader.setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
            @Override
            public void onDateItemClick(FilterHeaderView.MatchDateBean dateItem, int position) {
                String dateString = TimeUtils.formatDate(dateItem.getDate());
                PermissionPrivacyDetailActivity.this.selectedDate = dateString;
                reloadByDate();

            }
        });
        filterHeader.setSelectDateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's chosen string is routed through onDateSelected.
                ScoreListUtil.showDatePicker(PermissionPrivacyDetailActivity.this, false, new Utils.Callback<String>() {
                    @Override
                    public void onCall(String dateStr) {
                        onDateSelected(dateStr);
                    }
                });
            }
        });

    }

    /**
     * Converts raw list items into adapter rows on a worker thread, then updates the list on the
     * UI thread.
     */
    @SuppressLint("CheckResult")
    protected void processMatchList(List<MatchScheduleListItemBean> data) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<MatchScheduleListItemBean>, CollectionDataHandlerResult>(
                data) {
            @Override
            public CollectionDataHandlerResult doInThread(List<MatchScheduleListItemBean> list) {
                // The result stores the same list object that is passed to buildCollectionItems,
                // so any ids added there reach the UI thread and the AttentionMatchsEvent.
                ArrayList<Integer> matchIds = new ArrayList<>();
                CollectionDataHandlerResult res = new CollectionDataHandlerResult();
                res.matchIds = matchIds;
                res.items = ScoreListUtil.buildCollectionItems(list, matchIds);
                return res;
            }


            @Override
            public void doInUIThread(CollectionDataHandlerResult res) {
                // The empty state is set first; updateEmptyState corrects it once the filtered
                // rows are in.
                showPageEmpty();
                adapter.getData().clear();

                if (res.items != null) {
                    List<MultiItemEntity> result = new ArrayList<>();
                    for (MultiItemEntity entity : res.items) {
                        // Only MatchScheduleScoreBean rows that have a match are kept, and only
                        // when their matchTime formats to the selected date; every other row is
                        // dropped.
                        if (entity instanceof MatchScheduleScoreBean) {
                            MatchScheduleScoreBean msb = (MatchScheduleScoreBean) entity;
                            if (msb != null && msb.match != null) {
                                String datestr = TimeUtils.formatDate(new Date(msb.match.matchTime));
                                if (getSelectedDate().equalsIgnoreCase(datestr)) {
                                    result.add(entity);
                                }
                            }
                        }
                    }
                    adapter.getData().addAll(result);
                    adapter.notifyDataSetChanged();
                }
                updateEmptyState();
                // Marks this sport's followed data as loaded in ScoreDataManager before the
                // followed ids are broadcast.
                ScoreDataManager.getInstance(sportType).setFollowedDataLoaded(true);
                LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).post(new AttentionMatchsEvent(sportType, res.matchIds));
                // The posted count is res.items.size(), the whole built list, not the number of
                // rows kept for the selected date.
                LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(res.items.size(), sportType, -1));
            }
        });
    }

    /**
     * A null or empty result clears the list, shows the empty page and posts a count of 0 with no
     * background task; otherwise processMatchList does the work.
     */
    protected void onMatchListLoaded(List<MatchScheduleListItemBean> data) {


        if (data == null || data.size() == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();

            showPageEmpty();
            int count = 0;
            if (data != null) {
                count = data.size();
            }
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(count, sportType, -1));
            return;
        }

        processMatchList(data);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // createAdapter in initView reads sportType, so this must already have run.
        sportType = getIntent().getIntExtra("SPORT_TYPE", 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ohk;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    /**
     * Shows the page loading state and fetches followed matches for selectedDate with LOADING;
     * used after the date changes.
     */
    protected void reloadByDate() {
        showPageLoading();
        followedVM.loadFollowedMatches(sportType, getScoreSetType(), -1, RefreshType.LOADING, selectedDate);
    }


    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    protected void initData() {
        // selectedDate must be set before the first load, because processMatchList filters rows
        // against it.
        showPageLoading();
        selectedDate = TimeUtils.getTodayDate();
        followedVM.loadFollowedMatches(sportType, getScoreSetType(), -1, RefreshType.LOADING, selectedDate);

        // The header list is built from dateRangeBefore and dateRangeAfter, with today marked as
        // selected.
        filterHeader.setDateList(ScoreListUtil.getDateList(dateRangeBefore, dateRangeAfter), selectedDate);
    }


    @Override
    protected void initVM() {
        // followedVM must exist before initData and observeEvent use it; both view models take
        // this activity as their owner.
        scoreListVM = getViewModel(ScoreListVM.class);
        followedVM = getViewModel(FollowedVM.class);
        scoreListVM.setOwner(this);
        followedVM.setOwner(this);

    }


    @Override
    protected void initView() {
        titleBar = findViewById(R.id.eb);
        filterHeader = findViewById(R.id.eml);
        filterHeader.initDateHeader();
        refreshLayout = findViewById(R.id.ep);
        // initRefreshLayout is called only after refreshLayout is assigned, since getRefreshLayout
        // returns this field.
        initRefreshLayout();
        setEnableLoadMore(false);


        recyclerView = findViewById(R.id.f8);
        // Change animations are turned off so that updated rows are not cross-faded.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        placeholderView = findViewById(R.id.ea);

        // Built after sportType is known; child-view clicks come back to this activity's
        // onItemChildClick.
        adapter = createAdapter();
        adapter.setOnItemChildClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setVerticalScrollBarEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(createItemDecoration());

        recyclerView.setAdapter(adapter);

        lifecycleHandler = new LifecycleHandler(this);
    }

    /**
     * With no rows, an empty page with a blank message is shown; otherwise the loading overlay is
     * hidden.
     */
    protected void updateEmptyState() {
        if (adapter.getData().isEmpty()) {
            showPageEmpty("");
        } else {
            hidePageLoading();
        }
    }


    @Override
    protected void observeEvent() {
        super.observeEvent();

        //收到轮询请求,自动刷新比分数据页面
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, refreshEventObserver);

        //监听退出登录
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutObserver);
        //监听登录成功
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, loginObserver);


        // Both branches finish the pull-to-refresh spinner and hide loading. Errors then show the
        // empty state followed by the error message, and successes pass the list on to
        // onMatchListLoaded.
        followedVM.followedMatchesData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                showPageEmpty();
                showPageError(msg);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> matches) {

                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                onMatchListLoaded(matches);
            }
        });


        // A success posts a MatchCollectEvent with state 1, using the match id and sport from the
        // server result; a failure hides the dialog and shows a toast.
        followedVM.followResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("\u6536\u85cf\u5931\u8d25");
            }

            @Override
            public void onSuccess(FollowedResultBean result) {
                hideDialogLoading();
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(result.matchId, 1, result.sportType));

            }
        });

        followedVM.unfollowResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("\u53d6\u6d88\u5931\u8d25");
            }

            @Override
            public void onSuccess(Integer matchId) {
                hideDialogLoading();
                // The unfollow result carries only the match id, so the event uses this activity's
                // sportType and state 0.
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(matchId, 0, sportType));

            }
        });

    }

}
