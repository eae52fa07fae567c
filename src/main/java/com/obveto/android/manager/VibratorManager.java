/*
 * Gives taps a 20 ms one-shot vibration at default strength through the system vibrator. It runs
 * on request or on every press of a bound view.
 */
package com.obveto.android.manager;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.obveto.android.baselib.utils.AppUtils;

/**
 * The short vibration that confirms a tap.
 */
public final class VibratorManager {
    public static final VibratorManager INSTANCE = new VibratorManager();

    private VibratorManager() {
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) AppUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Without the service or a vibrator, the call simply does nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** Vibrates as the view is pressed, leaving its click listener as it is. */
    public void bindClickVibration(View view) {
        // This replaces any touch listener the view already had.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                vibrate();
            }
            // Returning false leaves the event unconsumed, so the view's own press and click
            // handling still run.
            return false;
        });
    }
}
