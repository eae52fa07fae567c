/*
 * Wraps a string in a SpannableString whose single foreground colour span covers all of it.
 */
package com.obveto.android.base.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text in a colour of its own, for views that take a CharSequence.
 */
public final class TextTinter {
    private TextTinter() {
    }

    public static CharSequence tint(String text, int color) {
        SpannableString tinted = new SpannableString(text);
        // The span runs from 0 to the full length; SPAN_EXCLUSIVE_EXCLUSIVE leaves text later
        // inserted at either end uncoloured.
        tinted.setSpan(new ForegroundColorSpan(color), 0, tinted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tinted;
    }
}
