/*
 * Single-method callback that carries one value.
 */
package com.obveto.android.sjbty4.callback;

public interface Callback<T> {
    void onCallback(T value);
}
