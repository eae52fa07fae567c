package com.obveto.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of options to pick from.
 */
public class Selector extends LinearLayout {
    public Selector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
