/*
 * Tracks the resumed activity through lifecycle callbacks registered by init, holding it weakly so
 * a finished screen can still be collected. getTopActivity gives null before init, between a pause
 * and the next resume, and after the activity has been collected.
 */
package com.obveto.android.baselib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Screen-wide notices, and the screen in front: {@link #init} runs in the Application.
 */
public final class ActivityHelper {
    /**
     * The reference is replaced by the lifecycle callbacks, never cleared in place.
     */
    private static WeakReference<Activity> front = new WeakReference<>(null);

    private ActivityHelper() {
    }

    /** Told when a screen shown as a dialog has closed; nothing in the app waits for it. */
    public static void onDialogClosed() {
    }

    /** The screen in front, null while none is resumed. */
    public static Activity getTopActivity() {
        return front.get();
    }

    /**
     * Call once, because each call registers another set of callbacks.
     */
    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                front = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The identity check keeps the pause of a screen that is no longer in front from
                // wiping the newer screen's reference.
                if (front.get() == activity) {
                    front = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
