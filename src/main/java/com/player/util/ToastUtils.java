package com.player.util;

import android.widget.Toast;

import com.obveto.android.baselib.utils.AppUtils;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String text) {
        Toast.makeText(AppUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
