/*
 * Stand-in for Android-skin-support's SkinCompatResources, which the app reaches in a repackaged form
 * by its real and short names. Skin packages can't be fetched here: the app names the skin in use, which
 * s() reports, while every lookup resolves against the app's own resources.
 */
package com.github.skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();
    private String skinName = "";

    /** getInstance */
    public static SkinCompatResources h() {
        return INSTANCE;
    }

    /** Uses the named skin from now on; an empty name is the app's own, default skin. */
    public void loadSkin(String name) {
        skinName = name == null ? "" : name;
    }

    /** isDefaultSkin */
    public boolean s() {
        return skinName.isEmpty();
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /** getColor, of the app's own resources */
    public int b(int resId) {
        return com.obveto.android.baselib.utils.AppUtils.getColor(resId);
    }

    /** getColor */
    public static int c(Context context, int resId) {
        return getColor(context, resId);
    }

    /** getDrawable */
    public static Drawable g(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
