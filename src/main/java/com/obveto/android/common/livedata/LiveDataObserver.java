/*
 * Splits each LiveDataResult by isSuccess. onSuccess must be written; onError is optional and does
 * nothing by default, so an unhandled failure is dropped.
 */
package com.obveto.android.common.livedata;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * Observes a screen's LiveData of results: a success hands on its data, a failure its code and
 * message.
 */
public abstract class LiveDataObserver<T> implements Observer<LiveDataResult<T>> {

    @Override
    public void onChanged(LiveDataResult<T> result) {
        if (result.isSuccess()) {
            onSuccess(result.getData());
        } else {
            onError(result.getCode(), result.getMessage());
        }
    }

    public abstract void onSuccess(T data);

    public void onError(int code, @Nullable String msg) {
    }
}
