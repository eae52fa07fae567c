/*
 * Stand-in for RxLife (rxjava2 flavour), under the names the app calls: e is as(), binding a chain
 * to a scope or a LifecycleOwner so it is disposed when the owner ends; d is asOnMain(), the same
 * with the results delivered on the main thread (the screens' LifecycleCallbacks, bound with d,
 * touch views).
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
        return upstream -> new ObservableLife<>(upstream, scope);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> e(LifecycleOwner owner) {
        return e(LifecycleScope.from(owner));
    }
}
