/*
 * Stand-in for ImmersionBar: the status and navigation bars' colours and icon shades.
 * init() applies the colours, the bars' icon shades and the content's fitting to the window.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = android.R.color.transparent;
    private int navigationBarColor = android.R.color.black;
    private Integer statusBarColorInt;
    private boolean darkFont;
    private boolean darkNavigationIcons;
    private boolean fitsSystemWindows;
    private boolean transparentStatusBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = colorRes;
        statusBarColorInt = null;
        return this;
    }

    /** A colour value, not a resource. */
    public ImmersionBar statusBarColorInt(int color) {
        statusBarColorInt = color;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /**
     * With the alpha of the dark overlay used where the system cannot darken the icons; every
     * system this runs on can, so the alpha is not needed.
     */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        return statusBarDarkFont(dark);
    }

    public ImmersionBar navigationBarDarkIcon(boolean dark) {
        darkNavigationIcons = dark;
        return this;
    }

    /** The content is laid out under a see-through status bar. */
    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return statusBarColorInt(android.graphics.Color.TRANSPARENT);
    }

    /** The content starts below the status bar. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColorInt != null ? statusBarColorInt : ContextCompat.getColor(activity, statusBarColor));
        window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColor));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        decor.setSystemUiVisibility(flags | (darkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0)
                | (darkNavigationIcons ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0)
                | (transparentStatusBar ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0));
        if (fitsSystemWindows) {
            View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            if (content != null) {
                content.setFitsSystemWindows(true);
            }
        }
    }
}
