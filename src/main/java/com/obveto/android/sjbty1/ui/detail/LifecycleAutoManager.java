/*
 * One observer on the activity's lifecycle adds the keep-screen-on window flag on resume and
 * clears it on pause. The flag therefore holds only while the page is in front.
 */
package com.obveto.android.sjbty1.ui.detail;

import android.app.Activity;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Keeps the screen on while a reading page is in front.
 */
public final class LifecycleAutoManager {
    private LifecycleAutoManager() {
    }

    /**
     * The activity must be a LifecycleOwner; call this once per activity, as each call adds
     * another observer.
     */
    public static void bind(Activity activity) {
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }
}
