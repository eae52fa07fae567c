/*
 * Behaves exactly as PlaceholderView, with only the constructor used when inflating from XML.
 */
package com.obveto.android.baselib.widget.placeholder;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The placeholder of the score pages.
 */
public class HomePlaceholderView extends PlaceholderView {
    public HomePlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
