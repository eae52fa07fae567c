package com.obveto.android.sjbty1.ui.home.listener;

import android.view.View;

/**
 * A click listener that lets through one tap in half a second.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private long lastClick;

    public abstract void onMultiClick(View view);

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - lastClick >= 500) {
            lastClick = now;
            onMultiClick(view);
        }
    }
}
