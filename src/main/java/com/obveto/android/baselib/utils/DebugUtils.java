/*
 * Offers two device checks: an emulator guess made once from build strings, and the scheme of the
 * server's base URL.
 */
package com.obveto.android.baselib.utils;

import android.os.Build;

import com.obveto.android.common.api.DomainCacheManager;

/**
 * What the app knows of the device it runs on.
 */
public final class DebugUtils {
    /** The device looks like an emulator. */
    public static final boolean isEmulator = Build.FINGERPRINT.contains("generic")
            || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");

    private DebugUtils() {
    }

    /** Whether the app's server is reached over https, so that links without a scheme take it too. */
    public static boolean isHttpsEnabled() {
        return DomainCacheManager.getInstance().getBaseUrl().startsWith("https://");
    }
}
