/*
 * Keeps its label in step with the selected state by overriding setSelected.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The follow button: "关注" while not following, "已关注" when selected.
 */
public class FollowLayout extends TextView {

    public FollowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Going through the override here sets the first label.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Text set directly is replaced at the next setSelected call.
        setText(selected ? "已关注" : "+ 关注");
    }
}
