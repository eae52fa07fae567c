package com.obveto.android.baselib.utils;

import android.content.Context;

/**
 * The application context and the resource lookups made through it; {@link #init} runs first in
 * the Application.
 */
public final class AppUtils {
    private static Context context;

    private AppUtils() {
    }

    public static void init(Context app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static float getDimension(int resId) {
        return context.getResources().getDimension(resId);
    }
}
