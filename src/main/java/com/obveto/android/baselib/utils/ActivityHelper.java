package com.obveto.android.baselib.utils;

/**
 * Screen-wide notices.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Told when a screen shown as a dialog has closed; nothing in the app waits for it. */
    public static void onDialogClosed() {
    }
}
