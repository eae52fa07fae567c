/*
 * Hands out the RxJava schedulers: io for blocking work, computation as the background one, plus a
 * transformer that applies both to an Observable.
 */
package capture.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SchedulersUtils {
    private SchedulersUtils() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.computation();
    }

    /** Work on the io scheduler, results on the main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn picks where the upstream runs; observeOn moves each emission to the main
        // thread.
        return upstream -> upstream.subscribeOn(io()).observeOn(AndroidSchedulers.mainThread());
    }
}
