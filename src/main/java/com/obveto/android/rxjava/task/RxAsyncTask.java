/*
 * Base for one unit of background work: the input is fixed at construction, doInThread turns it
 * into a result off the main thread, and doInUIThread receives that result on it.
 */
package com.obveto.android.rxjava.task;

/**
 * Work on a value off the main thread, whose result is then handled on it; run by
 * RxJavaUtils.executeAsyncTask.
 */
public abstract class RxAsyncTask<T, R> {
    private final T inData;

    public RxAsyncTask(T inData) {
        this.inData = inData;
    }

    public T getInData() {
        return inData;
    }

    public abstract R doInThread(T inData);

    public abstract void doInUIThread(R result);
}
