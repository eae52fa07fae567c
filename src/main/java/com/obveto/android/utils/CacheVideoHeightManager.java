/*
 * A single static int shared by every caller in the process. It reads 0 until init first runs.
 */
package com.obveto.android.utils;

/** The height of the video area a player page last laid out; a page opening anew sets it back. */
public final class CacheVideoHeightManager {
    private static int height;

    private CacheVideoHeightManager() {
    }

    public static void init(int videoHeight) {
        height = videoHeight;
    }

    public static int getHeight() {
        return height;
    }
}
