/*
 * Shows one league's detail page: a collapsing header with logo, names, counts and a follow
 * button, a season picker, and a tab pager whose pages depend on the sport type. getIntentData
 * reads the ids, sport type and start tab from the launch params. initData asks MatchLibDetailVM
 * for league info and the season list, and the observers registered in bindEvent fill the header,
 * pick a season and then build the tabs. Follow and unfollow results change the local follow flag
 * and post a LiveEventBus event. A season picked in the dialog is posted on the bus with the
 * current tab name instead of rebuilding the tabs.
 */
package com.obveto.android.sjbty.ui.i.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.obveto.android.baselib.api.data.AttentionResultBean;
import com.obveto.android.baselib.api.data.LeagueAttentionEvent;
import com.obveto.android.baselib.api.data.LeagueInfo;
import com.obveto.android.baselib.api.data.MatchLibSeason;
import com.obveto.android.baselib.api.data.TabTypeIndex;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.base.CommonFragmentStateAdapter;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.statusbar.ColorUtil;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.manager.VibratorManager;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.ui.matchlib.fragment.MatchLibBasketRankingFragment;
import com.obveto.android.sjbty.ui.matchlib.fragment.MatchLibBasketballBestFragment;
import com.obveto.android.sjbty.ui.matchlib.fragment.MatchLibDataFragment;
import com.obveto.android.sjbty.ui.matchlib.fragment.MatchLibFootballBestFragment;
import com.obveto.android.sjbty.ui.matchlib.fragment.MatchLibInfoBasketballNewFragment;
import com.obveto.android.sjbty.ui.matchlib.fragment.MatchLibInfoFootballFragmentNew;
import com.obveto.android.sjbty.ui.matchlib.fragment.MatchLibIntegralFragmentNew;
import com.obveto.android.sjbty.ui.matchlib.fragment.MatchLibRankFragment;
import com.obveto.android.sjbty.ui.matchlib.fragment.MatchLibScheduleFragment;
import com.obveto.android.sjbty.ui.matchlib.presenter.MatchLibDetailVM;
import com.obveto.android.sjbty.ui.match.dialog.SeasonSelectDialog;
import com.obveto.android.skin.SkinUpdateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route
public class SearchImageDetailActivity extends BaseRefreshActivity {
    private SlidingTabLayout tabLayout;
    private ImageView ivLeagueLogo, ivHeaderLogo, ivSportBg, ivFollowAdd, ivBack;
    private LinearLayout llLeagueInfo, llSeason;
    public TextView tvLeagueName, tvLeagueEnName, tvTeamNum, tvPlayerNum, tvLeagueValue, tvFollow, tvSeason, tvHeaderName;
    private RelativeLayout rlTitleBar;
    private LinearLayout llFollow;
    public ViewPager viewPager;
    private FrameLayout flHeaderBg;
    private PlaceholderView placeholderView;
    /**
     * Created in initVM. bindEvent observes its LiveData fields and initData calls its loaders, so
     * it must exist before either runs.
     */
    private MatchLibDetailVM viewModel;
    /**
     * Title of the visible tab. setupTabs and onPageSelected set it, and onSeasonSelected attaches
     * it to the posted season.
     */
    private String currentTabName;

