/*
 * Pages through the block history. requestFirstPage asks for page 1, and requestNextPage asks for
 * the page after the last one that came back with rows. pageNum moves only when a page succeeds
 * with rows, so a failed or empty next page can be retried at the same number. setUserId must be
 * called first, because the id is sent as it stands, including null.
 */
package com.obveto.android.sjbty1.ui.community.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.sjbty1.ui.community.data.CommunityBlockBean;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.RxHttp;

/**
 * A user's block history, a page at a time. What blockHistoryData carries: a first page with code
 * FIRST_PAGE (the rows so far are replaced), a next page's rows, or a failure: NO_MORE when a next
 * page is empty, NEXT_PAGE_FAILED with the server's message when it could not be had, and a first
 * page's own code and message.
 */
public class CommunityBlockHistoryVM extends BaseViewModel {
    public static final int FIRST_PAGE = 100;
    public static final int NO_MORE = 101;
    public static final int NEXT_PAGE_FAILED = 102;
    /**
     * Rows asked for per page. Paging ends only on an empty later page; a short page is not
     * treated as the last.
     */
    static final int PAGE_SIZE = 20;
    private static final String BLOCK_HISTORY_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/block/history";

    public final LiveDataWrap<List<CommunityBlockBean>> blockHistoryData = new LiveDataWrap<>();
    private final BaseHttpApi api = new BaseHttpApi();
    private String userId;
    /**
     * The last page that came back with rows; it is 1 before any request.
     */
    private int pageNum = 1;

    public CommunityBlockHistoryVM(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void requestFirstPage() {
        request(1);
    }

    public void requestNextPage() {
        request(pageNum + 1);
    }

    private void request(int page) {
        api.getInfoApi(RxHttp.get(BLOCK_HISTORY_URL))
                .add("userId", userId)
                .add("pageNum", page)
                .add("pageSize", PAGE_SIZE)
                .asResponseList(CommunityBlockBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(rows -> {
                    // An empty first page still counts as a success with no rows; only an empty
                    // later page marks the end.
                    if (page > 1 && rows.isEmpty()) {
                        blockHistoryData.setValue(LiveDataResult.error(NO_MORE, ""));
                        return;
                    }
                    // pageNum is set before the result is posted, so an observer that asks for the
                    // next page at once gets page + 1. Example: after pages 1 and 2 have loaded,
                    // pageNum is 2 and requestNextPage asks for 3.
                    pageNum = page;
                    blockHistoryData.setValue(page == 1 ? LiveDataResult.success(FIRST_PAGE, rows) : LiveDataResult.success(rows));
                }, (OnError) error -> blockHistoryData.setValue(LiveDataResult.error(
                        page == 1 ? error.getErrorCode() : NEXT_PAGE_FAILED, error.getErrorMsg())));
    }
}
