/*
 * Posts to the main thread and watches its owner's lifecycle; when the owner is destroyed it
 * removes every pending callback and message, so none of them run against a screen that is gone.
 */
package com.obveto.android.common.base;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A main-thread Handler that drops what it still holds when its owner is destroyed.
 */
public class LifecycleHandler extends Handler {

    public LifecycleHandler(LifecycleOwner owner) {
        super(Looper.getMainLooper());
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // A null token matches everything, so every callback and message queued on this
                // handler is removed.
                removeCallbacksAndMessages(null);
            }
        });
    }
}
