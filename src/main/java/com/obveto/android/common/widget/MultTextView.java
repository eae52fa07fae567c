/*
 * Creates its three centered text views in the constructor, and setTexts fills them by index.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Three texts side by side in equal columns.
 */
public class MultTextView extends LinearLayout {

    public MultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits the width evenly among the three.
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Indices 0 to 2 are the constructor's views, because children inflated from XML are added
     * after them.
     */
    public void setTexts(String first, String second, String third) {
        ((TextView) getChildAt(0)).setText(first);
        ((TextView) getChildAt(1)).setText(second);
        ((TextView) getChildAt(2)).setText(third);
    }
}