    /**
     * Builds title and fragment lists in pairs. Sport type 1 gives six tabs, 2 gives four, and any
     * other value gives none. The overview, points and ranking pages take seasonId as it is at
     * call time, so this must run after the season observer has chosen a season.
     */
    private void setupTabs() {
        List<String> tabTitles = new ArrayList<>();
        //集合存放tab对应的fragment
        List<Fragment> fragments = new ArrayList<>();
        if (sportType == 1) {
            //集合存放tab标签
            tabTitles.add("概况");
            //依次加入对应的Fragment
            fragments.add(MatchLibInfoFootballFragmentNew.newInstance(seasonId));
            tabTitles.add("赛程");
            fragments.add(MatchLibScheduleFragment.newInstance(leagueId, sportType));
            tabTitles.add("积分");
            fragments.add(MatchLibIntegralFragmentNew.newInstance(sportType, seasonId));
            tabTitles.add("数据");
            fragments.add(MatchLibDataFragment.newInstance(sportType));
            tabTitles.add("最佳");
            fragments.add(MatchLibFootballBestFragment.newInstance(sportType));
            tabTitles.add("资料");
            fragments.add(MatchLibRankFragment.newInstance(sportType));

        } else if (sportType == 2) {
            tabTitles.add("概况");
            fragments.add(MatchLibInfoBasketballNewFragment.newInstance(seasonId));
            tabTitles.add("赛程");
            fragments.add(MatchLibScheduleFragment.newInstance(leagueId, sportType));
            tabTitles.add("排名");
            fragments.add(MatchLibBasketRankingFragment.newInstance(seasonId));
            tabTitles.add("最佳");
            fragments.add(MatchLibBasketballBestFragment.newInstance(sportType));
        }
        //标题与Fragment数量一致时才初始化viewpager与indicator
        if (tabTitles.size() == fragments.size()) {
            viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments));
            // The limit equals the page count (6 for football, 4 for basketball), so every page's
            // fragment stays alive when tabs are switched.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setViewPager(viewPager, tabTitles);
            // tabIndex comes from the launch params. ViewPager clamps a value outside 0..count-1
            // to that range.
            viewPager.setCurrentItem(tabIndex);
        }
        // With no tabs, for a sport type other than 1 or 2, currentTabName keeps its earlier
        // value, which is null on the first run.
        if (!tabTitles.isEmpty()) {
            currentTabName = tabTitles.get(viewPager.getCurrentItem());
        }
        // setOnPageChangeListener replaces any earlier listener, so each rebuild leaves only one
        // listener, bound to the newest title list.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTabName = tabTitles.get(position);
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Does nothing until league info has loaded. Flag 0 sends follow and 1 sends unfollow. Any
     * other value, such as 2, which updateFollowState shows as not clickable, sends nothing.
     */
    private void onFollowClick(View view) {
        if (leagueInfo == null) {
            return;
        }
        VibratorManager.INSTANCE.vibrate();
        if (leagueInfo.getFollowFlag() ==0){
            viewModel.follow(leagueId, sportType);
        }else if (leagueInfo.getFollowFlag() ==1){
            viewModel.unfollow(leagueId, sportType);
        }
    }

    /**
     * League info is requested again only if it never arrived, but the season list is always
     * reloaded. Each observer hides the page loading on its own.
     */
    private void onRetryClick(View view) {
        showPageLoading();
        if (leagueInfo == null){
            viewModel.loadLeagueInfo(leagueId);
        }
        viewModel.loadSeasonList(leagueId);
    }
    /**
     * Records the choice and updates the label. Tabs are not rebuilt here; the new season reaches
     * the pages only through the post on the season-select key.
     */
    private void onSeasonSelected(MatchLibSeason season) {
        if (season == null) {
            return;
        }
        selectedSeason = season;
        seasonId = season.getSeasonId();
        tvSeason.setText(season.getSeasonName());
        season.setTabName(currentTabName);
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).post(season);

    }
    /**
     * Three looks: flag 1 shows a clickable remove button, flag 2 shows a non-clickable added
     * state, and every other value shows the add button with its plus icon.
     */
    private void updateFollowState(int followFlag) {
        if (followFlag == 1){

            llFollow.setVisibility(View.VISIBLE);
            llFollow.setClickable(true);
            llFollow.setBackground(getDrawable(R.drawable.bg_follow_added));
            tvFollow.setText("- 移除");
            tvFollow.setTextColor(Color.parseColor("#80ffffff"));
            ivFollowAdd.setVisibility(View.GONE);

        }else if (followFlag == 2){
            llFollow.setVisibility(View.VISIBLE);
            llFollow.setClickable(false);
            llFollow.setBackground(getDrawable(R.drawable.bg_follow_added));
            tvFollow.setText("已添加");
            tvFollow.setTextColor(Color.parseColor("#80ffffff"));
            ivFollowAdd.setVisibility(View.GONE);
        }else {

            llFollow.setVisibility(View.VISIBLE);
            llFollow.setClickable(true);
            llFollow.setBackground(getDrawable(R.drawable.bg_follow_add));
            tvFollow.setText("添加");
            tvFollow.setTextColor(Color.parseColor("#ffffff"));
            ivFollowAdd.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Called on each league-info success. The count and value labels are overwritten only when the
     * server value is non-empty, so the "--" placeholders set in initView stay otherwise. The name
     * plus a suffix is also saved to SpUtil under a fixed key.
     */
    private void updateHeader(LeagueInfo info) {
        if (info == null) {
            return;
        }
        ImgLoadUtil.loadImage(this, info.getLogoUrl(), ivLeagueLogo);
        ImgLoadUtil.loadImage(this, info.getLogoUrl(), ivHeaderLogo);
        updateFollowState(info.getFollowFlag());
        SpUtil.putString("ZI_LIAO_KU_FOOTBALL_MATCH_NAME", info.getCnName()+"规则");
        tvLeagueName.setText(info.getCnName());
        tvHeaderName.setText(info.getCnName());
        tvLeagueEnName.setText(info.getEnName());
        if (!TextUtils.isEmpty(info.getTeamNum())) {
            tvTeamNum.setText("球队" + info.getTeamNum());
        }
        if (!TextUtils.isEmpty(info.getPlayerNum())) {
            tvPlayerNum.setText("球员" + info.getPlayerNum());
        }
        // The third stat depends on sport: football shows player value in euros, every other sport
        // shows the number of foreign players.
        if (sportType ==1){
            if (!TextUtils.isEmpty(info.getPlayerValue())) {
                tvLeagueValue.setText("身价" + info.getPlayerValue() + "欧元");
            }
        }else {
            if (!TextUtils.isEmpty(info.getForeignNum())) {
                tvLeagueValue.setText("外援" + info.getForeignNum() + "人");
            }
        }

        String color = info.getLeagueColor();
        if (!TextUtils.isEmpty(color)) {
            // Accepts colors with or without the hash, so "1A2B3C" becomes "#1A2B3C".
            // Color.parseColor throws on a malformed string, and the catch then leaves the header
            // background and status bar as they were.
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            try {
                flHeaderBg.setBackgroundColor(Color.parseColor(color));
                updateStatusBar(ColorUtil.blendColor(AppUtils.getColor(R.color.fg_lib), Color.parseColor(color)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no league color, the header and the status bar blend use the same fixed
            // fallback color.
            flHeaderBg.setBackgroundColor(Color.parseColor("#383955"));
            updateStatusBar(ColorUtil.blendColor(AppUtils.getColor(R.color.fg_lib), Color.parseColor("#383955")));
        }
    }
    /**
     * Receives the header color blended with fg_lib, so the status bar matches the header once
     * league info arrives.
     */
    private void updateStatusBar(int color) {
        if (SkinUpdateManager.getInstance().isNightMode()){
            // In both modes the status bar gets the blended header color. Only the resource passed
            // to navigationBarColor differs by skin mode.
            ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColorInt(color).navigationBarColor(R.color.color_181920).navigationBarDarkIcon(true).init();
        }else {
            ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColorInt(color).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
        }

    }
    /**
     * The dialog gets the current selectedSeason, and its choice comes back through
     * onSeasonSelected. A null or empty list opens nothing.
     */
    private void showSeasonDialog(List<MatchLibSeason> source) {
        if (null == source || source.isEmpty()) {
            return;
        }
        new SeasonSelectDialog()
                .setSeasonList(source)
                .setSelectedSeason(selectedSeason)
                .setOnSeasonSelectListener(this::onSeasonSelected)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void bindEvent() {
        ivBack.setOnClickListener(this::onBackClick);
        // The season row ignores taps until a non-empty season list has loaded.
        llSeason.setOnClickListener(v -> {

            if (seasonList == null || seasonList.isEmpty()) {
                return;
            }
            VibratorManager.INSTANCE.vibrate();
            showSeasonDialog(seasonList);

        });
        llFollow.setOnClickListener(this::onFollowClick);
        placeholderView.setPageErrorRetryListener(this::onRetryClick);

        // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed), so alpha is the
        // fraction collapsed. With a range of 400 and an offset of -200, alpha is 0.5, the league
        // info is drawn at 0.5 and the title bar at 0.25. Only full collapse jumps the title bar
        // to 1.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                int totalScrollRange = appBarLayout.getTotalScrollRange();
                float alpha = (float) Math.abs(verticalOffset) / totalScrollRange;
                llLeagueInfo.setAlpha(1-alpha);
                if (alpha != 1){
                    rlTitleBar.setAlpha(alpha/2);
                }else {
                    rlTitleBar.setAlpha(1);
                }

            }
        });
        // On success, the shared seasonList is refilled in place. An empty list shows the empty
        // page and builds no tabs. Otherwise the season matching seasonId is selected, falling
        // back to the first entry, and setupTabs runs, so each success rebuilds the pager with a
        // new adapter.
        viewModel.seasonListResult.observe(this, new Observer<LiveDataResult<List<MatchLibSeason>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibSeason>> result) {
                hideDialogLoading();
                hidePageLoading();
                if (result.isSuccess()) {
                    seasonList.clear();
                    seasonList.addAll(result.getData());
                    if (seasonList.isEmpty()) {
                        showPageEmpty("");
                        return;
                    }
                    boolean find = false;
                    // Null entries are skipped while matching, and the first match wins.
                    for (MatchLibSeason season : seasonList) {
                        if (season == null){
                            continue;
                        }
                        if (TextUtils.equals(seasonId, season.getSeasonId())){
                            selectedSeason = season;
                            seasonId = selectedSeason.getSeasonId();
                            tvSeason.setText(season.getSeasonName());
                            find = true;
                            break;
                        }
                    }
                    if (!find){
                        //没找到时默认选第一个赛季
                        selectedSeason = seasonList.get(0);
                        seasonId = selectedSeason.getSeasonId();
                        tvSeason.setText(selectedSeason.getSeasonName());
                    }
                    setupTabs();
                } else {
                    showPageError(result.getMessage());
                }
            }
        });

        // The stored leagueInfo gates onFollowClick and decides whether a retry reloads league
        // info.
        viewModel.leagueInfoResult.observe(this, new Observer<LiveDataResult<LeagueInfo>>() {
            @Override
            public void onChanged(LiveDataResult<LeagueInfo> liveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                if (liveDataResult.isSuccess()) {
                    leagueInfo = liveDataResult.getData();
                    updateHeader(leagueInfo);
                } else {
                    showPageError(liveDataResult.getMessage());
                }
            }
        });

        // On success with data, the flag is set to 1 locally with no reload, and the toast shows
        // num/maxNum from the response. Success with null data changes nothing. The bus event
        // tells other screens the followed leagues changed.
        viewModel.followResult.observe(this, new Observer<LiveDataResult<AttentionResultBean>>() {
            @Override
            public void onChanged(LiveDataResult<AttentionResultBean> liveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                if (!liveDataResult.isSuccess()) {
                    ToastUtils.show(liveDataResult.getMessage());
                    return;
                }
                AttentionResultBean data = liveDataResult.getData();
                if (null != data) {
                    if (leagueInfo != null) {
                        leagueInfo.setFollowFlag(1);
                        updateFollowState(leagueInfo.getFollowFlag());
                    }
                    ToastUtils.show("添加热门成功（" + data.getNum() + "/" + data.getMaxNum() + ")");
                    LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class).post(new LeagueAttentionEvent());
                }
            }
        });

        // Mirrors the follow observer but sets the flag to 0, so the button returns to its add
        // state.
        viewModel.unfollowResult.observe(this, new Observer<LiveDataResult<AttentionResultBean>>() {
            @Override
            public void onChanged(LiveDataResult<AttentionResultBean> liveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                if (!liveDataResult.isSuccess()) {
                    ToastUtils.show(liveDataResult.getMessage());
                    return;
                }
                AttentionResultBean data = liveDataResult.getData();
                if (null != data) {
                    if (leagueInfo != null) {
                        leagueInfo.setFollowFlag(0);
                        updateFollowState(leagueInfo.getFollowFlag());
                    }
                    ToastUtils.show("移出热门成功（" + data.getNum() + "/" + data.getMaxNum() + ")");
                    LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class).post(new LeagueAttentionEvent());
                }
            }
        });
        // For origin source 1 or 2, jumps to page 1, which is the schedule tab for both football
        // and basketball. The observer is bound to this activity's lifecycle.
        LiveEventBus.get("KEY_ToMatchList_Tab", TabTypeIndex.class).observe(this, new Observer<TabTypeIndex>() {
            @Override
            public void onChanged(TabTypeIndex tabTypeIndex) {
                if (tabTypeIndex.originSource == 1
                        || tabTypeIndex.originSource == 2){
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    /**
     * Returns the displayed league name. That is the layout's initial text until league info
     * arrives, and empty before initView.
     */
    public String getLeagueName() {
        if (tvLeagueName != null){
            return tvLeagueName.getText().toString();
        }
        return "";
    }
    /**
     * The season currently in use. The season observer and onSeasonSelected both update it.
     */
    public String getSeasonId() {
        return seasonId;
    }

    private LeagueInfo leagueInfo;
    /**
     * Start page from the launch params; it is only read when the tabs are first built and on each
     * rebuild.
     */
    private int tabIndex = 0;
    /**
     * 1 is football and 2 is basketball in setupTabs. The default 0 builds no tabs, and initView
     * then falls back to the football background.
     */
    private int sportType = 0;
    private String seasonId = "";
    private String leagueId = "";
    private AppBarLayout appBarLayout;
    /**
     * Shared list that the season observer clears and refills. The season row tap and
     * showSeasonDialog read it.
     */
    private List<MatchLibSeason> seasonList = new ArrayList<>();
    private MatchLibSeason selectedSeason = null;
    @Override
    protected void getIntentData() {
        if (getIntent() != null) {
            Serializable bean = getIntent().getSerializableExtra("params");
            if (bean != null && bean instanceof MatchLibDetailParams) {
                MatchLibDetailParams params = (MatchLibDetailParams) bean;
                seasonId = params.getSeasonId();
                leagueId = params.getLeagueId();
                sportType = params.getSportType();
                tabIndex = params.getTabIndex();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_lib_detail;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    /**
     * Both requests are sent together, and the two observers handle their results independently in
     * whatever order they arrive.
     */
    @Override
    protected void initData() {
        viewModel.loadLeagueInfo(leagueId);
        viewModel.loadSeasonList(leagueId);
    }


    @Override
    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isNightMode()){
            ImmersionBar.with(this)
                    .statusBarDarkFont(false,0.5f)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.obveto.android.baselib.R.color.transparent)
                    .init();
        }else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.obveto.android.baselib.R.color.transparent)
                    .init();
        }

    }
    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.view_pager);
        ivSportBg = findView(R.id.iv_sport_bg);
        tabLayout = findView(R.id.tab_layout);
        ivBack = findView(R.id.iv_back);
        llFollow = findView(R.id.ll_follow);
        tvFollow = findView(R.id.tv_follow);
        ivFollowAdd = findView(R.id.iv_follow_add);
        ivLeagueLogo = findView(R.id.iv_league_logo);
        tvLeagueName = findView(R.id.tv_league_name);
        tvLeagueEnName = findView(R.id.tv_league_en_name);
        tvTeamNum = findView(R.id.tv_team_num);
        tvPlayerNum = findView(R.id.tv_player_num);
        tvLeagueValue = findView(R.id.tv_league_value);
        appBarLayout = findView(R.id.app_bar_layout);
        llLeagueInfo = findView(R.id.ll_league_info);
        llSeason = findView(R.id.ll_season);
        tvSeason = findView(R.id.tv_season);
        rlTitleBar = findView(R.id.rl_title_bar);
        ivHeaderLogo = findView(R.id.iv_header_logo);//头部logo

        tvHeaderName = findView(R.id.tv_header_name);
        flHeaderBg = findView(R.id.fl_header_bg);
        placeholderView = findView(R.id.placeholder_view);
        // Only sport type 2 gets the basketball background, and every other value gets the
        // football one.
        ivSportBg.setImageResource(2 == sportType ? R.drawable.bg_match_lib_basketball:R.drawable.bg_match_lib_football);

        tvTeamNum.setText("球队--");
        tvPlayerNum.setText("球员--");
        // Matches updateHeader's split: football shows a value placeholder and any other sport
        // shows a foreign-player placeholder.
        if (sportType == 1){
            tvLeagueValue.setText("身价--欧元");
        }else {
            tvLeagueValue.setText("外援--人");
        }

    }

    /**
     * Left empty; every click handler is attached directly in bindEvent.
     */
    @Override
    protected void processClick(View v) {

    }
}
