/*
 * Stand-in for Android-skin-support's SkinCompatResources, which the app reaches in a repackaged form
 * and by short names. No skin package is loaded here, so it is always the default skin and every
 * lookup resolves against the app's own resources.
 */
package com.github.skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    /** getInstance */
    public static SkinCompatResources h() {
        return INSTANCE;
    }

    /** isDefaultSkin */
    public boolean s() {
        return true;
    }

    /** getColor */
    public static int c(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /** getDrawable */
    public static Drawable g(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
