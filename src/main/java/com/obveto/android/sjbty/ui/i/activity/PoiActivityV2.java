/*
 * Displays a world ranking list, chosen by the int "type" extra as one of the RankType values,
 * with a dialog to filter by region and by a sub filter. initVM creates the view model, and
 * initData shows a loading dialog and asks it for ranks using the current region code, page, page
 * size, sub filter code and type. The rankData observer set in bindEvent hides the loading dialog
 * and rebuilds the list through renderRankList. Confirming a filter in the dialog updates those
 * request fields in onFilterSelected and calls initData again. For football the sub filter is a
 * range of 100 ranks that maps to a page number.
 */
package com.obveto.android.sjbty.ui.i.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obveto.android.baselib.api.data.FifaRankData;
import com.obveto.android.baselib.api.data.MatchLibRankDataModel;
import com.obveto.android.baselib.api.data.SelectItem;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.picker.OptionPickerView;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.ui.i.adapter.MatchLibRankAdapter;
import com.obveto.android.sjbty.ui.i.presenter.MatchLibDetailRankVM;
import com.obveto.android.sjbty.ui.match.dialog.RankSelectDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Route

public class PoiActivityV2 extends BaseRefreshActivity {



    private PlaceholderView placeholderView;

    CommonTitleBar titleBar;

    ImageView subFilterArrow;
    TextView subFilterText;
    ImageView regionArrow;
    TextView regionText;
    RecyclerView recyclerView;

    MatchLibDetailRankVM viewModel;
    MatchLibRankAdapter adapter;
    private String sportName = "";
    /**
     * Set from the "type" extra and defaults to 0. Zero matches no RankType, so no title, sub
     * filter label or sub filter options are set.
     */
    private int rankType = 0;

    /**
     * Sent as the region argument. onFilterSelected derives it from the picked region name by
     * reverse lookup.
     */
    String regionCode = "";
    /**
     * A 1-based page of pageSize ranks; with 100 per page, page 3 covers ranks 201 to 300.
     */
    int pageNumber = 1;
    int pageSize = 100;
    /**
     * Ranges from 0 to 3 depending on rankType; see onFilterSelected. The football range filter
     * changes pageNumber instead and leaves this at its last value.
     */
    int subFilterCode = 0;
    /**
     * Display name last picked in the dialog; "" before any pick.
     */
    String regionName = "";
    String subFilterName = "";



    @Override
    protected void bindEvent() {
        // viewModel must already exist here, so initVM has to run before bindEvent.
        viewModel.rankData.observe(this,this::onDataResult);
        regionText.setOnClickListener(this::onRegionClick);
        subFilterText.setOnClickListener(this::onSubFilterClick);
        regionArrow.setOnClickListener(view->showFilterDialog());
        subFilterArrow.setOnClickListener(this::onSubFilterArrowClick);
    }

