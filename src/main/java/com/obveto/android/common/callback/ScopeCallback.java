/*
 * An ApiCallback holding an RxLife Scope. When it is built from a LifecycleOwner, the scope comes
 * from LifecycleScope.from, so both constructors end with the same field set.
 */
package com.obveto.android.common.callback;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.LifecycleScope;
import com.rxjava.rxlife.Scope;

/**
 * A request's callback bound to a scope: the request ends with it.
 */
public abstract class ScopeCallback<T> implements ApiCallback<T> {
    private final Scope owner;

    public ScopeCallback(Scope owner) {
        this.owner = owner;
    }

    public ScopeCallback(LifecycleOwner owner) {
        this(LifecycleScope.from(owner));
    }

    public Scope getOwner() {
        return owner;
    }
}
