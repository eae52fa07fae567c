/*
 * Blends one ARGB colour over another channel by channel; the background's own alpha is ignored
 * and the result is always opaque.
 */
package com.obveto.android.common.statusbar;

import android.graphics.Color;

/**
 * Colour arithmetic for the system bars.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** The opaque colour seen when foreground, with its alpha, is drawn over background. */
    public static int blendColor(int foreground, int background) {
        // Alpha scaled to 0..1: 0x80 gives about 0.502, so each channel lands near the midpoint,
        // and red 255 over 0 rounds to 128.
        float a = Color.alpha(foreground) / 255f;
        return Color.rgb(Math.round(Color.red(foreground) * a + Color.red(background) * (1 - a)),
                Math.round(Color.green(foreground) * a + Color.green(background) * (1 - a)),
                Math.round(Color.blue(foreground) * a + Color.blue(background) * (1 - a)));
    }
}
