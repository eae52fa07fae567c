/*
 * The first half of RxScheduler.execute: the work whose return value is passed to the main thread.
 */
package com.obveto.android.common.baserx;

/** The work RxScheduler runs off the main thread; its result must not be null. */
public interface OnRxSubListener<T> {
    T onSubThread();
}
