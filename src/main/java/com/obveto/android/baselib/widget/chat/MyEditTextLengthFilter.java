/*
 * Adds nothing to InputFilter.LengthFilter, which cuts input so the field never exceeds max chars.
 */
package com.obveto.android.baselib.widget.chat;

import android.text.InputFilter;

/**
 * Keeps a text field to at most the given number of characters, typed or set.
 */
public class MyEditTextLengthFilter extends InputFilter.LengthFilter {

    public MyEditTextLengthFilter(int max) {
        super(max);
    }
}
