package com.obveto.android.common.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData of load results, posted from any thread.
 */
public class LiveDataWrap<T> extends MutableLiveData<LiveDataResult<T>> {

    public void postSuccess(T data) {
        postValue(LiveDataResult.success(data));
    }

    public void postError(int code, String message) {
        postValue(LiveDataResult.<T>error(code, message));
    }

    /** The data of the last result when that load succeeded, else null. */
    public T load() {
        LiveDataResult<T> result = getValue();
        return result != null && result.isSuccess() ? result.getData() : null;
    }
}
