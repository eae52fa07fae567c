/*
 * A TextView with only the XML inflation constructor and no code beyond that of TextView.
 */
package com.obveto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A line of texts of the match analysis panel.
 */
public class TextArrayLineView extends TextView {
    public TextArrayLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
