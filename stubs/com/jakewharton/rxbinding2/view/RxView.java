/*
 * Stand-in for RxBinding 2's RxView: a view's clicks as an Observable of the RxJava 2 stand-in. It
 * sets the view's click listener.
 */
package com.jakewharton.rxbinding2.view;

import android.view.View;

import io.reactivex.Observable;

public final class RxView {
    private static final Object CLICK = new Object();

    private RxView() {
    }

    public static Observable<Object> clicks(View view) {
        return Observable.create(emitter -> view.setOnClickListener(v -> {
            if (!emitter.isDisposed()) {
                emitter.onNext(CLICK);
            }
        }));
    }
}
