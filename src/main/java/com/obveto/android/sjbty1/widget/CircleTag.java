/*
 * Builds its two children in code, a 20dp square ImageView followed by a TextView, and centers
 * them vertically in the row. setCircle sets the name text and hands the logo URL to ImgLoadUtil,
 * which loads it into the image view.
 */
package com.obveto.android.sjbty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveto.android.common.utils.DisplayUtil;
import com.obveto.android.common.utils.ImgLoadUtil;

/**
 * A circle's tag: its logo and name.
 */
public class CircleTag extends LinearLayout {
    private final ImageView logo;
    private final TextView name;

    public CircleTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        logo = new ImageView(context);
        name = new TextView(context);
        // dp2px converts the size so the logo keeps the same physical size on every screen
        // density.
        int size = DisplayUtil.dp2px(20);
        addView(logo, new LayoutParams(size, size));
        addView(name);
    }

    /** Shows the circle. */
    public void setCircle(String circleName, String circleLogo) {
        name.setText(circleName);
        ImgLoadUtil.loadImage(getContext(), circleLogo, logo);
    }
}
