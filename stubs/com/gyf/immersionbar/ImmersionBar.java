/*
 * Stand-in for ImmersionBar, under the real names and the short ones the app calls (r0 with, i0
 * statusBarColor, j0 statusBarColorInt, Q navigationBarColor, k0 statusBarDarkFont, l0
 * statusBarDarkFont with a fallback alpha, S navigationBarDarkIcon, i fitsSystemWindows, n0
 * transparentStatusBar, H init).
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

    /** with */
    public static ImmersionBar r0(Activity activity) {
        return with(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = colorRes;
        statusBarColorInt = null;
        return this;
    }

    /** statusBarColorInt: a colour value, not a resource */
    public ImmersionBar j0(int color) {
        statusBarColorInt = color;
        return this;
    }

    /** statusBarColor */
    public ImmersionBar i0(int colorRes) {
        return statusBarColor(colorRes);
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = colorRes;
        return this;
    }

    /** navigationBarColor */
    public ImmersionBar Q(int colorRes) {
        return navigationBarColor(colorRes);
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** statusBarDarkFont */
    public ImmersionBar k0(boolean dark) {
        return statusBarDarkFont(dark);
    }

    /**
     * statusBarDarkFont, with the alpha of the dark overlay used where the system cannot darken the
     * icons; every system this runs on can, so the alpha is not needed.
     */
    public ImmersionBar l0(boolean dark, float alpha) {
        return statusBarDarkFont(dark);
    }

    /** navigationBarDarkIcon */
    public ImmersionBar S(boolean dark) {
        darkNavigationIcons = dark;
        return this;
    }

    /** transparentStatusBar: the content is laid out under a see-through status bar */
    public ImmersionBar n0() {
        transparentStatusBar = true;
        return j0(android.graphics.Color.TRANSPARENT);
    }

    /** fitsSystemWindows: the content starts below the status bar */
    public ImmersionBar i(boolean fits) {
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

    /** init */
    public void H() {
        init();
    }
}
