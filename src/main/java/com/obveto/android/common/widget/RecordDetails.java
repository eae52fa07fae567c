/*
 * A LinearLayout subclass with only the layout constructor. Its children and orientation come from
 * the layout that uses it.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A team's record details in the match analysis panel.
 */
public class RecordDetails extends LinearLayout {
    public RecordDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
