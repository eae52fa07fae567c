package com.obveto.android.common.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Static helpers for an activity's status bar: the bar's height from the system's dimension
 * resource, and system UI flags OR-ed into the decor view so flags set earlier stay set.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** The status bar's height in pixels, 0 where the system names none. */
    public static int getStatusBarHeight(Activity activity) {
        // Looked up by name in the "android" package; getIdentifier returns 0 when no such
        // dimension exists.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dark status bar icons, for a light page. */
    public static void setLightMode(Window window) {
        View decor = window.getDecorView();
        // OR-ing keeps the flags already set; the light status bar flag takes effect only from API
        // 23.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A see-through status bar over the page's content. */
    public static void setTransparent(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // LAYOUT_FULLSCREEN lets content draw under the bar and the transparent colour lets it
        // show through, so the top of the page sits under the bar unless padded, for instance by
        // getStatusBarHeight.
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
