package com.obveto.android.manager;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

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
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
