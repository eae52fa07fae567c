/*
 * The second half of RxScheduler.execute: it gets the value that the io-thread work returned.
 */
package com.obveto.android.common.baserx;

/** Handed the result of the work on the main thread. */
public interface OnRxMainListener<T> {
    void onMainThread(T result);
}
