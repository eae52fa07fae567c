/*
 * Holds one button's settings, which SwipeRecyclerView reads directly when it builds a TextView.
 * Width and height become LinearLayout params in pixels, so they also accept MATCH_PARENT or
 * WRAP_CONTENT. Colours that are never set stay 0, which is fully transparent.
 */
package com.obveto.android.common.widget.swiperecyclerview;

import android.content.Context;

/**
 * One button of a row's swipe menu: its size in pixels, colours and text.
 */
public class SwipeMenuItem {
    final Context context;
    int width;
    int height;
    int backgroundColor;
    int textColor;
    String text;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setText(String text) {
        this.text = text;
    }
}
