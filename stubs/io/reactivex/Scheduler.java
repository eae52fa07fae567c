/* Stand-in for RxJava 2's Scheduler: a handle on an RxJava 3 scheduler (see Observable). */
package io.reactivex;

public class Scheduler {
    final io.reactivex.rxjava3.core.Scheduler real;

    public Scheduler(io.reactivex.rxjava3.core.Scheduler real) {
        this.real = real;
    }
}
