/*
 * Issues the world-ranking requests and delivers their answers through LiveDataWrap fields that
 * the page observes. loadRanks sends the page request every time, and sends the region request
 * only while regionData has nothing loaded. Both requests go through get, which prefixes the base
 * URL, and through load, which posts either the data or the error code and message. regionNames is
 * filled once in the constructor and is not changed by this class.
 */
package com.obveto.android.sjbty.ui.i.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.baselib.api.data.FifaRankData;
import com.obveto.android.baselib.api.data.SelectItem;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.rxjava.rxlife.RxLife;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import rxhttp.RxHttp;

/**
 * The world rankings' requests: rankData holds the loaded page of ranks, regionData the regions the
 * ranking can be filtered by, and regionNames each region's confederation code against the name it
 * is shown under.
 */
public class MatchLibDetailRankVM extends BaseViewModel {
    public static final String RANK_URL = StringChartConstant.SERVICE_PREFIX + "-score/v1/rank/world";
    public static final String REGION_URL = RANK_URL + "/regions";

    public final LiveDataWrap<List<FifaRankData>> rankData = new LiveDataWrap<>();
    public final LiveDataWrap<List<SelectItem>> regionData = new LiveDataWrap<>();
    /**
     * A LinkedHashMap keeps the put order, so the all-regions entry "" comes first, followed by
     * the confederations in the order they are put.
     */
    public final Map<String, String> regionNames = new LinkedHashMap<>();

    private final BaseHttpApi api = new BaseHttpApi();

    public MatchLibDetailRankVM(@NonNull Application application) {
        super(application);
        regionNames.put("", "全部");
        regionNames.put("AFC", "亚洲");
        regionNames.put("UEFA", "欧洲");
        regionNames.put("CAF", "非洲");
        regionNames.put("CONMEBOL", "南美洲");
        regionNames.put("CONCACAF", "中北美洲");
        regionNames.put("OFC", "大洋洲");
        regionNames.put("AMERICAS", "美洲");
    }

    /**
     * Loads a page of the ranking of a rank type, in a region ("" for all) and a category (0 men,
     * 1 women, 2 youth men, 3 youth women); the regions come with the first page that finds none.
     */
    public void loadRanks(String regionCode, int page, int pageSize, int subFilterCode, int rankType) {
        // The region request carries only rankType and is made only when regionData.load() returns
        // null, so later pages skip it.
        if (regionData.load() == null) {
            load(get(REGION_URL).add("rankType", rankType).asResponseList(SelectItem.class), regionData);
        }
        // For example, loadRanks("UEFA", 2, 20, 0, 1) asks for the second page of 20 men's ranks
        // of rank type 1 in UEFA.
        load(get(RANK_URL).add("rankType", rankType)
                .add("confederation", regionCode)
                .add("page", page)
                .add("pageSize", pageSize)
                .add("category", subFilterCode)
                .asResponseList(FifaRankData.class), rankData);
    }

    private RxHttp get(String path) {
        return api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + path));
    }

    private <T> void load(Observable<T> request, LiveDataWrap<T> target) {
        // RxLife.asOnMain delivers on the main thread and ends the request along with this VM, so
        // a cleared VM posts nothing.
        request.as(RxLife.asOnMain(this)).subscribe(target::postSuccess,
                (OnError) error -> target.postError(error.getErrorCode(), error.getErrorMsg()));
    }
}
