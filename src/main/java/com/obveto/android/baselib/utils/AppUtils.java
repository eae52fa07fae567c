/*
 * Keeps the application context in a static field set by init and reads strings, colours,
 * dimensions, ids and the version through it. Every lookup that uses the context throws
 * NullPointerException if called before init.
 */
package com.obveto.android.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.obveto.android.baselib.R;
import com.obveto.android.common.utils.SpUtil;

import java.util.UUID;

/**
 * The application context and the resource lookups made through it; {@link #init} runs first in
 * the Application.
 */
public final class AppUtils {
    private static Context context;

    private AppUtils() {
    }

    public static void init(Context app) {
        // Storing the application context, not the one passed in, keeps an activity from being
        // held by the static field.
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String getAppName() {
        return getString(R.string.app_name);
    }

    public static int getColor(int resId) {
        return context.getColor(resId);
    }

    public static float getDimension(int resId) {
        return context.getResources().getDimension(resId);
    }

    /**
     * The channel this build is published on.
     */
    public static String getChannel() {
        return getString(R.string.channel);
    }

    /**
     * The agent this install came through: its channel.
     */
    public static String getAgent() {
        // Returns the same value as getChannel.
        return getChannel();
    }

    /** The device's model, sent as the phone type. */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    /**
     * The push service's registration id for this device, empty until the push service stores one.
     */
    public static String getRegId() {
        return SpUtil.getString("SP_REG_ID");
    }

    /**
     * This install's id: made once and kept under SP_DEVICE_ID.
     */
    public static String getDeviceId() {
        // Created on the first call when nothing is stored, then saved, so later calls and later
        // launches return the same value until the stored data is cleared.
        String id = SpUtil.getString("SP_DEVICE_ID");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SpUtil.putString("SP_DEVICE_ID", id);
        }
        return id;
    }

    /** The device's own id, for when no id of this install is to hand. */
    public static String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** This app's version name. */
    public static String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives "", but a found package may still give a null versionName.
            return "";
        }
    }

    /** Runs the task on the main thread: now when called there, else posted to it. */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs before this returns. From any other thread it runs
        // later, so the caller cannot rely on its effects right away.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
