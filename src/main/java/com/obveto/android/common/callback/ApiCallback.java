/*
 * A request's outcome: the data on success, or the failure's code and message.
 */
package com.obveto.android.common.callback;

public interface ApiCallback<T> {
    void onSuccess(T data);

    void onFailed(int code, String msg);
}
