/*
 * Requests the skin list from the base URL plus SKIN_LIST_URL and parses the response as a list of
 * SkinInfo. The result is posted into SkinUpdateManager's shared skin-list LiveData, so any
 * observer of that singleton receives it, not only this view model's screen.
 */
package com.obveto.android.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.skin.SkinInfo;
import com.obveto.android.skin.SkinUpdateManager;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * Loads the server's skin list into SkinUpdateManager's skin-list LiveData.
 */
public class SkinManagerVm extends BaseViewModel {
    /**
     * A path appended to BaseHttpApi.getBaseUrl() at request time, so the host can differ between
     * builds while the path stays fixed.
     */
    public static final String SKIN_LIST_URL = StringChartConstant.SERVICE_PREFIX + "-support/v1/skin/list";

    public SkinManagerVm(@NonNull Application application) {
        super(application);
    }

    public void loadSkinList() {
        // RxLife.as(this) ties the subscription to this view model's lifetime. postSuccess and
        // postError post to the LiveData, which is what callbacks from a background thread need.
        // An error is reported through its code and message.
        new BaseHttpApi().getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + SKIN_LIST_URL))
                .asResponseList(SkinInfo.class)
                .as(RxLife.as(this))
                .subscribe(SkinUpdateManager.getInstance().getSkinListLiveData()::postSuccess,
                        (OnError) error -> SkinUpdateManager.getInstance().getSkinListLiveData()
                                .postError(error.getErrorCode(), error.getErrorMsg()));
    }
}
