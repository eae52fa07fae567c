/*
 * Loads one anchor's details for the video page with a GET request. The parsed AnchorDetail, or
 * the error code and message, is posted to anchorDetail for observers.
 */
package com.obveto.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.main.bean.AnchorDetail;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/** The video page's data: the anchor of the video. */
public class LiveVideoVM extends BaseViewModel {
    public static final String ANCHOR_DETAIL_URL = "/v1/anchors/anchorDetailById";

    public final LiveDataWrap<AnchorDetail> anchorDetail = new LiveDataWrap<>();
    private final BaseHttpApi api = new BaseHttpApi();

    public LiveVideoVM(@NonNull Application application) {
        super(application);
    }

    /** The anchor is sent as "userId"; the viewer as "uid". */
    public void loadAnchorDetail(String viewerId, String anchorId) {
        // A null viewer is sent as an empty uid, so the parameter is always present. The result
        // goes to anchorDetail on the main thread, and the request ends with this view model.
        api.getApi(RxHttp.get(BaseHttpApi.getLiveBaseUrl() + ANCHOR_DETAIL_URL)).add("userId", anchorId)
                .add("uid", viewerId == null ? "" : viewerId)
                .asResponse(AnchorDetail.class)
                .as(RxLife.asOnMain(this)).subscribe(anchorDetail::postSuccess,
                        (OnError) error -> anchorDetail.postError(error.getErrorCode(), error.getErrorMsg()));
    }
}
