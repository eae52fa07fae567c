/*
 * Loads one match's index history, a page at a time, and keeps the last page that loaded.
 * setParams must come first, since every request is built from the stored fields. refresh always
 * asks for page 1 and answers on refreshData. loadMore asks for the page after the last one that
 * loaded and answers on loadMoreData. Each result is posted on the main thread, and a request is
 * dropped when the ViewModel is cleared.
 */
package com.obveto.android.sjbty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.sjbty.data.IndexHistoryItem;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.RxHttp;

/**
 * The index history page's data, a page at a time: refresh loads the first page into refreshData,
 * loadMore the next one into loadMoreData. A next page with nothing in it fails with the code
 * Integer.MAX_VALUE: there is no more.
 */
public class IndexHistoryDetailVM extends BaseViewModel {
    private static final String HISTORY_URL = StringChartConstant.SERVICE_PREFIX + "-score/index/history";
    private static final int PAGE_SIZE = 20;

    public final MutableLiveData<LiveDataResult<List<IndexHistoryItem>>> refreshData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<List<IndexHistoryItem>>> loadMoreData = new MutableLiveData<>();
    private final BaseHttpApi api = new BaseHttpApi();
    private int matchId;
    private int bookId;
    private int indexType;
    private boolean sameHistory;
    /**
     * The last page that loaded with data, or page 1 after a refresh even when that was empty; it
     * only moves on success, so a failed loadMore is retried for the same page.
     */
    private int page = 1;

    public IndexHistoryDetailVM(@NonNull Application application) {
        super(application);
    }

    public void setParams(int matchId, int bookId, int indexType, boolean sameHistory) {
        this.matchId = matchId;
        this.bookId = bookId;
        this.indexType = indexType;
        this.sameHistory = sameHistory;
    }

    public void refresh() {
        load(1, refreshData);
    }

    public void loadMore() {
        // Example: after a refresh page is 1, so this asks for page 2; if that succeeds page
        // becomes 2 and the next call asks for page 3.
        load(page + 1, loadMoreData);
    }

    private void load(int target, MutableLiveData<LiveDataResult<List<IndexHistoryItem>>> result) {
        api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + HISTORY_URL))
                .add("matchId", matchId)
                .add("bookId", bookId)
                .add("indexType", indexType)
                .add("sameHistory", sameHistory)
                .add("page", target)
                .add("pageSize", PAGE_SIZE)
                .asResponseList(IndexHistoryItem.class)
                .as(RxLife.asOnMain(this)).subscribe(list -> {
                    // An empty first page is still a success, so refresh can show an empty list;
                    // an empty later page means the end, and page stays where it was.
                    if (target > 1 && list.isEmpty()) {
                        // Integer.MAX_VALUE serves as the end-of-list code, so observers must tell
                        // it apart from the server's own error codes.
                        result.setValue(LiveDataResult.error(Integer.MAX_VALUE, ""));
                        return;
                    }
                    // Set before posting, so a loadMore triggered from the observer already counts
                    // from this page.
                    page = target;
                    result.setValue(LiveDataResult.success(list));
                }, (OnError) error -> result.setValue(LiveDataResult.error(error.getErrorCode(), error.getErrorMsg())));
    }
}
