/*
 * Adds nothing to FollowLayout. It inherits the centered text and the label that follows the
 * selected state.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The follow button in a post's row, as the title bar's.
 */
public class FollowLayout1 extends FollowLayout {

    public FollowLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
