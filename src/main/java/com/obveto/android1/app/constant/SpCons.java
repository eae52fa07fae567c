/*
 * Gathers key names for stored app state and reads and writes two boolean flags, guide and
 * agreement, in the private preferences file named launch. The methods do not use the key
 * constants above; they use the literal keys guide and agreement. Each getter returns false when
 * the context is null or the flag was never written. Each setter does nothing on a null context
 * and saves with apply, which updates the in-memory copy at once and writes to disk in the
 * background.
 */
package com.obveto.android1.app.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedpreference缓存类
 */
public final class SpCons {

    /**
     * The private constructor leaves the static members as the only way to use the class.
     */
    private SpCons(){}
    /*****apk信息*****/
    public static final String SP_APP_APPLICATION = "SP_APP_APPLICATION";
    public static final String SP_APP_INSTALLED = "SP_APP_INSTALLED";

    public static final String SP_APP_AROUTER_INIT = "SP_APP_AROUTER_INIT";

    /*****用户相关*****/
    public static final String SP_APP_AGREEMENT = "SP_APP_AGREEMENT";

    public static final String SP_APP_GUIDE = "SP_APP_GUIDE";

    public static boolean getGuide(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences("launch", Context.MODE_PRIVATE).getBoolean("guide", false);
    }

    public static void putGuide(Context context, boolean guide) {
        if (context == null) {
            return;
        }
        // The flag must be written through this editor and then applied; without apply the change
        // would never be stored.
        SharedPreferences.Editor edit = context.getSharedPreferences("launch", Context.MODE_PRIVATE).edit();
        edit.putBoolean("guide", guide);
        edit.apply();
    }


    public static boolean getAgreement(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences("launch", Context.MODE_PRIVATE).getBoolean("agreement", false);
    }

    public static void putAgreement(Context context, boolean agreement) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("launch", Context.MODE_PRIVATE).edit();
        edit.putBoolean("agreement", agreement);
        edit.apply();
    }
}
