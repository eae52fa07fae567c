/*
 * A TextView with only the inflation constructor; it adds no behaviour of its own.
 */
package com.obveto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A strength figure of the match analysis panel.
 */
public class PowerTextView extends TextView {
    public PowerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
