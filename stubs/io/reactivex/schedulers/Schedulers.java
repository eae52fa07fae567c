/* Stand-in for RxJava 2's Schedulers, handing out RxJava 3's. */
package io.reactivex.schedulers;

import io.reactivex.Scheduler;

public final class Schedulers {
    private static final Scheduler IO = new Scheduler(io.reactivex.rxjava3.schedulers.Schedulers.io());
    private static final Scheduler COMPUTATION = new Scheduler(io.reactivex.rxjava3.schedulers.Schedulers.computation());

    private Schedulers() {
    }

    public static Scheduler io() {
        return IO;
    }

    public static Scheduler computation() {
        return COMPUTATION;
    }
}
