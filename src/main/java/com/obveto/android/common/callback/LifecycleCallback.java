/*
 * An ApiCallback that also carries the LifecycleOwner a request is tied to; getOwner hands it to
 * whoever runs the request.
 */
package com.obveto.android.common.callback;

import androidx.lifecycle.LifecycleOwner;

/**
 * A request's callback bound to a screen: the request ends when the screen is destroyed.
 */
public abstract class LifecycleCallback<T> implements ApiCallback<T> {
    private final LifecycleOwner owner;

    public LifecycleCallback(LifecycleOwner owner) {
        this.owner = owner;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }
}
