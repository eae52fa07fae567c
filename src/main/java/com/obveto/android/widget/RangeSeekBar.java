/*
 * A plain SeekBar with only the inflation constructor, so it keeps SeekBar's single thumb.
 */
package com.obveto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The range slider of the match analysis panel.
 */
public class RangeSeekBar extends SeekBar {
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
