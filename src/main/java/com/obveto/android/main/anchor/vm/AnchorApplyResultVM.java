/*
 * Exposes one LiveDataWrap that the request's callback fills, so observers get the result on their
 * own lifecycle.
 */
package com.obveto.android.main.anchor.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.common.api.httpapi.LiveHttpApi;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataWrap;

/**
 * Loads the state of the user's anchor application, as the server's JSON text (empty for none).
 */
public class AnchorApplyResultVM extends BaseViewModel {
    public final LiveDataWrap<String> applyResultData = new LiveDataWrap<>();

    public AnchorApplyResultVM(@NonNull Application application) {
        super(application);
    }

    public void requestApplyResult() {
        // The wrap's callback, scoped to this ViewModel, delivers the response into
        // applyResultData. Each call starts a new request.
        new LiveHttpApi().applyResultScope(applyResultData.callback(this));
    }
}
