/*
 * Stand-in for Android-skin-support's SkinCompatResources, which the app reaches in a repackaged form.
 * Skin packages can't be fetched here: the app names the skin in use, which isDefaultSkin() reports,
 * while every lookup resolves against the app's own resources.
 */
package com.github.skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();
    private String skinName = "";

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    /** Uses the named skin from now on; an empty name is the app's own, default skin. */
    public void loadSkin(String name) {
        skinName = name == null ? "" : name;
    }

    public boolean isDefaultSkin() {
        return skinName.isEmpty();
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /** Of the app's own resources. */
    public int getColor(int resId) {
        return com.obveto.android.baselib.utils.AppUtils.getColor(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
