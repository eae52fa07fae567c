/*
 * An EditText with no added behaviour, having only the constructor used when inflating from XML.
 */
package com.obveto.android.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field.
 */
public class CommonEditText extends EditText {

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
