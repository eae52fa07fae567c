/*
 * Adds nothing to LinearLayoutManager; the one-argument constructor keeps the default vertical,
 * non-reversed layout.
 */
package com.obveto.android.sjbty1.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The article page's list layout.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
