package com.obveto.android.common.callback;

import android.os.Handler;
import android.os.Looper;

/** A request's callback whose answer is handled on the main thread. */
public abstract class OnUICallback<T> implements ApiCallback<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void onSuccess(T data) {
        MAIN.post(() -> onUISuccess(data));
    }

    @Override
    public void onFailed(int code, String msg) {
        MAIN.post(() -> onUIFailed(code, msg));
    }

    public abstract void onUISuccess(T data);

    public abstract void onUIFailed(int code, String msg);
}
