/*
 * Stores and reads booleans, ints and strings in one shared preferences file. The file is held in
 * a static field that init fills, and every getter and setter goes through that field. So init
 * must run before any other call, or that call fails on a null reference.
 */
package com.obveto.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, in one private preferences file; {@link #init} runs in the
 * Application.
 */
public final class SpUtil {
    /**
     * Null until init runs.
     */
    private static SharedPreferences sp;

    private SpUtil() {
    }

    public static void init(Context context) {
        sp = context.getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        // An unset key reads as an empty string, not null.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
