/*
 * Runs an OnRxSubListener's work on an RxJava io thread, then passes its value to the
 * OnRxMainListener on the Android main thread.
 */
package com.obveto.android.common.baserx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of work on an io thread and hands its result to the main thread.
 */
public final class RxScheduler {
    private RxScheduler() {
    }

    public static <T> void execute(OnRxSubListener<T> sub, OnRxMainListener<T> main) {
        // Emits one value, then completes. If the work throws or returns null, main is never
        // called and the error is only printed.
        Observable.create((io.reactivex.ObservableOnSubscribe<T>) emitter -> {
            emitter.onNext(sub.onSubThread());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(main::onMainThread, Throwable::printStackTrace);
    }
}
