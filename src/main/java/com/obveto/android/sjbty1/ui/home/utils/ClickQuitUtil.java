/*
 * Debounces taps app-wide: lastClick is static, so a tap on any control within 500 ms of the last
 * accepted one, on any screen, reports as fast.
 */
package com.obveto.android.sjbty1.ui.home.utils;

import android.os.SystemClock;

/**
 * Drops a tap that follows the last one too quickly.
 */
public final class ClickQuitUtil {
    private static final long INTERVAL = 500;
    private static long lastClick;

    private ClickQuitUtil() {
    }

    /** Whether this tap comes within the interval of the last one taken, and is to be dropped. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Dropped taps leave lastClick unchanged, so the window counts from the last accepted tap,
        // not the last tap.
        if (lastClick != 0 && now - lastClick < INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
