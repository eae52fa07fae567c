/*
 * A LinearLayout with only the inflation constructor; it adds no children, drawing or state.
 */
package com.obveto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The results by period of the match analysis panel.
 */
public class PeriodResultView extends LinearLayout {
    public PeriodResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
