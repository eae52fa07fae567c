package com.obveto.android.baselib.utils;

import android.os.Build;

/**
 * What the app knows of the device it runs on.
 */
public final class DebugUtils {
    /** The device looks like an emulator. */
    public static final boolean isEmulator = Build.FINGERPRINT.contains("generic")
            || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");

    private DebugUtils() {
    }
}
