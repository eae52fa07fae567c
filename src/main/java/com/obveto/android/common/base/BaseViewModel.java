/*
 * Collects each request's Disposable as the request starts and disposes them all in onCleared,
 * when the screen's ViewModel store lets go of this ViewModel.
 */
package com.obveto.android.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A screen's ViewModel and the scope of its requests: they end when it is cleared.
 */
public class BaseViewModel extends AndroidViewModel implements Scope {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onScopeStart(Disposable d) {
        disposables.add(d);
    }

    @Override
    public void onScopeEnd() {
        // A disposed CompositeDisposable also disposes anything added to it later, so once the
        // scope has ended it stays ended.
        disposables.dispose();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        onScopeEnd();
    }
}
