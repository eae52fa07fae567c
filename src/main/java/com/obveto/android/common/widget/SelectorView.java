package com.obveto.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A filter selector of the match analysis panel.
 */
public class SelectorView extends LinearLayout {
    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
