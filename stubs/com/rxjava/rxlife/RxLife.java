/*
 * Stand-in for RxLife (rxjava2 flavour): as and asOnMain each bind a chain to a scope or a
 * LifecycleOwner, so it is disposed when the owner ends, and both deliver its results on the main
 * thread (the screens bound with as touch views, and LiveHttpApi treats a chain bound with asOnMain
 * like one observed on the main thread).
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> as(Scope scope) {
        // Every result moves to the main thread, even for as; in RxLife only asOnMain does that.
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), scope);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> as(LifecycleOwner owner) {
        return as(LifecycleScope.from(owner));
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(Scope scope) {
        return as(scope);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(LifecycleOwner owner) {
        return as(owner);
    }
}
