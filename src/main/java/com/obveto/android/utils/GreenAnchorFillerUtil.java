package com.obveto.android.utils;

/**
 * The anchor lists' filling by the server's switches. Told by the push service when the switches
 * changed; no list in this build is filled from them yet, so there is nothing to bring up to date.
 */
public final class GreenAnchorFillerUtil {
    public static final GreenAnchorFillerUtil INSTANCE = new GreenAnchorFillerUtil();

    private GreenAnchorFillerUtil() {
    }

    public void h() {
    }
}
