/*
 * Always returns the platform's bold default typeface, and the class cannot be instantiated.
 */
package com.obveto.android.baselib.helper.span;

import android.graphics.Typeface;

/**
 * The typeface of the app's amounts.
 */
public final class TextSpanHelper {
    private TextSpanHelper() {
    }

    public static Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
