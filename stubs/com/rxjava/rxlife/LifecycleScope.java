/* Stand-in for RxLife's LifecycleScope: disposes what started in it when its owner is destroyed. */
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class LifecycleScope implements Scope {
    private final LifecycleOwner owner;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private LifecycleScope(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static LifecycleScope from(LifecycleOwner owner) {
        return new LifecycleScope(owner);
    }

    @Override
    public void onScopeStart(Disposable d) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            d.dispose();
            return;
        }
        disposables.add(d);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                onScopeEnd();
            }
        });
    }

    @Override
    public void onScopeEnd() {
        // Disposes every held subscription; RxLife's onScopeEnd only removes the lifecycle
        // observer, which is never removed here.
        disposables.dispose();
    }
}
