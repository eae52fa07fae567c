/*
 * Adds onProgress to the owner-bound callback, for a download's updates before onSuccess or
 * onFailed; Progress is RxHttp's progress type.
 */
package com.obveto.android.common.callback;

import androidx.lifecycle.LifecycleOwner;

import rxhttp.wrapper.entity.Progress;

/**
 * A download's callback bound to a screen: its progress, then the saved file or the failure.
 */
public abstract class LifecycleDownloadCallback<T> extends LifecycleCallback<T> {

    public LifecycleDownloadCallback(LifecycleOwner owner) {
        super(owner);
    }

    public abstract void onProgress(Progress progress);
}
