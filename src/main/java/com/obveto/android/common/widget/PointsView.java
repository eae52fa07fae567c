/*
 * Declares a View subclass with only the layout constructor. It has no drawing or state of its
 * own.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A points bar of the match analysis panel.
 */
public class PointsView extends View {
    public PointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
