/*
 * Loads the advertising of one anchor's room with a GET request. The outcome reaches observers
 * through the advertising holder, either as the parsed data or as an error code and message.
 */
package com.obveto.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.main.bean.LiveAdvertising;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/** The advertising of an anchor's room. */
public class AdvertisingVM extends BaseViewModel {
    public static final String ADVERTISING_URL = "/anonymous/rooms/selectInteractive";

    public final LiveDataWrap<LiveAdvertising> advertising = new LiveDataWrap<>();
    private final BaseHttpApi api = new BaseHttpApi();

    public AdvertisingVM(@NonNull Application application) {
        super(application);
    }

    public void loadAdvertising(String anchorId) {
        // The anchor id goes as a query parameter. The OnError cast picks the error handler that
        // carries the server's code and message. RxLife.asOnMain delivers on the main thread and
        // ends with this view model.
        api.getApi(RxHttp.get(BaseHttpApi.getLiveBaseUrl() + ADVERTISING_URL)).add("anchorId", anchorId)
                .asResponse(LiveAdvertising.class)
                .as(RxLife.asOnMain(this)).subscribe(advertising::postSuccess,
                        (OnError) error -> advertising.postError(error.getErrorCode(), error.getErrorMsg()));
    }
}
