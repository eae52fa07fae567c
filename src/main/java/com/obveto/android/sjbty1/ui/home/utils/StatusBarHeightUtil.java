/*
 * Sets a view's layout height to a given pixel value, for the spacer under the status bar.
 */
package com.obveto.android.sjbty1.ui.home.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the view that stands under the status bar.
 */
public final class StatusBarHeightUtil {
    private StatusBarHeightUtil() {
    }

    /** Gives the view the status bar's height. */
    public static void setHeight(View view, int height) {
        // Edits the view's existing params and sets them back, which makes the view lay out again;
        // the view must already have params, as one inside a parent does.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
