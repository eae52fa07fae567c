/*
 * Stand-in for RxLife (rxjava2 flavour), under the two short names the app calls, d and e: each
 * binds a chain to a scope or a LifecycleOwner, so it is disposed when the owner ends, and delivers
 * its results on the main thread (the screens bound with d touch views, and LiveHttpApi treats a
 * chain bound with e like one observed on the main thread).
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> d(Scope scope) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), scope);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> d(LifecycleOwner owner) {
        return d(LifecycleScope.from(owner));
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> e(Scope scope) {
        return d(scope);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> e(LifecycleOwner owner) {
        return d(owner);
    }
}
