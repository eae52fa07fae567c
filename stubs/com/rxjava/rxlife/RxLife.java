/*
 * Stand-in for RxLife (rxjava2 flavour), under the names the app calls: d and e are as() and
 * asOnMain(), binding a chain to a scope or a LifecycleOwner so it is disposed when the owner ends.
 * Which short name is which can't be told from the calls, and the callbacks behind both show
 * toasts, dialogs and views, so both deliver the results on the main thread.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> d(Scope scope) {
        return e(scope);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> d(LifecycleOwner owner) {
        return d(LifecycleScope.from(owner));
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> e(Scope scope) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), scope);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> e(LifecycleOwner owner) {
        return e(LifecycleScope.from(owner));
    }
}
