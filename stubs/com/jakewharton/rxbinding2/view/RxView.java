/*
 * Stand-in for RxBinding 2's RxView, under the short name the app calls (a clicks): a view's clicks
 * as an Observable of the RxJava 2 stand-in. It sets the view's click listener.
 */
package com.jakewharton.rxbinding2.view;

import android.view.View;

import io.reactivex.Observable;

public final class RxView {
    private static final Object CLICK = new Object();

    private RxView() {
    }

    /** clicks */
    public static Observable<Object> a(View view) {
        return Observable.create(emitter -> view.setOnClickListener(v -> {
            if (!emitter.isDisposed()) {
                emitter.onNext(CLICK);
            }
        }));
    }
}
