package com.obveto.android.common.callback;

/**
 * A request's callback, under the name the user-info request takes.
 */
public interface OnUICallback<T> extends ApiCallback<T> {
}
