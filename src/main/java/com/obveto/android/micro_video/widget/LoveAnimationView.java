/*
 * Adds a new heart view on each call at the event's point and removes it when its animation ends.
 * Hearts from quick taps therefore play side by side.
 */
package com.obveto.android.micro_video.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Where a double tap lands, a heart grows, rises and fades away.
 */
public class LoveAnimationView extends RelativeLayout {

    public LoveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLove(MotionEvent event) {
        // This is 80 dp in pixels, so at density 3 it is 240.
        int size = Math.round(80 * getResources().getDisplayMetrics().density);
        View heart = new View(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#FF2D55"));
        heart.setBackground(shape);
        LayoutParams params = new LayoutParams(size, size);
        // The heart is centred on the tap horizontally with its bottom edge at the tap. A tap at
        // (500, 900) with size 240 gives margins 380 and 660. The event's x and y are taken as
        // this layout's own coordinates.
        params.leftMargin = (int) event.getX() - size / 2;
        params.topMargin = (int) event.getY() - size;
        addView(heart, params);
        heart.animate().scaleX(1.5f).scaleY(1.5f).translationY(-size).alpha(0f).setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the finished heart keeps views from piling up.
                        removeView(heart);
                    }
                });
    }
}
