/*
 * Carries each load's outcome as a LiveDataResult. callback(Scope) gives a request a ScopeCallback
 * whose answers go through postSuccess or postError into postValue, and load() reads back the
 * latest data. Because postValue hands the value over to the main thread, a getValue right after a
 * post from another thread may still see the earlier result.
 */
package com.obveto.android.common.livedata;

import androidx.lifecycle.MutableLiveData;

import com.obveto.android.common.callback.ScopeCallback;
import com.rxjava.rxlife.Scope;

/**
 * A LiveData of load results, posted from any thread.
 */
public class LiveDataWrap<T> extends MutableLiveData<LiveDataResult<T>> {

    public void postSuccess(T data) {
        postValue(LiveDataResult.success(data));
    }

    public void postError(int code, String message) {
        // The explicit <T> lets error, which carries no data, still produce a LiveDataResult<T>
        // for this LiveData.
        postValue(LiveDataResult.<T>error(code, message));
    }

    /** A request's callback bound to the scope that posts its answer here, the data or the failure. */
    public ScopeCallback<T> callback(Scope scope) {
        return new ScopeCallback<T>(scope) {
            @Override
            public void onSuccess(T data) {
                postSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                postError(code, msg);
            }
        };
    }

    /** The data of the last result when that load succeeded, else null. */
    public T load() {
        LiveDataResult<T> result = getValue();
        // Null both before any post and after a failure, so a caller can't tell these apart from a
        // success whose data is null.
        return result != null && result.isSuccess() ? result.getData() : null;
    }
}
