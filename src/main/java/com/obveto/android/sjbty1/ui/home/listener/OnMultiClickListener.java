/*
 * Forwards a tap to onMultiClick only if at least INTERVAL milliseconds have passed since the last
 * forwarded tap; each instance keeps its own lastClick.
 */
package com.obveto.android.sjbty1.ui.home.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one tap of a quick run of taps.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClick;

    public abstract void onMultiClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // Zero marks no tap yet, so the first tap always passes; taps at 1000, 1300 and 1600 ms
        // forward the first and third.
        if (lastClick == 0 || now - lastClick >= INTERVAL) {
            lastClick = now;
            onMultiClick(view);
        }
    }
}
