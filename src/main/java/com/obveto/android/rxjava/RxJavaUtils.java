/*
 * Static helper that runs an RxAsyncTask through RxJava: the task's work runs on the io scheduler,
 * its result is delivered on the Android main thread, and a failure is only logged.
 */
package com.obveto.android.rxjava;

import android.util.Log;

import com.obveto.android.rxjava.task.RxAsyncTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks off the main thread.
 */
public final class RxJavaUtils {
    private RxJavaUtils() {
    }

    /** Runs the task's doInThread on an io thread, then its doInUIThread with the result on the main thread. */
    public static <T, R> Disposable executeAsyncTask(RxAsyncTask<T, R> task) {
        return Observable.create((io.reactivex.ObservableOnSubscribe<R>) emitter -> {
            // Exactly one value is emitted, the result of doInThread on the task's stored input;
            // if doInThread throws, the error callback logs it and doInUIThread is not called. The
            // returned Disposable lets the caller drop the delivery.
            emitter.onNext(task.doInThread(task.getInData()));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task::doInUIThread, error -> Log.w("RxJavaUtils", "task failed", error));
    }
}
