/* Stand-in for RxAndroid's AndroidSchedulers, matching the RxJava 2 stand-in: posts to the main looper. */
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        Handler main = new Handler(Looper.getMainLooper());
        return new Scheduler(io.reactivex.rxjava3.schedulers.Schedulers.from(main::post));
    }
}
