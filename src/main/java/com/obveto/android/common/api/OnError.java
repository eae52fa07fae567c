/*
 * Lets a request's error callback be written as a lambda over ErrorInfo: the default accept wraps
 * the Throwable before it calls onError.
 */
package com.obveto.android.common.api;

import io.reactivex.functions.Consumer;

/**
 * The error consumer of a request: hands the failure on as an {@link ErrorInfo}.
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    /**
     * An exception thrown here propagates out of accept.
     */
    void onError(ErrorInfo error) throws Exception;
}
