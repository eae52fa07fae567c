/*
 * Builds three children in code: a left label from the leftText attribute, a switch, and a right
 * text that starts hidden. setRightString swaps the switch for the text, and nothing here shows
 * the switch again. The switch methods keep working on the hidden switch.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.obveto.android.baselib.R;

/**
 * A settings row: its text at the left and, at the right, a switch or a text.
 */
public class SuperTextView extends LinearLayout {
    private final Switch switchView;
    private final TextView rightView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        TextView left = new TextView(context);
        left.setText(a.getString(R.styleable.SuperTextView_leftText));
        // Recycled once its single attribute has been read.
        a.recycle();
        left.setTextSize(15);
        // Zero width with weight 1 lets the label fill the free space, pushing the switch or text
        // to the end.
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new Switch(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightView = new TextView(context);
        rightView.setTextSize(15);
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the text at the right, in the switch's place. */
    public void setRightString(String text) {
        // Every call shows the text, even an empty one.
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
        switchView.setVisibility(GONE);
    }

    /**
     * If the state changes and a change listener is set, setChecked fires that listener. Setting
     * the state before adding the listener avoids the callback.
     */
    public void setSwitchIsChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
}