    @Override
    protected void getIntentData() {
        // Must run before initView, which branches on rankType.
        if (getIntent() != null) {
            rankType = getIntent().getIntExtra("type",0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ohl;
    }
    private void onDataResult(LiveDataResult result) {
        // Every result ends the loading state and rebuilds the list from what the view model now
        // holds. The result argument itself is not read.
        hideDialogLoading();
        renderRankList();
    }
    @Override
    protected void initData() {
        showDialogLoading();
        viewModel.loadRanks(regionCode,pageNumber,pageSize, subFilterCode,rankType);
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public void initVM() {
        viewModel = new MatchLibDetailRankVM(getApplication());
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    @Override
    protected void initView() {
        placeholderView = findView(R.id.o2);
        subFilterText = findView(R.id.emj);
        regionArrow = findView(R.id.em9);
        regionText = findView(R.id.oad);
        subFilterArrow = findView(R.id.emn);
        titleBar = findView(R.id.eb);
        // Sets the title and a starting sub filter label that matches the first option the dialog
        // offers for this type.
        if (rankType == RankType.footballType) {
            titleBar.setCenterTitle("世界足球俱乐部排名");
            subFilterText.setText("001~100");
        }
        if (rankType == RankType.fifaType) {
            titleBar.setCenterTitle("FIFA世界排名");
            subFilterText.setText("男足");
        }
        if (rankType == RankType.basketballType) {
            titleBar.setCenterTitle("FIBA世界排名");
            subFilterText.setText("男篮");
        }
        titleBar.setListener(this::onTitleBarAction);
        recyclerView = findView(R.id.emf);
        // Starts with no data; renderRankList fills it.
        adapter = new MatchLibRankAdapter(null,1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The placeholder stays until the first result arrives.
        showPageEmpty("暂无数据");
       }

    @Override
    protected void processClick(View v) {

    }




    private void onTitleBarAction(View v, int action, String extra) {
        finish();
    }




    private void onRegionClick(View view) {
        showFilterDialog();
    }

    private void onSubFilterClick(View view) {
        showFilterDialog();
    }

    private void onSubFilterArrowClick(View view) {
        showFilterDialog();
    }


    /**
     * Builds the adapter list as one header item (type 2) followed by one row (type 3) per ranking
     * entry, in the order the view model returns them.
     */
    void renderRankList() {
        List<FifaRankData> rankList = viewModel.rankData.load();
        List<SelectItem> list = viewModel.regionData.load();
        List<MatchLibRankDataModel> data = new LinkedList<>();
        adapter.setNewData(data);
        MatchLibRankDataModel dataModel = new MatchLibRankDataModel();
        dataModel.setItemType(2);
        data.add(dataModel);
        // Null or empty ranks show the empty placeholder, hide the list and return early, so only
        // the header is in the data list.
        if (rankList == null || rankList.size() == 0) {
            showPageEmpty("暂无数据");
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            placeholderView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < rankList.size(); i++) {
            MatchLibRankDataModel mMatchRankDataModel = new MatchLibRankDataModel();
            mMatchRankDataModel.setItemType(3);
            mMatchRankDataModel.setIndex(rankList.get(i).rank.intValue());
            // Sport id is 1 for the football and FIFA lists and 2 otherwise, basketball included.
            mMatchRankDataModel.setSportId(rankType == RankType.footballType || rankType == RankType.fifaType ? 1 : 2);
            mMatchRankDataModel.setLogo(rankList.get(i).teamLogo);
            mMatchRankDataModel.setName(rankList.get(i).teamName);
            mMatchRankDataModel.setValue1("" + rankList.get(i).point.intValue());
            mMatchRankDataModel.setValue2("" + rankList.get(i).prePoint.intValue());
            mMatchRankDataModel.setValue3("" + rankList.get(i).rankChange.intValue());
            mMatchRankDataModel.setTeamId(rankList.get(i).teamId.intValue());
            // The colour of the change column follows its sign: positive, negative and zero each
            // get their own colour resource.
            if (rankList.get(i).rankChange > 0) {
                mMatchRankDataModel.setValue3Color(R.color.color_ff6060);
            } else if (rankList.get(i).rankChange < 0) {
                mMatchRankDataModel.setValue3Color(R.color.color_16a854);
            } else if (rankList.get(i).rankChange == 0) {
                mMatchRankDataModel.setValue3Color(R.color.color_666666);
            }
            data.add(mMatchRankDataModel);
        }
        adapter.setNewData(data);
    }

    /**
     * Values the "type" extra is compared against.
     */
    public static class RankType {

        public static int footballType = 1;
        public static int fifaType = 2;
        public static int basketballType = 3;
    }

    /**
     * Before the region list is built, each region item's cnName is set from regionNames by its
     * confederation code. onOptionsRequested matches on cnName, so it depends on this step, which
     * has run because the dialog it serves is opened here.
     */
    void showFilterDialog() {
        List<String> firstData = new ArrayList<>();
        List<String> secondData = new ArrayList<>();
        if (viewModel.regionData.load() != null
                && viewModel.regionData.load()
                .size() > 0) {
            for (int i = 0; i < viewModel.regionData.load()
                    .size(); i++) {
                String name = viewModel.regionNames.get(viewModel.regionData.load()
                        .get(i)
                        .getConfederation());
                viewModel.regionData.load()
                        .get(i)
                        .setCnName(name);
                firstData.add(name);
            }
        }
        if (rankType == RankType.footballType) {
            if (viewModel.regionData.load() != null) {
                List<SelectItem> list = viewModel.regionData.load();
                for (int i = 0; i < list.size(); i++) {
                    // Matches the chosen region by name. When the pick is "" or "国家/地区", the
                    // condition already holds at i = 0, so the first region is used.
                    if (list.get(i)
                            .getCnName()
                            .equals(regionName) ||
                            regionName.equals("国家/地区") ||
                            regionName.equals("")) {
                        int size = list.get(i).getSize();
                        // Ceiling of size / 100. A size of 250 gives 2 + 1 = 3 ranges ("001~100",
                        // "101~200", "201~300"); a size of 200 gives exactly 2.
                        int num = size / 100 + (size % 100 == 0 ? 0 : 1);
                        for (int j = 0; j < num; j++) {
                            secondData.add((j) + "01~" + (j + 1) + "00");
                        }
                        break;
                    }
                }
            }
            // With no region data or no match, five fixed ranges up to 500 are offered.
            if (secondData.size() == 0) {
                secondData.add("001~100");
                secondData.add("101~200");
                secondData.add("201~300");
                secondData.add("301~400");
                secondData.add("401~500");
            }
        }
        if (rankType == RankType.fifaType) {
            secondData.add("男足");
            secondData.add("女足");
        }
        if (rankType == RankType.basketballType) {
            secondData.add("男篮");
            secondData.add("女篮");
            secondData.add("青年男篮");
            secondData.add("青年女篮");
        }
        // Passes the two option lists, the current picks, and onFilterSelected and
        // onOptionsRequested as callbacks. showNow attaches the dialog synchronously.
        RankSelectDialog dialog = new RankSelectDialog(firstData, secondData, regionName, subFilterName, this::onFilterSelected, this::onOptionsRequested);
        dialog.showNow(getSupportFragmentManager(), "FirstDialogFragment");
    }

    private Integer onFilterSelected(String region, String subFilter) {
        regionName = region;
        subFilterName = subFilter;
        if (rankType == RankType.footballType) {
            // Turns a range label back into a page number. "201~300" splits to "201", dropping the
            // last two characters leaves "2", and adding 1 gives page 3. "001~100" gives page 1
            // and "1001~1100" gives page 11. This expects a label in the generated format.
            String value = subFilter.split("~")[0];
            pageNumber = Integer.parseInt(value.substring(0, value.length() - 2)) + 1;
        }
        if (rankType == RankType.fifaType) {
            // Any label containing 男 maps to code 0; every other label maps to 1.
            if (subFilter.contains("男")) {
                subFilterCode = 0;
            } else {
                subFilterCode = 1;
            }
        }
        if (rankType == RankType.basketballType) {
            // Exact label matches give codes 0 to 3; any other label keeps the previous code.
            if (subFilter.equals("男篮")) {
                subFilterCode = 0;
            }
            if (subFilter.equals("女篮")) {
                subFilterCode = 1;
            }
            if (subFilter.equals("青年男篮")) {
                subFilterCode = 2;
            }
            if (subFilter.equals("青年女篮")) {
                subFilterCode = 3;
            }
        }
        regionText.setText(region);
        // Falls back to the selected name when no code maps to it
        String code = region;
        // Reverse lookup in regionNames, which maps code to name: the first code whose name equals
        // the picked region becomes regionCode.
        for (String confederation : viewModel.regionNames.keySet()) {
            if (viewModel.regionNames.get(confederation)
                    .equals(region)) {
                code = confederation;
                break;
            }
        }
        regionCode = code;
        subFilterText.setText(subFilter);
        // Reloads with the updated fields, then returns a constant 0.
        initData();
        return 0;
    }

    /**
     * For football, rebuilds the range list for the given region name with the same ceiling rule
     * as showFilterDialog and sets it on the picker; the list is empty if no cnName matches. Other
     * types leave the picker unchanged.
     */
    private Integer onOptionsRequested(String region, OptionPickerView view) {
        if (rankType == RankType.footballType) {
            List<SelectItem> list = viewModel.regionData.load();
            List<String> strings = new LinkedList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i)
                        .getCnName()
                        .equals(region)) {
                    int size = list.get(i).getSize();
                    int num = size / 100 + (size % 100 == 0 ? 0 : 1);
                    for (int j = 0; j < num; j++) {
                        strings.add((j) + "01~" + (j + 1) + "00");
                    }
                    break;
                }
            }
            view.setData(strings);
        }
        return 0;
    }
}
